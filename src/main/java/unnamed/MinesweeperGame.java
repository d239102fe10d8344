/*
 * Runs one round of Minesweeper on a MineField, turning key codes into cursor moves, cell openings
 * and flag toggles. Each cell's status lives in revealed and the tile to draw lives in display.
 * updateFlat copies display row by row into displayFlat, the array getDisplay returns. Mines are
 * placed only on the first select, and every select or flag ends with checkWin, which sets won and
 * GameScreen.pendingSwitch. reset clears the board, both grids and the GameScreen counters, and
 * raises the hint lock that onKey obeys.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class MinesweeperGame {
    /**
     * Per-cell status indexed [row][column]: 0 hidden, 1 opened, 2 flagged.
     */
    private int revealed[][];
    /**
     * Tile code per cell: 11 while covered, 9 while flagged, otherwise the board's count copied in
     * when the cell opens.
     */
    private int display[][];
    /**
     * Row-major copy of display with index row * columns + column; the 10x10 grids limit the board
     * to at most 10 rows and 10 columns.
     */
    private int displayFlat[];
    public MineField board;
    public boolean gameOver;
    public boolean exploded;
    public boolean won;
    /**
     * Cursor coordinates are unbounded counters that every use reduces modulo board.rows or
     * board.columns, so they must stay non-negative; starting near 1000 leaves room for that many
     * up or left presses.
     */
    public int cursorRow = 1000;
    public int cursorCol = 1000;
    public int flagCount;
    /**
     * True until the first select, which passes the cursor cell to placeMines and starts the
     * timer.
     */
    private boolean firstMove = true;
    /**
     * While true, onKey ignores every key; reset, the first flag and showMines set it, each only
     * when hintsEnabled is on.
     */
    public boolean hintShown = false;
    /**
     * Static, so the setting is shared by every game instance.
     */
    public static boolean hintsEnabled = true;
    /**
     * Set with startTime (milliseconds from System.currentTimeMillis) on the first select and
     * cleared by reset.
     */
    public boolean timing = false;
    public long startTime;

    public MinesweeperGame() {
        revealed = new int[10][10];
        display = new int[10][10];
        displayFlat = new int[10 * 10];
        board = new MineField();
    }

    /**
     * Zeroes only the board.rows x board.columns corner of grid; cells outside the board's size
     * keep their old values.
     */
    private void clearArray(int grid[][]) {
        int height = board.rows;
        int width = board.columns;

        for (int rowIndex = 0; rowIndex < height; rowIndex++)
            for (int colIndex = 0; colIndex < width; colIndex++)
                grid[rowIndex][colIndex] = 0;
    }

    public final void reset() {
        flagCount = 0;
        timing = false;

        GameScreen.pageState = 0;
        GameScreen.elapsedSeconds = 0;
        // When hints are on, hintShown blocks all moves until something outside this class
        // clears it.
        if (hintsEnabled) {
            hintShown = true;
            GameScreen.selectHints(0);
        }
        clearArray(revealed);
        // Counts are zeroed here and the mines cleared below, so the board has no mines until
        // placeMines runs on the first select.
        clearArray(board.counts);

        for (int y = 0; y < board.rows; y++) {
            for (int x = 0; x < board.columns; x++) {
                // 11 is the covered tile.
                display[y][x] = 11;
            }
        }

        int height = board.rows;
        int width = board.columns;

        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                board.mines[row][col] = false;
            }
        }

        firstMove = true;
        gameOver = false;
        exploded = false;
        won = false;
        GameScreen.pendingSwitch = false;
        // On a 10x10 board the cursor starts at row 999 % 10 = 9 and column 1000 % 10 = 0.
        cursorRow = 999;
        cursorCol = 1000;
        // Refreshes displayFlat so the array from getDisplay shows the covered board at once.
        updateFlat();
    }

    public final void onKey(int key) {
        // Blocked input still refreshes displayFlat, which also overwrites any mine tiles that
        // showMines wrote into it.
        if (gameOver || hintShown) {
            updateFlat();
            return;
        }

        switch (key) {
            case Canvas.LEFT:
                --cursorCol;
                break;
            case Canvas.UP:
                --cursorRow;
                break;
            case Canvas.RIGHT:
                ++cursorCol;
                break;
            case Canvas.DOWN:
                ++cursorRow;
                break;
            // KEY_NUM5 and the raw code -5 both select the cell under the cursor.
            case Canvas.KEY_NUM5:
            case -5:
                if (firstMove) {
                    // Mines are placed only now, with the selected cell as argument, so the first
                    // opened cell is known before the layout exists.
                    board.placeMines(cursorRow % board.rows, cursorCol % board.columns);
                    firstMove = false;
                    timing = true;
                    startTime = System.currentTimeMillis();
                }

                // Only hidden cells open; a flagged cell (2) stays closed and an open one is not
                // checked again.
                if (revealed[cursorRow % board.rows][cursorCol % board.columns] == 0) {
                    revealed[cursorRow % board.rows][cursorCol % board.columns] = 1;
                    display[cursorRow % board.rows][cursorCol % board.columns] =
                            board.counts[cursorRow % board.rows][cursorCol % board.columns];

                    // Opening a mine ends the game with exploded set, which keeps checkWin from
                    // declaring a win.
                    if (board.mines[cursorRow % board.rows][cursorCol % board.columns]) {
                        gameOver = true;
                        exploded = true;
                    }
                }

                // This reads counts even for a flagged or already open cell; selecting an open
                // zero cell runs the flood again, which opens only cells still hidden.
                if (board.counts[cursorRow % board.rows][cursorCol % board.columns] == 0) {
                    floodReveal(cursorRow % board.rows, cursorCol % board.columns);
                }

                checkWin();
                break;
            // -7 toggles a flag on the cursor cell; opened cells (1) are left alone.
            case -7:
                if (revealed[cursorRow % board.rows][cursorCol % board.columns] == 0) {
                    ++flagCount;
                    // Raises the hint whenever flagCount becomes 1: on the first flag of a round,
                    // or on a new flag after all flags were removed.
                    if (flagCount == 1 && hintsEnabled) {
                        hintShown = true;
                        GameScreen.selectHints(0);
                    }
                    revealed[cursorRow % board.rows][cursorCol % board.columns] = 2;
                    display[cursorRow % board.rows][cursorCol % board.columns] = 9;
                } else if (revealed[cursorRow % board.rows][cursorCol % board.columns] == 2) {
                    --flagCount;
                    revealed[cursorRow % board.rows][cursorCol % board.columns] = 0;
                    display[cursorRow % board.rows][cursorCol % board.columns] = 11;
                }

                checkWin();
                break;
        }

        updateFlat();
    }

    /**
     * Copies display row by row into displayFlat; with 10 columns, cell (3,4) lands at 3 * 10 + 4
     * = 34. Returns once y reaches board.rows.
     */
    private void updateFlat() {
        int index = 0;
        int y = 0;

        do {
            if (y >= board.rows)
                return;
            int x = 0;

            do {
                if (x >= board.columns)
                    break;
                displayFlat[index] = display[y][x];
                ++index;
                ++x;
            } while (true);

            ++y;
        } while (true);
    }

    /**
     * Writes mine tiles straight into displayFlat and leaves display untouched, so the next
     * updateFlat call puts the grid tiles back.
     */
    public final void showMines() {
        int mineTile;

        if (hintsEnabled) {
            hintShown = true;
            GameScreen.selectHints(1);
        }

        // Picks tile 10 after an explosion, otherwise 9, the same tile a flag uses; the loop body
        // runs at most once.
        for (mineTile = 9; exploded; ) {
            mineTile = 10;
            break;
        }

        int rowIndex = 0;
        do {
            if (rowIndex >= board.rows) break;
            int colIndex = 0;
            do {
                if (colIndex >= board.columns) break;
                // Cells whose count is 10 get the chosen tile, at the same row-major index
                // updateFlat uses.
                if (board.counts[rowIndex][colIndex] == 10) {
                    int cellIndex = rowIndex * board.columns + colIndex;
                    displayFlat[cellIndex] = mineTile;
                }
                colIndex++;
            } while (true);
            rowIndex++;
        } while (true);
    }

    private void checkWin() {
        int coveredCount = 0;
        int y = 0;
        do {
            if (y >= board.rows) {
                break;
            }

            int x = 0;
            do {
                if (x >= board.columns) {
                    break;
                }

                // Counts hidden and flagged cells together. The game is won when that equals
                // mineCount and no mine was opened; e.g. 10x10 with 15 mines needs 85 open cells.
                if (revealed[y][x] == 0 || revealed[y][x] == 2) {
                    ++coveredCount;
                }
                ++x;
            } while (true);
            ++y;

        } while (true);
        System.out.println("num of played" + coveredCount);
        // A round lost by explosion keeps won false even when the count matches; pendingSwitch is
        // set along with won.
        if (!exploded && coveredCount == board.mineCount) {
            gameOver = true;
            won = true;
            GameScreen.pendingSwitch = true;
            System.out.println("time saved..........///////////////////...........");
        }
    }

    /**
     * Opens the eight neighbours of (rowNum, colIndex) in reading order and recurses into each
     * newly opened neighbour whose count is 0. Opened and flagged neighbours are skipped, which
     * stops the recursion from revisiting cells. The lower-right neighbour is followed by looping
     * in the same frame rather than recursing. Recursion depth still grows with the size of the
     * zero region.
     */
    private void floodReveal(int rowNum, int colIndex) {
        do {
            // Each bounds check keeps indices on the board; on row 0, for example, all three upper
            // neighbours are skipped.
            if ((rowNum > 0) && (colIndex > 0) && (revealed[rowNum - 1][colIndex - 1] == 0)) {
                display[rowNum - 1][colIndex - 1] = board.counts[rowNum - 1][colIndex - 1];
                revealed[rowNum - 1][colIndex - 1] = 1;
                if (board.counts[rowNum - 1][colIndex - 1] == 0)
                    floodReveal(rowNum - 1, colIndex - 1);
            }
            if ((rowNum > 0) && (revealed[rowNum - 1][colIndex] == 0)) {
                display[rowNum - 1][colIndex] = board.counts[rowNum - 1][colIndex];
                revealed[rowNum - 1][colIndex] = 1;
                if (board.counts[rowNum - 1][colIndex] == 0)
                    floodReveal(rowNum - 1, colIndex);
            }
            if ((rowNum > 0) && (colIndex < board.columns - 1) && (revealed[rowNum - 1][colIndex + 1] == 0)) {
                display[rowNum - 1][colIndex + 1] = board.counts[rowNum - 1][colIndex + 1];
                revealed[rowNum - 1][colIndex + 1] = 1;
                if (board.counts[rowNum - 1][colIndex + 1] == 0)
                    floodReveal(rowNum - 1, colIndex + 1);
            }
            if ((colIndex > 0) && (revealed[rowNum][colIndex - 1] == 0)) {
                display[rowNum][colIndex - 1] = board.counts[rowNum][colIndex - 1];
                revealed[rowNum][colIndex - 1] = 1;
                if (board.counts[rowNum][colIndex - 1] == 0)
                    floodReveal(rowNum, colIndex - 1);
            }
            if ((colIndex < board.columns - 1) && (revealed[rowNum][colIndex + 1] == 0)) {
                display[rowNum][colIndex + 1] = board.counts[rowNum][colIndex + 1];
                revealed[rowNum][colIndex + 1] = 1;
                if (board.counts[rowNum][colIndex + 1] == 0)
                    floodReveal(rowNum, colIndex + 1);
            }
            if ((rowNum < board.rows - 1) && (colIndex > 0) && (revealed[rowNum + 1][colIndex - 1] == 0)) {
                display[rowNum + 1][colIndex - 1] = board.counts[rowNum + 1][colIndex - 1];
                revealed[rowNum + 1][colIndex - 1] = 1;
                if (board.counts[rowNum + 1][colIndex - 1] == 0)
                    floodReveal(rowNum + 1, colIndex - 1);
            }
            if ((rowNum < board.rows - 1) && (revealed[rowNum + 1][colIndex] == 0)) {
                display[rowNum + 1][colIndex] = board.counts[rowNum + 1][colIndex];
                revealed[rowNum + 1][colIndex] = 1;
                if (board.counts[rowNum + 1][colIndex] == 0)
                    floodReveal(rowNum + 1, colIndex);
            }
            // Stops when the lower-right neighbour is off the board or not hidden; after opening
            // it, the break below stops if its count is non-zero.
            if ((rowNum >= board.rows - 1) || (colIndex >= board.columns - 1) || (revealed[(rowNum + 1)][(colIndex + 1)] != 0)) {
                return;
            }
            display[(rowNum + 1)][(colIndex + 1)] = board.counts[(rowNum + 1)][(colIndex + 1)];
            revealed[(rowNum + 1)][(colIndex + 1)] = 1;
            if (board.counts[(rowNum + 1)][(colIndex + 1)] != 0)
                break;
            // continue flooding from the lower-right neighbour
            colIndex++;
            rowNum++;
        } while (true);
    }

    /**
     * Returns the internal array itself, so the caller sees every later write by updateFlat and
     * showMines without calling again.
     */
    public final int[] getDisplay() {
        return displayFlat;
    }
}
