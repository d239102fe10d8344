package unnamed;

public  final class MineField {

    /**
     * Instance of random number generator.
     */
    private RandomSource random= new RandomSource(System.currentTimeMillis());
    public int columns=10;

    public  int rows=10;
    
    
    
 /**
  * Sized from rows and columns as they are at construction; changing those fields later does not
  * resize these arrays.
  */
 public    int[][] counts=new int[rows ][columns];
  public  boolean[][] mines=new boolean[rows ][ columns];
    public  int  mineCount=15 ;
    
        

    /**
     * Contructs a net of mines for the level.
     */
    public MineField() {
    }

    /**
     * The arrays are fixed at 10x10; a country sets only the number of mines.
     */
    public final void setMineCount(int count) {
        mineCount = count;
    }

    /**
     * Places mines and counts based on the level settings
     *
     * @param row  the row with the exposed 'zero'
     * @param col  the column with the exposed 'zero'
     */
    public final void placeMines(int row, int col) {

        // Loops until mineCount distinct cells hold a mine, so mineCount must stay below
        // rows*columns minus one (99 on 10x10) or this never ends.
        for (int i = 0; i < mineCount;) {
            // Column indices are also drawn from 0..rows-1, which covers the grid only while rows
            // equals columns.
            int col2 = nextRandomIndex();
            int row2 = nextRandomIndex();

            // Don't place a mine where we already have one or on the 'zero' area
            if (!mines[row2][col2] && (col2 != col || row2 != row)) {
                mines[row2][col2] = true;
                // 10 marks a mine; a neighbour count is at most 8, so the two never collide.
                counts[row2][col2] =10;
                System.out.println("r= "+row2+" c= "+col2);
                ++i;
            }
        }

        // Count number of mines in all surrounding areas. Ugly but works :)
        for (int r = 0; r < rows; ++r)  {
            for (int c = 0; c < columns; ++c) {
                // Cells under a mine are never incremented, so they keep the value 10.
                if (mines[r][c]) {
                    // Increase all counts that are not under a mine
                    if ((r > 0) && (c > 0) && !mines[r - 1][c - 1]) ++counts[r - 1][c - 1];
                    if ((r > 0) && !mines[r - 1][c]) ++counts[r - 1][c];
                    if ((r > 0) && (c < (columns - 1)) && !mines[r - 1][c + 1]) ++counts[r - 1][c + 1];

                    if ((c > 0) && !mines[r][c - 1]) ++counts[r][c - 1];
                    if ((c < (columns - 1)) && !mines[r][c + 1]) ++counts[r][c + 1];

                    if ((r < (rows - 1)) && (c > 0) && !mines[r + 1][c - 1]) ++counts[r + 1][c - 1];
                    if ((r < (rows - 1)) && !mines[r + 1][c]) ++counts[r + 1][c];
                    if ((r < (rows - 1)) && (c < (columns - 1)) && !mines[r + 1][c + 1]) ++counts[r + 1][c + 1];
                }
            }
        }

    }

    /**
     * Returns the next random index (0 .... rows - 1)
     */
    private int nextRandomIndex() {
        // Folds a negative remainder to positive, e.g. -17 % 10 = -7 gives 7.
        int i = random.nextInt() % rows;
        return i < 0 ? -i : i;
    }

    
}
