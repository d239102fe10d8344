/*
 * Runs the minesweeper play screen as a lazily created singleton around one MinesweeperGame.
 * onShow resets the game and loads music, board images, one randomly chosen country's hint sprites
 * and eight wrapped hint texts. onTick then slides the board down into place, updates the elapsed
 * seconds and animates the hint, while paint draws the board, the mine and time counters and,
 * while a hint is shown, a scrolling overlay. Key presses go to the game and refresh the cached
 * cell frames. Timing and hint state live in static fields, and onHide releases media and zeroes
 * the pause totals for the next session.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import minesweeper.Main;

public final class GameScreen extends DefaultGameListener {
    /** Y position of the scrolling hint text. */
    private static int hintScrollY = (Display2.getInstance().getHeight() << 1) / 3;
	private int visibleRows = 4;
	private int rowMargin = 5;
	
	private static GameScreen instance;
    private static RandomSource rng = new RandomSource();
    /**
     * Sprite frame index for each board cell, taken from level.getDisplay() and rebuilt after
     * every key.
     */
    private int[] cells;
    private TextFont font = TextFont.findFont("f1");
    public MinesweeperGame level;
    private Sprite cellSheet;
    /** Animated hint sprites. */
    private static Sprite hintSheet0, hintSheet1, hintSheet2;

    private Bitmap hintImage1, hintImage2, hintImage3, mineInfoImage, clockImage, countryImage;

    /**
     * The current animation frame of the hint sprites.
     */
    private int frame = 0;
    /**
     * Text of the remaining mine count.
     */
    private String remainingText = "";
    /** The music sequence. */
    private SoundPlayer music;
    
    /**
     * Prefix of the background image path; the country selected in MainMenu and ".png" are
     * appended.
     */
    private String  countryPath = "/country";
    
    private String  timeText = "Time ";
    
    /**
     * Prefixes of the hint sprite files; onShow picks one at random.
     */
    private String[] countryCodes = {"m", "g"};
    private int countryIndex = 0;
    
    /**
     * Y at which the sliding board counts as arrived: the clock image height plus 2. Until
     * mapOffsetY reaches it, paint draws only the sliding board.
     */
    private int threshold;

    /**
     * Width of the hint sprite image; the text panel and hint lines are laid out in the screen
     * width minus this.
     */
    private static int hintWidth;
    
    private String countryCode;
    
    /**
     * Index of the first hint line still drawn; earlier lines have scrolled past the top of the
     * panel.
     */
    private static int scrollOffset = 0;

    /**
     * Wrapped lines of each hint text; the After sets are picked by selectHints(1), the Before
     * sets by selectHints(0).
     */
    private static Vector hintsAfter1 = new Vector();

    private static Vector hintsAfter2 = new Vector();

    private static Vector hintsAfter3 = new Vector();

    private static Vector hintsAfter4 = new Vector();

    private static Vector hintsBefore1 = new Vector();

    private static Vector hintsBefore2 = new Vector();

    private static Vector hintsBefore3 = new Vector();

    private static Vector hintsBefore4 = new Vector();

    /**
     * The set paintHints draws; it refers to one of the eight vectors above.
     */
    private static Vector currentHints = new Vector();
    /** The current set of hints. */
    private static int hintSet = 0;
    
    /**
     * Chooses the hint sprite: 0 while playing, 1 after a mine exploded, 2 after a win, as set in
     * paint.
     */
    public static int pageState= 0;
    
    /**
     * Whole seconds played with paused time removed, computed in onTick and drawn next to the
     * clock.
     */
    public static long elapsedSeconds = 0L;
    
    /**
     * Created on first call; the same game object is kept across shows and reset by onShow.
     */
    public static GameScreen getInstance() {
        if(instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }
    
    private GameScreen() {
        level = new MinesweeperGame();
    }

    /** The game's mine field. */
    public final MineField getBoard() {
        return level.board;
    }
    
    /** The map's X coordinate. */
    private static  int mapX;
    /** The map's Y coordinate. */
    private static  int mapY;
    
    
        /**
         * Y of the board while it slides in; onShow starts it one board height above the top and
         * onTick moves it down to threshold.
         */
        private static int mapOffsetY;
		/** Whether to switch to the name entry screen once the game is won. */
		public static boolean pendingSwitch;
		
		 /**
		  * Passes the touch to Layout, then re-centres the 10-cell board from the cell width, e.g.
		  * (240 - 10 * 16) / 2 = 40.
		  */
		 public final void onPointerEvent(int x, int y) {
	            Layout.handlePointer(x, y);
	            mapX = (Display2.getInstance().
	                    getWidth() - (10 * cellSheet.getWidth())) / 2;
	            mapY = (Display2.getInstance().
	                    getHeight() - (10 * cellSheet.getWidth())) / 2;
	        }
		 
        /**
         * Accumulated time, in milliseconds, which the user had spent paused
         * .
         */
        private static long pausedTotal;

        /**
         * Loading progress is reported in steps from 0 to 100 as each stage completes.
         */
        public final void onShow() {
            Display2.getInstance().setProgress(0);
            //初始化
            musicWasPlaying = SoundPlayer.isEnabled();
            try {
                // A loop count of -1 repeats the track without end; if creation fails, music stays
                // null and every later use checks for null.
                music = SoundPlayer.create("/" + "2.mid");
                music.setLoopCount(-1);
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (MediaFailure ex) {
                ex.printStackTrace();
            }
            Display2.getInstance().setProgress(5);
            // Replaces the hint lists with empty ones before the wrap calls below fill them again.
            hintsAfter1 = new Vector();
            hintsAfter2 = new Vector();
            hintsAfter3 = new Vector();
            hintsAfter4 = new Vector();
            hintsBefore1 = new Vector();
            hintsBefore2 = new Vector();
            hintsBefore3 = new Vector();
            hintsBefore4 = new Vector();

            cells = new int[level.board.rows * level.board.columns];
            Display2.getInstance().setProgress(10);
            // The reset comes before getDisplay further down, so the cells show the new game.
            level.reset();
            Display2.getInstance().setProgress(15);
            hintScrollY = (Display2.getInstance().getHeight() << 1) / 3;
            HighScores.loadScores();
            Display2.getInstance().setProgress(20);
            cells = level.getDisplay();
            Display2.getInstance().setProgress(25);
            pendingSwitch = false;
            
            // need background image
            Bitmap elementsImage = null;
            // A failed load only prints a message; the images not yet loaded stay null.
            try {
                elementsImage = Bitmap.load("/elements.png");
                mineInfoImage = Bitmap.load("/" + "mine_info.png");
                clockImage = Bitmap.load("/" + "clock.png");
                countryImage = Bitmap.load(countryPath + MainMenu.selectedCountry + ".png");
            } catch (IOException e) {
                System.out.println("Error initial images and sprites..........");
            }
            Display2.getInstance().setProgress(45);
            threshold = clockImage.image.getHeight() + 2;
            byte[] data = ResourceLoader.getInstance().readBytes("/elements.ebin");
            // The cell sheet is built only when both the image and its .ebin data were read.
            if (elementsImage != null && data != null) {
                cellSheet = new Sprite(elementsImage, data);
            }
            Display2.getInstance().setProgress(60);
            // 开始的位置也要变，地图大小10*10
            mapOffsetY = -(10 * cellSheet.getHeight());
            System.err.println("isShowMap = " + mapOffsetY);
            // nextInt() % 2 can be -1, 0 or 1; Math.abs below turns that into index 0 or 1, so
            // both prefixes are reachable.
            countryIndex = rng.nextInt() % countryCodes.length;
            countryCode = countryCodes[Math.abs(countryIndex)];
            try {
                // With prefix "m" the files are /m1hint.png to /m3hint.png, each paired with the
                // .ebin of the same name read below.
                hintImage1 = Bitmap.load("/" + countryCode + "1hint" + ".png");
                hintImage2 = Bitmap.load("/" + countryCode + "2hint" + ".png");
                hintImage3 = Bitmap.load("/" + countryCode + "3hint" + ".png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            byte[] data1 = ResourceLoader.getInstance().readBytes(
                    "/" + countryCode + "1hint" + ".ebin");
            hintSheet0 = new Sprite(hintImage1, data1);

            byte[] data2 = ResourceLoader.getInstance().readBytes(
                    "/" + countryCode + "2hint" + ".ebin");
            hintSheet1 = new Sprite(hintImage2, data2);

            byte[] data3 = ResourceLoader.getInstance().readBytes(
                    "/" + countryCode + "3hint" + ".ebin");
            hintSheet2 = new Sprite(hintImage3, data3);

            // The prefix is needed only for the file names above.
            countryCode = null;

            hintWidth = hintImage1.image.getWidth();

            // Each text wraps to three quarters of the width left beside the hint image, e.g. (240
            // - 80) * 3 / 4 = 120 pixels.
            TextUtil.wrap(hintsAfter1, Strings.get("HINT_AFTER1"),
                    (Display2.getScreenWidth() - hintImage3.image.getWidth()) * 3 / 4, MainMenu.menuTextFont);
            TextUtil.wrap(hintsAfter2, Strings.get("HINT_AFTER2"),
                    (Display2.getScreenWidth() - hintImage3.image.getWidth()) * 3 / 4, MainMenu.menuTextFont);
            TextUtil.wrap(hintsAfter3, Strings.get("HINT_AFTER3"),
                    (Display2.getScreenWidth() - hintImage3.image.getWidth()) * 3 / 4, MainMenu.menuTextFont);
            TextUtil.wrap(hintsAfter4, Strings.get("HINT_AFTER4"),
                    (Display2.getScreenWidth() - hintImage3.image.getWidth()) * 3 / 4, MainMenu.menuTextFont);
            TextUtil.wrap(hintsBefore1, Strings.get("HINT_BEFORE1"),
                    (Display2.getScreenWidth() - hintImage3.image.getWidth()) * 3 / 4, MainMenu.menuTextFont);
            TextUtil.wrap(hintsBefore2, Strings.get("HINT_BEFORE2"),
                    (Display2.getScreenWidth() - hintImage3.image.getWidth()) * 3 / 4, MainMenu.menuTextFont);
            TextUtil.wrap(hintsBefore3, Strings.get("HINT_BEFORE3"),
                    (Display2.getScreenWidth() - hintImage3.image.getWidth()) * 3 / 4, MainMenu.menuTextFont);
            TextUtil.wrap(hintsBefore4, Strings.get("HINT_BEFORE4"),
                    (Display2.getScreenWidth() - hintImage3.image.getWidth()) * 3 / 4, MainMenu.menuTextFont);
            Display2.getInstance().setProgress(80);
            if (musicWasPlaying && music != null) {
                music.start();
            }
            // Starts with a random Before hint set, scrolled from its start.
            selectHints(0);
            mapX = (Display2.getInstance().
                    getWidth() - (10 * cellSheet.getWidth())) / 2;
            mapY = (Display2.getInstance().
                    getHeight() - (10 * cellSheet.getWidth())) / 2;
            Display2.getInstance().setProgress(100);
        }
		
        /**
         * Fixed delay of 50 between frames; the 4-pixel slide and 1-pixel hint scroll per tick are
         * tied to it.
         */
        public final long getFrameDelay() {
            return 50;
        }
        
      /**
       * Whether music should play again after a pause; set on show and on each pause.
       */
      private static boolean musicWasPlaying;
      
      /**
       * Time in milliseconds when onPause ran; onResume subtracts it from the current time.
       */
      private static long pauseStart;
        /**
         * Records when the pause began and whether music was on, then mutes. onResume resumes from
         * this state.
         */
        public final void onPause() {
            pauseStart = System.currentTimeMillis();
            if (SoundPlayer.isEnabled()) {
                musicWasPlaying = true;
            } else {
                musicWasPlaying = false;
            }
            // Sound is turned off globally while paused; onResume turns it back on only if it was
            // on before.
            SoundPlayer.setEnabled(false);
        }
        public final void onResume() {
            if (musicWasPlaying) {
                SoundPlayer.setEnabled(true);
                if (music != null) {
                    music.start();
                }
            }
            // Adds this pause to pausedTotal so the clock leaves it out, e.g. a 12,000 ms pause
            // takes 12 seconds off.
            long timePaused = System.currentTimeMillis() - pauseStart;
            pausedTotal += timePaused;
        }
        
        public final void onTick() {
            System.gc();
            // Moves the board 4 pixels per tick until it reaches threshold; from -160 with a
            // threshold of 30 that takes 48 ticks and ends at 32, so it can pass threshold by up
            // to 3.
            if (mapOffsetY < threshold) {
                mapOffsetY += 4;
            }
            // Time counts only while the game is running with its timer on; e.g. 95,000 ms since
            // start with 20,000 ms paused gives 75 seconds.
            if (!level.gameOver && level.timing) {
                System.err.println("pause duration is " + pausedTotal);
                // Update the elapsed time in seconds.
                 elapsedSeconds = (Math.abs((System.currentTimeMillis() - level.startTime) - pausedTotal)) / 1000;
            }
            // The hint animates only once the board has arrived: the frame cycles 0, 1, 2 and the
            // text rises one pixel per tick.
            if (level.hintShown && mapOffsetY >= threshold) {
                ++frame;
                frame %= 3; // 3 图片个数
                hintScrollY--;
            }
        }
        
        /**
         * Two phases: while sliding, only the background and the board at mapOffsetY are drawn;
         * once arrived, everything is drawn again on top with the board centred at mapY.
         */
        public final void paint(Painter painter) {
            // show map
        	painter.setColor(Colors.WHITE);
            painter.fillRect(0, 0, Display2.getScreenWidth(), Display2.getScreenHeight());
            painter.drawImage(countryImage, Display2.getScreenWidth() / 2, Display2.getScreenHeight() / 2, Graphics.HCENTER
                    | Graphics.VCENTER);
            for (int i = 0; i < cells.length; i++) {
                // Cell i maps to column i % rows and row i / rows; with 10 rows, i = 23 is column
                // 3, row 2.
                int c = i % level.board.rows;
                int r = (i - c) / level.board.rows;
                cellSheet.paintAt(painter, c * cellSheet.getWidth() + mapX, r * cellSheet.getHeight() + mapOffsetY,
                        cells[i]);
            }
            if (mapOffsetY >= threshold) {
                painter.setColor(Colors.WHITE);
                painter.fillRect(0, 0, Display2.getScreenWidth(), Display2.getScreenHeight());
                painter.drawImage(countryImage, Display2.getScreenWidth() / 2, Display2.getScreenHeight() / 2, Graphics.HCENTER
                        | Graphics.VCENTER);
                painter.drawImage(clockImage, Display2.getScreenWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                for (int i = 0; i < cells.length; i++) {
                    int c = i % level.board.rows;
                    int r = (i - c) / level.board.rows;
                    cellSheet.paintAt(painter, c * cellSheet.getWidth() + mapX, r * cellSheet.getHeight() + mapY,
                            cells[i]);
                }
                painter.drawImage(mineInfoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
              
                // Frame 12 of the cell sheet marks the cursor; the modulo keeps it inside the
                // grid.
                cellSheet.paintAt(painter, (level.cursorCol % level.board.columns) * cellSheet.getWidth() + mapX,
                        (level.cursorRow % level.board.rows) * cellSheet.getHeight() + mapY,
                        12);
                timeText = "" + elapsedSeconds;
                painter.setColor(Colors.BLUE);
                painter.setFont(MainMenu.plainFont);
                painter.drawText(Strings.get("ID_BACK"), 3, Display2.getScreenHeight(), Graphics.LEFT | Graphics.BOTTOM);
                painter.drawText(Strings.get("ID_FLAG"), Display2.getScreenWidth() - 3, Display2.getScreenHeight(),
                        Graphics.RIGHT | Graphics.BOTTOM);
                // Mines left is the mine count minus the flags, e.g. 10 and 3 give "7", drawn
                // centred in the mine info image.
                remainingText = "" + (level.board.mineCount - level.flagCount);
                painter.setColor(Colors.WHITE);
                painter.setFont(font);
                painter.drawText(remainingText, (mineInfoImage.image.getWidth() / 2) - font.getStringWidth(remainingText) / 2,
                        (mineInfoImage.image.getHeight() / 2) - font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                remainingText = null;
                painter.setFont(font);
                // Centres the time under the middle of the clock image, with its top at half the
                // clock height less a quarter of the font height.
                painter.drawText(timeText, Display2.getScreenWidth() - (clockImage.image.getWidth() / 2)
                        - font.getStringWidth(timeText) / 2, (clockImage.image.getHeight() / 2) - font.getHeight() / 4,
                        Graphics.TOP | Graphics.LEFT);
                painter.setFont(MainMenu.dimFont);
                painter.setColor(Colors.BLUE);
                if (level.gameOver) {
                    painter.setFont(font);
                    painter.setColor(22, 71, 123);

                    // pageState stays at its last value until the game ends; an explosion takes
                    // precedence over a win.
                    if (level.exploded) {
                        pageState = 1;
                    } else if (level.won) {
                        // Switches to name entry only once the hint has been dismissed and
                        // pendingSwitch is set; clearing the flag keeps the next paint from
                        // switching again.
                        if (pendingSwitch && !level.hintShown) {
                            Display2.getInstance().setScreen(NameEntryScreen.getInstance());
                            pendingSwitch = false;
                        }
                        pageState = 2;
                    }

                }
                // Overlay with hint sprite, rounded panel, skip label and scrolling hint text,
                // shown while hintShown is set.
                if (level.hintShown) {
                    painter.setColor(Colors.WHITE);
                    // White strip one bodyFont line high across the bottom, behind the Skip label.
                    painter.fillRect(0, Display2.getInstance().getHeight() - MainMenu.bodyFont.getHeight(), Display2.getInstance()
                            .getWidth(), Display2.getInstance().getHeight());
                    // pageState picks which of the three sprites is shown; each gets the screen
                    // size as its offset and the current frame.
                    switch (pageState) {
                    case 0:
                        hintSheet0.setOffset(Display2.getInstance().getWidth(), Display2.getInstance().getHeight());
                        hintSheet0.setFrame(frame);
                        hintSheet0.paint(painter);
                        break;
                    case 1:
                        hintSheet1.setOffset(Display2.getInstance().getWidth(), Display2.getInstance().getHeight());
                        hintSheet1.setFrame(frame);
                        hintSheet1.paint(painter);
                        break;
                    case 2:
                        hintSheet2.setOffset(Display2.getInstance().getWidth(), Display2.getInstance().getHeight());
                        hintSheet2.setFrame(frame);
                        hintSheet2.paint(painter);
                        break;
                    }
                    // Translucent panel with alpha 191 from one third of the height downward,
                    // leaving a strip hintWidth wide on the right.
                    painter.fillRectAlpha(0, Display2.getInstance().getHeight() / 3, Display2.getInstance().getWidth()
                            - hintWidth, Display2.getInstance().getHeight() * 2 / 3, 191, 0xCCC5FF);
                    painter.setColor(Colors.BLUE);
                    painter.setFont(MainMenu.plainFont);
                    painter.drawText(Strings.get("ID_SKIP"), 0, Display2.getInstance().getHeight(), Graphics.LEFT | Graphics.BOTTOM);
                    paintHints(painter);
                }
            }
        }

 /**
  * Restarts the scroll at two-thirds height and picks a set: 1 gives an After set (hintSet 0 to
  * 3), 0 a Before set (4 to 7), and any other value keeps the previous set.
  */
 public static void selectHints(final int set) {
    hintScrollY = (Display2.getInstance().getHeight() << 1) / 3;
	 scrollOffset = 0;

	    if (set == 1) {                           
	        // Even for Integer.MIN_VALUE, whose absolute value stays negative, the remainder is 0,
	        // so the result is always 0 to 3.
	        hintSet = Math.abs(rng.nextInt()) % 4;
	    } else if (set == 0) {
	        // The remainder lies in -3 to 3, so its absolute value plus 4 gives 4 to 7.
	        hintSet = Math.abs(rng.nextInt() % 4) + 4;
	    }
	    switch(hintSet) {
		    case 0:
		        currentHints = hintsAfter1;
		        break;
		    case 1:
		        currentHints = hintsAfter2;
		        break;
		    case 2:
		        currentHints = hintsAfter3;
		        break;
		    case 3:
		        currentHints = hintsAfter4;
		        break;
		    case 4:
		        currentHints = hintsBefore1;
		        break;
		    case 5:
		        currentHints = hintsBefore2;
		        break;
		    case 6:
		        currentHints = hintsBefore3;
		        break;
		    case 7:
		        currentHints = hintsBefore4;
		        break;
	    }
	}
        /**
         * Every key goes to the game first, and the cell frames are rebuilt from its new state.
         */
        public final void onKeyPressed(int k) {
            level.onKey(Display2.getInstance().getGameAction(k));
            cells = level.getDisplay();
            // -6 is the left soft key
            if (level.gameOver && k != -6) {
                // After game over, any key but the left soft key shows the mines.
                level.showMines();
                cells = level.getDisplay();
            }
            // This check comes before the dismissal below; in the opposite order one press would
            // both close the hint and leave for the menu.
            if (k == -6 && !level.hintShown) {
                Main.getInstance().showMenuScreen();
            }
            // With a hint up the left soft key only closes it, except after an explosion, when it
            // also returns to the menu.
            if (k == -6 && level.hintShown) {
                    level.hintShown = false;
                    if (level.exploded) {
                        Main.getInstance().showMenuScreen();
                    }
                }
            }

        /**
         * Closes the music and drops images and hint sprites; the pause totals are zeroed so the
         * next session's clock starts from nothing.
         */
        public final void onHide() {
            // Shutdown the music.
           if (music != null) {
               music.close();
               music = null;
           }
           countryImage = null;
           hintSheet0 = null;
           hintSheet1 = null;
           hintSheet2 = null;
           hintImage1 = null;
           hintImage2 = null;
           hintImage3 = null;
           pauseStart = 0L;
           pausedTotal = 0L;
           System.gc();
        }
	
	/**
	 * Line i sits (i - visibleRows) lines below hintScrollY; a line that rises above the panel top
	 * at one third height is not drawn, and scrollOffset advances instead.
	 */
	private void paintHints(final Painter painter) {
	    painter.setColor(Colors.BLUE);
	    painter.setFont(MainMenu.menuTextFont);
	    for (int i = scrollOffset; i < currentHints.size() ; i ++) {
	        if (hintScrollY + (i - visibleRows) * MainMenu.menuTextFont.getHeight() < Display2.getInstance().getHeight() / 3) {
	            scrollOffset++;       
	            // Offsets cycle through size - rowMargin values, at least one; 9 lines with a margin
	            // of 5 cycle 0 to 3. Reaching 0 restarts the scroll at two-thirds height.
	            scrollOffset = scrollOffset % Math.max(1, currentHints.size() - rowMargin);
	            if (scrollOffset == 0) {
	                hintScrollY = (Display2.getInstance().getHeight() << 1) / 3;                                 
	            }  
	        } else {                      
	            // Upper-cased and centred in the area left of the hint sprite, then shifted 4
	            // pixels right.
	            painter.drawText(currentHints.elementAt(i).toString().toUpperCase(),
	                    (Display2.getInstance().getWidth() - hintWidth) / 2 -
	                    MainMenu.menuTextFont.getStringWidth(
	                    (currentHints.elementAt(i).toString()).toUpperCase()) / 2 + 4,
	                    hintScrollY + (i - visibleRows) * MainMenu.menuTextFont.getHeight(),
	                    Graphics.TOP | Graphics.LEFT);    
	        }            
	    }
	}

}
