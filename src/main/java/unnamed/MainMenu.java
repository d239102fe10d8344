package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import minesweeper.Main;

/**
 * This class represents the first screen which loads when
 * game starts
 */
public final class MainMenu extends DefaultGameListener {

    /**
     * Single shared instance; created on the first getInstance call and never replaced.
     */
    private static MainMenu instance;
    private boolean infoVisible = false;
    private String menuItems[];
    private String optionItems[];
    private String toggleLabels[];
    private String languageNames[];
    private String helpText = "in help";
    private String backLabel;
    /**
     * Index into toggleLabels for the hint option. It is flipped together with
     * MinesweeperGame.hintsEnabled, so the label and the flag change in step.
     */
    private int hintLabelIndex = 0;
    /**
     * Recomputed from soundOn on every paint of the options screen: 0 when on, 1 when off. This
     * matches the ON/OFF order of toggleLabels.
     */
    private int soundState = 0;
    /**
     * Read once at construction. It indexes languageNames, which has two entries, so only 0 and 1
     * are valid.
     */
    private int languageIndex = Strings.currentLanguage();
    private int helpIndex = 0;
    /**
     * Index into menuItems that changes only in state 0. While a sub-screen is open it still names
     * the entry that opened it, and the headings and the back-key branches rely on that.
     */
    private int selectedItem = 0;
    private int optionIndex = 0;
    private int menuY;
    public static int lineHeight;
    /**
     * Screen shown: 0 main menu, 1 options, 2 high scores, 3 help, 4 about, 5 country selection.
     * Both paint and onKeyPressed switch on it.
     */
    public int state;
    // Animation clock.
    private int frameCount = 0;
    // Start positions (x & y) of the five bouncing bomb images
    private int bomp1X = 30;
    private int bomp1Y = 30;
    private int bomp2X = 100;
    private int bomp2Y = 100;
    private int bomp3X = 20;
    private int bomp3Y = 100;
    private int bomp4X = 40;
    private int bomp4Y = 80;
    private int bomp5X = 10;
    private int bomp5Y = 70;
    // Movement per frame of each bomb image: the first number is the step in pixels
    // on axis x and the second the step on axis y.
    // A negative x moves the image to the left, a negative y moves it upward;
    // the signs flip whenever the image reaches an edge of the screen.
    private int bomp1DX = -5;
    private int bomp1DY = -4;
    private int bomp2DX = 5;
    private int bomp2DY = 4;
    private int bomp3DX = 2;
    private int bomp3DY = -4;
    private int bomp4DX = -2;
    private int bomp4DY = 4;
    private int bomp5DX = -3;
    private int bomp5DY = 4;
    // title slide back ground height
    private int titleSlide;
    private Bitmap backgroundImage;
    private Bitmap titleImage;
    private Vector helpLines =new Vector();
    private Vector aboutLines =new Vector();
    // image bitmap of bomb
    private Bitmap bompImage;
    private Bitmap flagsImage;
    private Bitmap arrowImage;
    private SoundPlayer music;
        /* selected country @ program run */
    public static int selectedCountry = 0;
    private String[] scoreRows;
    /**
     * loadText overwrites all four entries with localized names. The array length sets how many
     * countries every screen cycles through.
     */
    private static String[] countryNames = {"lebanon", "jordan", "syria", "iraq"};
    private Sprite flagsSprite;
    private Sprite arrowSprite;
    private static boolean soundOn;
    /**
     * Mine count per country, indexed by selectedCountry, so it needs as many entries as
     * countryNames.
     */
    private int[] mineCounts = {15, 20, 25, 30};
    private static TextFont largeFont = TextFont.findFont("f1");
    public static TextFont plainFont = TextFont.findFont("f1");
    public static TextFont dimFont = TextFont.findFont("f2");
    public static TextFont bodyFont = TextFont.findFont("f2");
    public static TextFont menuTextFont = TextFont.findFont("textmenufont");
    private int scrollStep = 0;
    private int scrollY = (Display2.getHeight() / 2);

    /*
     * Returns a singleton instance of this class.
     */
    public static MainMenu getInstance() {

        // Lazily created, so menu position and settings survive between shows.
        if (instance == null) {
            instance = new MainMenu();
        }

        return instance;
    }

    /*
     * Private constructor; use getInstance().
     */
    private MainMenu() {
    }

    /*
     * Passes pointer events on to the layout.
     */
    public void onPointerEvent(int x, int y) {

        Layout.handlePointer(x, y);

    }

    /**
     * Loads the player, images, sprites and texts. It must run before any paint or key event,
     * because onHide nulls the arrays and images those use.
     */
    public void onShow() {

        System.gc();
        soundOn = SoundPlayer.isEnabled();
        scoreRows = new String[4];

        scrollY = Display2.getHeight() / 2;

        // Four empty, non-null lines, so the high-score drawing never meets a null entry.
        for (int i = 0; i < scoreRows.length; i++) {

            scoreRows[i] = new String();

        }


        lineHeight = bodyFont.getHeight();
        // Puts the menu a little above mid-screen. Example: height 320 and lineHeight 20 give
        // menuY 120; item 0 is then drawn at 100 and item 5 at 200.
        menuY = (Display2.getHeight() / 2) - lineHeight * 2;

        try {

            // A failure is only printed, and music keeps its previous value, null after onHide.
            // The play calls below, in onResume and in the sound toggle skip a null music.
            music = SoundPlayer.create("/1.mid");
            music.setLoopCount(-1);
        } catch (IOException ex) {


            ex.printStackTrace();

        } catch (MediaFailure ex) {

            ex.printStackTrace();

        }


        try {

            // A failed load is only printed. Every later draw and the titleImage.getHeight() call
            // below depend on these bitmaps.
            backgroundImage = Bitmap.load("/menubg.png");
            bompImage = Bitmap.load("/bomp.png");
            flagsImage = Bitmap.load("/flags.png");
            arrowImage = Bitmap.load("/arow.png");
            titleImage = Bitmap.load("/menutittle.png");
        } catch (Exception ex3) {

            System.out.println("error image background menu");
        }

        // The sprites wrap the bitmaps loaded above, so this must come after those loads.
        byte[] data = ResourceLoader.getInstance().readBytes("/flags.ebin");
        flagsSprite = new Sprite(flagsImage, data);

        data = ResourceLoader.getInstance().readBytes("/arow.ebin");
        arrowSprite = new Sprite(arrowImage, data);


        // maxxam words in menu 
        menuItems = new String[6];
        optionItems = new String[3];
        toggleLabels = new String[2];
        languageNames = new String[2];

        loadText();

        // title cordinate
        titleSlide = titleImage.getHeight();

        if (soundOn && music != null) {

            music.start();
        }

    }

    /**
     * Tick period. The slide speed and the bomb steps are per tick, so changing this changes their
     * speed on screen.
     */
    public long getFrameDelay() {

        return 50;

    }

    /**
     * Records whether sound was on before it is switched off globally, so onResume can restore it.
     */
    public void onPause() {

        if (SoundPlayer.isEnabled() == true) {
            soundOn = true;
        } else {

            soundOn = false;
        }
        SoundPlayer.setEnabled(false);


    }

    /**
     * Re-enables sound and restarts the music only if onPause recorded it as on.
     */
    public void onResume() {

        // Resume the music if sound was on.

        if (soundOn) {

            SoundPlayer.setEnabled(true);
            if (music != null) {
                music.start();
            }
        }

    }

    /**
     * One animation step per tick: first the title slide, then the five bombs. The scroll counter
     * moves only on the about screen.
     */
    public void onTick() {
        System.gc();
        // Advance the frame counter.
        frameCount++;

        // titleSlide can end below zero, for example 2 minus 3 gives -1. The else branch covers
        // that too.
        if (titleSlide > 0) {
      // Transition into title background
            titleSlide -= 3;
        } else {
      // Perform the animation loop when title slide is finished.

            // 1st bomp animation

            // left to right or right to left
            if ((bomp1X <= 0)
                    || (bomp1X >= Display2.getCanvas().getWidth() - bompImage.getWidth())) {

                // reverse direction
                bomp1DX = -(bomp1DX);
            }
            // top to downward or downward to top
            if ((bomp1Y <= 0)
                    || (bomp1Y >= Display2.getCanvas().getHeight() - bompImage.getHeight())) {

                bomp1DY = -(bomp1DY);
            }
            // Bounds are tested before the move, so a bomb can pass an edge by up to one step
            // before it turns. Example: screen width 240, bomb width 20, x 218, dx 5: x moves to
            // 223, and the next tick reverses it.
            bomp1X += (bomp1DX);
            bomp1Y += (bomp1DY);

            // 2 st bomp animation

            // left to right or right to left
            if ((bomp2X <= 0)
                    || (bomp2X >= Display2.getCanvas().getWidth() - bompImage.getWidth())) {

                // reverse direction
                bomp2DX = -(bomp2DX);
            }
            // top to downward or downward to top
            if ((bomp2Y <= 0)
                    || (bomp2Y >= Display2.getCanvas().getHeight() - bompImage.getHeight())) {

                bomp2DY = -(bomp2DY);
            }
            bomp2X += (bomp2DX);
            bomp2Y += (bomp2DY);

            // 3st bomp animation

            // left to right or right to left
            if ((bomp3X <= 0)
                    || (bomp3X >= Display2.getCanvas().getWidth() - bompImage.getWidth())) {

                // reverse direction
                bomp3DX = -(bomp3DX);
            }
            // top to downward or downward to top
            if ((bomp3Y <= 0)
                    || (bomp3Y >= Display2.getCanvas().getHeight() - bompImage.getHeight())) {

                bomp3DY = -(bomp3DY);
            }
            bomp3X += (bomp3DX);
            bomp3Y += (bomp3DY);

            // 4 st bomp animation

            // left to right or right to left
            if ((bomp4X <= 0)
                    || (bomp4X >= Display2.getCanvas().getWidth() - bompImage.getWidth())) {

                // reverse direction
                bomp4DX = -(bomp4DX);
            }
            // top to downward or downward to top
            if ((bomp4Y <= 0)
                    || (bomp4Y >= Display2.getCanvas().getHeight() - bompImage.getHeight())) {

                bomp4DY = -(bomp4DY);
            }
            bomp4X += (bomp4DX);
            bomp4Y += (bomp4DY);

            // 5 st bomp animation

            // left to right or right to left
            if ((bomp5X <= 0)
                    || (bomp5X >= Display2.getCanvas().getWidth() - bompImage.getWidth())) {

                // reverse direction
                bomp5DX = -(bomp5DX);
            }
            // top to downward or downward to top
            if ((bomp5Y <= 0)
                    || (bomp5Y >= Display2.getCanvas().getHeight() - bompImage.getHeight())) {

                bomp5DY = -(bomp5DY);
            }
            bomp5X += (bomp5DX);
            bomp5Y += (bomp5DY);
        }

        // Counts down one per tick while the about screen is shown. Selecting About resets it to
        // mid-screen.
        if (state == 4) {

            scrollY--;
        }
    }

    public void paint(Painter g) {

        // Paint white background.
        g.setColor(Colors.WHITE);
        // White fill first, then the centered background on top.
        g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());

        // paint background mesnu
        // void drawImage(Bitmap src, int dx, int dy, int anchor);
        g.drawImage(backgroundImage, Display2.getWidth() / 2, Display2.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        // The title is drawn at y = -titleSlide, so it slides down into place. Bombs and screen
        // content appear only once the slide ends, but key presses still change state during it.
        if (titleSlide > 0) {
            // While the slide is visible, only draw the title
            g.drawImage(titleImage, 0, 0 - titleSlide, Graphics.LEFT | Graphics.TOP);
        } else {

            g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            // bomb animation
            g.drawImage(bompImage, bomp1X, bomp1Y, Graphics.LEFT | Graphics.TOP);

            // second bclip bomb
            g.drawImage(bompImage, bomp2X, bomp2Y, Graphics.LEFT | Graphics.TOP);

            // 3st bomb animatins
            g.drawImage(bompImage, bomp3X, bomp3Y, Graphics.LEFT | Graphics.TOP);

            // 4th bomb animation
            g.drawImage(bompImage, bomp4X, bomp4Y, Graphics.LEFT | Graphics.TOP);

            // 5th bomb animatins
            g.drawImage(bompImage, bomp5X, bomp5Y, Graphics.LEFT | Graphics.TOP);

            // Paint the animation for each stage
            switch (this.state) {

                // Items are centered on width/4 + width/3. Example: width 240 centers them on x
                // 140.
                case 0: {

                    /* paint menu items */
                    for (int i = 0; i < menuItems.length; i++) {

                        if (selectedItem == i) {

                            g.setColor(Colors.RED);
                            g.setFont(largeFont);
                            g.drawText(menuItems[i].toUpperCase(), Display2.getWidth() / 4 - largeFont.getStringWidth(menuItems[i]) / 2 + Display2.getWidth() / 3, menuY + (i - 1) * lineHeight, Graphics.LEFT | Graphics.TOP);

                        } else {

                            g.setColor(Colors.BLUE);
                            g.setFont(plainFont);
                            // Measured with largeFont in both branches, so an item keeps the same
                            // x whether or not it is selected.
                            g.drawText(menuItems[i].toUpperCase(), Display2.getWidth() / 4 - largeFont.getStringWidth(menuItems[i]) / 2 + Display2.getWidth() / 3, menuY + (i - 1) * lineHeight, Graphics.LEFT | Graphics.TOP);

                        }

                    }
                }
                break;

                case 1: {

                    /* For back fuction */

                    g.setColor(Colors.BLUE);
                    g.setFont(bodyFont);
                    // Back label anchored right at the screen width; its top is one font height
                    // above the bottom edge.
                    g.drawText(backLabel.toUpperCase(), Display2.getWidth(), Display2.getHeight() - bodyFont.getHeight(), Graphics.RIGHT | Graphics.TOP);
                    /* For options menu */
                    for (int i = 0; i < optionItems.length; i++) {

                        if (optionIndex == i) {

                            // The leading space separates the option name from its value. Only the
                            // selected option shows a value.
                            String toggleLabel = " ";

                            if (soundOn) {

                                soundState = 0;

                            } else {

                                soundState = 1;
                            }

                            switch (optionIndex) {

                                case 0: {

                                    // hint on 
                                    toggleLabel += toggleLabels[hintLabelIndex];

                                    break;
                                }

                                case 1: {

                                    // voice on
                                    toggleLabel += toggleLabels[soundState];

                                    break;
                                }

                                case 2: {
                                    // Language select languageNames
                                    toggleLabel += languageNames[languageIndex];
                                    break;

                                }
                            }
                            g.setColor(Colors.RED);
                            final String menuLabel = optionItems[i].toUpperCase() + toggleLabel.toUpperCase();
                            g.setFont(bodyFont);
                            // Options are centered on 3/4 of the width. With three items, rows run
                            // from height/2 - 2*lineHeight down to height/2.
                            g.drawText(menuLabel, Display2.getWidth() / 4 - bodyFont.getStringWidth(menuLabel) / 2 + Display2.getWidth() / 2, Display2.getHeight() / 2 + (i - 2) * lineHeight, Graphics.LEFT | Graphics.TOP);

                        } else {

                            g.setColor(Colors.BLUE);
                            g.setFont(dimFont);
                            // Measured with bodyFont while drawn with dimFont, so the selected and
                            // unselected rows share one x.
                            g.drawText(optionItems[i].toUpperCase(), Display2.getWidth() / 4 - bodyFont.getStringWidth(optionItems[i]) / 2 + Display2.getWidth() / 2, Display2.getHeight() / 2 + (i - 2) * lineHeight, Graphics.LEFT | Graphics.TOP);

                        }

                    }

                    g.setColor(Colors.BLUE);
                    g.setFont(largeFont);
                    // Heading just below the title image, centered.
                    g.drawText(menuItems[selectedItem], Display2.getWidth() / 2 - largeFont.getStringWidth(menuItems[selectedItem]) / 2, titleImage.getHeight() + 2, Graphics.LEFT | Graphics.TOP);

                }
                break;

                case 2: {
                    // High scores
                    /* Back function */

                    g.setColor(Colors.BLUE);
                    g.setFont(bodyFont);
                    g.drawText(backLabel.toUpperCase(), Display2.getWidth(), Display2.getHeight() - bodyFont.getHeight(), Graphics.RIGHT | Graphics.TOP);

                    /* for Heading */
                    g.setFont(largeFont);
                    g.drawText(menuItems[selectedItem], Display2.getWidth() / 2 - largeFont.getStringWidth(menuItems[selectedItem]) / 2, titleImage.getHeight() + 2, Graphics.LEFT | Graphics.TOP);

                    g.setFont(bodyFont);

                    flagsSprite.setFrame(selectedCountry);
                    // The flag's x offset starts at mid-screen. The arrows and the score lines
                    // below are placed relative to that offset.
                    flagsSprite.setOffset(Display2.getWidth() / 2, Display2.getHeight() / 2 - flagsSprite.getHeight() / 2);
                    flagsSprite.paint(g);

                    // print tow arrows for select country

                    // First arrows
                    arrowSprite.setFrame(0);
                    // Left arrow ends 4 pixels before the flag offset; the right arrow starts 4
                    // pixels after the flag's bounds width.
                    arrowSprite.setOffset(Display2.getWidth() / 2 - arrowSprite.getWidth() - 4, Display2.getHeight() / 2 - flagsSprite.getHeight() / 4 + arrowSprite.getHeight() / 2);
                    arrowSprite.paint(g);
                    // second Arrow
                    arrowSprite.setFrame(1);
                    arrowSprite.setOffset(Display2.getWidth() / 2 + flagsSprite.getWidth() + 4, Display2.getHeight() / 2 - flagsSprite.getHeight() / 4 + arrowSprite.getHeight() / 2);
                    arrowSprite.paint(g);

                    /* print out line*/
                    for (int i = 0; i < scoreRows.length; i++) {

                        // Score lines are centered on width/2 + flag width/2, starting at height/2
                        // + flag height/2, one lineHeight apart.
                        g.drawText(scoreRows[i], Display2.getWidth() / 2 + flagsSprite.getWidth() / 2 - bodyFont.getStringWidth(scoreRows[i]) / 2, Display2.getHeight() / 2 + flagsSprite.getHeight() / 2 + i * lineHeight, Graphics.LEFT | Graphics.TOP);
                    }


                }
                break;

                case 3: {

                    // paint help
                    paintHelp(g);

                }
                break;
                case 4: {
                    //  paint about menu
                    paintAbout(g);
                }
                break;

                case 5: {
                    // Select the country before starting the game

                    /* Back function */

                    g.setColor(Colors.BLUE);
                    g.setFont(bodyFont);
                    g.drawText(backLabel.toUpperCase(), Display2.getWidth(), Display2.getHeight() - bodyFont.getHeight(), Graphics.RIGHT | Graphics.TOP);

                    /* For select country  */
                    for (int i = 0; i < countryNames.length; i++) {

                        if (selectedCountry == i) {

                            g.setColor(Colors.RED);
                            g.setFont(bodyFont);
                            // Same layout as the options list: centered on 3/4 of the width, rows
                            // starting two lines above mid-screen.
                            g.drawText(countryNames[i].toUpperCase(), Display2.getWidth() / 4 - bodyFont.getStringWidth(countryNames[i]) / 2 + Display2.getWidth() / 2, Display2.getHeight() / 2 + (i - 2) * lineHeight, Graphics.LEFT | Graphics.TOP);


                        } else {
                            g.setColor(Colors.BLUE);
                            g.setFont(dimFont);
                            g.drawText(countryNames[i].toUpperCase(), Display2.getWidth() / 4 - bodyFont.getStringWidth(countryNames[i]) / 2 + Display2.getWidth() / 2, Display2.getHeight() / 2 + (i - 2) * lineHeight, Graphics.LEFT | Graphics.TOP);

                        }

                    }

                    flagsSprite.setFrame(selectedCountry);
                    flagsSprite.setOffset(Display2.getWidth() / 2 - flagsSprite.getWidth() / 2, Display2.getHeight() / 2 - flagsSprite.getHeight() / 2);
                    flagsSprite.paint(g);

                    g.setColor(Colors.BLUE);
                    // The outline uses the same origin and bounds as the centered flag above.
                    g.drawRect(Display2.getWidth() / 2 - flagsSprite.getWidth() / 2, Display2.getHeight() / 2 - flagsSprite.getHeight() / 2, flagsSprite.getWidth(), flagsSprite.getHeight());

                    g.setFont(largeFont);
                    g.drawText(Strings.get("ID_SELECT_COUNTRY").toUpperCase(), Display2.getWidth() / 2 - largeFont.getStringWidth(Strings.get("ID_SELECT_COUNTRY").toUpperCase()) / 2, titleImage.getHeight() + 2, Graphics.LEFT | Graphics.TOP);
                }
                break;

            }


        }

    }

    private void paintHelp(final Painter g) {


        /* For back fuction*/

        g.setColor(Colors.BLUE);
        g.setFont(bodyFont);
        g.drawText(backLabel.toUpperCase(), Display2.getWidth(), Display2.getHeight() - bodyFont.getHeight(), Graphics.RIGHT | Graphics.TOP);

        g.setColor(Colors.BLUE);
        g.setFont(dimFont);
        g.fillRectAlpha(Display2.getWidth() / 8, Display2.getHeight() / 8, Display2.getWidth() - Display2.getWidth() / 4, Display2.getHeight() - Display2.getHeight() / 8 - bodyFont.getHeight(), 191, 0x00CCC5FF);

        g.setColor(Colors.BLUE);
        g.setFont(menuTextFont);

        for (int i = 0; i < helpLines.size(); ++i) {

            // Help starts at half the title height. Example: title 60, largeFont 16, menuTextFont
            // 12 put line 0 at 51 and line 1 at 63.
            g.drawText(helpLines.elementAt(i).toString().toUpperCase(), Display2.getWidth() / 2 - menuTextFont.getStringWidth(helpLines.elementAt(i).toString().toUpperCase()) / 2, titleImage.getHeight() / 2 + 5 + largeFont.getHeight() + i * menuTextFont.getHeight(), Graphics.LEFT | Graphics.TOP);

        }

        g.setColor(Colors.BLUE);
        g.setFont(largeFont);
        // The help heading sits at half the title height, unlike the other screens, which use the
        // full height.
        g.drawText(menuItems[selectedItem], Display2.getWidth() / 2 - largeFont.getStringWidth(menuItems[selectedItem]) / 2, titleImage.getHeight() / 2 + 2, Graphics.LEFT | Graphics.TOP);



    }

    private void paintAbout(final Painter g) {

        /* For back fuction*/

        g.setColor(Colors.BLUE);
        g.setFont(bodyFont);
        g.drawText(backLabel.toUpperCase(), Display2.getWidth(), Display2.getHeight() - bodyFont.getHeight(), Graphics.RIGHT | Graphics.TOP);

        g.setColor(Colors.BLUE);
        g.setFont(dimFont);
        g.fillRectAlpha(Display2.getWidth() / 8, Display2.getHeight() / 4, Display2.getWidth() - Display2.getWidth() / 4, Display2.getHeight() - Display2.getHeight() / 4 - bodyFont.getHeight(), 191, 0x00CCC5FF);

        g.setColor(Colors.BLUE);
        g.setFont(menuTextFont);

        for (int i = 0; i < aboutLines.size(); ++i) {

            // About lines start below the full title height. With the numbers above, line 0 is at
            // 81.
            g.drawText(aboutLines.elementAt(i).toString().toUpperCase(), Display2.getWidth() / 2 - menuTextFont.getStringWidth(aboutLines.elementAt(i).toString().toUpperCase()) / 2, titleImage.getHeight() + 5 + largeFont.getHeight() + i * menuTextFont.getHeight(), Graphics.LEFT | Graphics.TOP);

        }

        g.setColor(Colors.BLUE);
        g.setFont(largeFont);
        g.drawText(menuItems[selectedItem], Display2.getWidth() / 2 - largeFont.getStringWidth(menuItems[selectedItem]) / 2, titleImage.getHeight() + 2, Graphics.LEFT | Graphics.TOP);

    }

    /* For select in menu */
    public void onKeyPressed(int keyCode) {

        // for keypad [up] key
        if (Display2.getCanvas().getGameAction(keyCode) == Canvas.UP
                && (selectedItem - 1) >= 0 && state == 0) {

            selectedItem--;

        } // for keypad [down] key
        else if (Display2.getCanvas().getGameAction(keyCode) == Canvas.DOWN
                && (selectedItem + 1) < menuItems.length && state == 0) {

            selectedItem++;

        } // for keypad [select / fire] key
        else if (Display2.getCanvas().getGameAction(keyCode) == -5
                && selectedItem == 0 && state == 0) {

            // The fire branches for items 0 and 1 require state 0. In the country and options
            // screens, fire therefore falls through to the per-screen branches further down. The
            // order of this chain decides which branch wins.
            this.state = 5;

        } // for keypad [select / fire] key
        else if (Display2.getCanvas().getGameAction(keyCode) == -5
                && selectedItem == 1 && state == 0) {

            this.state = 1;
            optionIndex = 0;

        } // for keypad [RIGHT soft] key
        else if (keyCode == -7 && selectedItem == 2) {

            // The soft key returns to the main menu from whichever screen the still-selected item
            // opened. Item 5 has no soft-key branch.
            this.state = 0;


        } else if (keyCode == -7 && selectedItem == 3) {

            this.state = 0;


        } else if (keyCode == -7 && selectedItem == 4) {

            this.state = 0;


        } else if (keyCode == -7 && selectedItem == 0) {

            this.state = 0;


        } else if (keyCode == -7 && selectedItem == 1) {

            this.state = 0;


        } // for keypad [select / fire] key
        else if (Display2.getCanvas().getGameAction(keyCode) == -5
                && selectedItem == 2) {

            // No state check, so fire on the high-score screen matches here again and refetches
            // the same rows.
            scoreRows = HighScores.getScoreRows(selectedCountry);
            this.state = 2;

        } // for keypad [select / fire] key
        else if (Display2.getCanvas().getGameAction(keyCode) == -5
                && selectedItem == 3) {

            this.state = 3;

        } // for keypad [select / fire] key
        else if (Display2.getCanvas().getGameAction(keyCode) == -5
                && selectedItem == 4) {

            this.state = 4;
            // Entering About restarts its scroll counter from mid-screen.
            scrollY = (Display2.getHeight() / 2);
            scrollStep = 0;


        } // for options scrolling [up] key
        else if (Display2.getCanvas().getGameAction(keyCode) == Canvas.UP
                && state == 1) {

            if (optionIndex == 0) {

                // Wraps from the first option to the last (2).
                optionIndex = (optionItems.length - 1);

            } else {

                optionIndex--;
            }

        } // for high score country [left] key
        else if (Display2.getCanvas().getGameAction(keyCode) == Canvas.LEFT
                && state == 2) {

            // LEFT steps forward with wraparound: 3 becomes 0.
            selectedCountry = (selectedCountry + 1) % countryNames.length;
            scoreRows = HighScores.getScoreRows(selectedCountry);

        } // for high score country [right] key
        else if (Display2.getCanvas().getGameAction(keyCode) == Canvas.RIGHT
                && state == 2) {

            if (selectedCountry == 0) {

                // RIGHT steps back with wraparound: 0 becomes 3.
                selectedCountry = (countryNames.length - 1);

            } else {

                selectedCountry--;

            }
            scoreRows = HighScores.getScoreRows(selectedCountry);

        } // for options scrolling [down] key
        else if (Display2.getCanvas().getGameAction(keyCode) == Canvas.DOWN
                && state == 1) {

            // DOWN wraps: 2 becomes 0.
            optionIndex = (optionIndex + 1) % optionItems.length;

        } // for select country scrolling [UP] key
        else if (Display2.getCanvas().getGameAction(keyCode) == Canvas.UP
                && state == 5) {

            if (selectedCountry == 0) {

                selectedCountry = (countryNames.length - 1);

            } else {

                selectedCountry--;
            }

        } // for select country scrolling [down] key
        else if (Display2.getCanvas().getGameAction(keyCode) == Canvas.DOWN
                && state == 5) {

            selectedCountry = (selectedCountry + 1) % countryNames.length;


        } // for select country [fire] key
        else if (Display2.getCanvas().getGameAction(keyCode) == -5
                && state == 5) {

            /* Start game */

            GameScreen.getInstance().getBoard().setMineCount(mineCounts[selectedCountry]);
            // The mine count is set before the play screen is shown. Country index 2 gives 25
            // mines.
            Main.getInstance().showPlayScreen();
            GameScreen.getInstance().onKeyPressed(-2);

        } /* FOR CASE WHEN OPTION MENU IS SELECTED */ // for change toggle value [right -- fire -- left] key
        else if ((Display2.getCanvas().getGameAction(keyCode) == Canvas.RIGHT
                || Display2.getCanvas().getGameAction(keyCode) == -5
                || Display2.getCanvas().getGameAction(keyCode) == Canvas.LEFT)
                && optionIndex == 0 && state == 1) {

            // Label index and game flag are flipped together, so they stay in step.
            hintLabelIndex =
                    (hintLabelIndex + 1) % 2;
            MinesweeperGame.hintsEnabled = !MinesweeperGame.hintsEnabled;

                } // for change toggle value [left -- fire] key
        else if ((Display2.getCanvas().getGameAction(keyCode) == Canvas.LEFT
                || Display2.getCanvas().getGameAction(keyCode) == -5)
                && optionIndex == 1 && state == 1) {

            // This increment is overwritten by the next options paint, which derives soundState
            // from soundOn.
            soundState =
                    (soundState + 1) % 2;    
            /* Toggle state */
            soundOn = !(soundOn);

            if (!(soundOn)) {

                stopMusic();

            } else {

                SoundPlayer.setEnabled(true);
                System.out.println("enable sound");
                if (music != null) {
                    music.start();
                }

            }

                } // for change toggle value [right -- fire] key
        else if ((Display2.getCanvas().getGameAction(keyCode) == Canvas.RIGHT
                || Display2.getCanvas().getGameAction(keyCode) == -5)
                && optionIndex == 1 && state == 1) {

            // Fire is already taken by the branch above, so only RIGHT reaches here.
            soundState =
                    (soundState + 1) % 2;
            /* Toggle state */
            soundOn = !(soundOn);

            if (!(soundOn)) {

                stopMusic();

            } else {

                SoundPlayer.setEnabled(true);
                if (music != null) {
                    music.start();
                }

            }

                } //for change toggle value[RIGHT --  FIRE --  LEFT]  keys
        else if ((Display2.getCanvas().getGameAction(keyCode) == -5
                || Display2.getCanvas().getGameAction(keyCode) == Canvas.RIGHT
                || Display2.getCanvas().getGameAction(keyCode) == Canvas.LEFT)
                && optionIndex == 2
                && state == 1) {

            // The choice is stored, applied, and then every label is reloaded in the new language.
            languageIndex = (languageIndex + 1) % 2;
            PrefsStore.getInstance().putInt(languageIndex, Main.languageKey);
            Strings.setLanguage(languageIndex);
            loadText();

                } //for  exit [fire] key
        else if (Display2.getCanvas().getGameAction(keyCode) == -5
                && selectedItem == 5) {


            Display2.exit();

                } // for display info [0] key
        else if (keyCode == Canvas.KEY_NUM0) {

            this.infoVisible = !this.infoVisible;

        } // for display info [1] key --- hidden key
        else if (keyCode == Canvas.KEY_NUM1) {
        } // for read help [down] key
        else if (state == 3
                && (Display2.getCanvas().getGameAction(keyCode) == Canvas.DOWN)) {

            // helpLines must be non-empty here; taking the modulo of a zero size throws
            // ArithmeticException.
            this.helpIndex = (helpIndex + 1) % helpLines.size();

        }

    } /*
     * Key releases are ignored.
     */
    public void onKeyReleased(int keyCode) {
    }

    /**
     * Releases the player and the bitmaps and nulls the menu arrays. onShow must run again before
     * any paint or key event.
     */
    public void onHide() {

        if (music != null) {

            music.close();
            music = null;

        }

        scoreRows = null;

        backgroundImage = null;
        bompImage = null;
        flagsImage = null;
        arrowImage = null;
        menuItems = null;
        optionItems = null;

        System.gc();

    }

    /**
     * Runs on every show and on each language change. It fills the arrays in place and replaces
     * both Vectors.
     */
    private void loadText() {

        // maxxam words in menu 
        menuItems[0] = Strings.get("ID_NEW_GAME").toUpperCase();
        menuItems[1] = Strings.get("ID_OPTIONS".toUpperCase());
        menuItems[2] = Strings.get("ID_HISCORE").toUpperCase();
        menuItems[3] = Strings.get("ID_HELP").toUpperCase();
        menuItems[4] = Strings.get("ID_ABOUT").toUpperCase();
        menuItems[5] = Strings.get("ID_EXIT").toUpperCase();

        // option menu tall & voice 

        optionItems[0] = Strings.get("ID_HINT".toUpperCase());
        optionItems[1] = Strings.get("ID_SOUND".toUpperCase());
        optionItems[2] = Strings.get("ID_LANGUAGE".toUpperCase());

        // on 
        toggleLabels[0] = Strings.get("ID_ON".toUpperCase());

        // off
        toggleLabels[1] = Strings.get("ID_OFF".toUpperCase());

        //  language 
        languageNames[0] = Strings.get("ID_ENGLISH".toUpperCase());
        languageNames[1] = Strings.get("ID_ARABIC".toUpperCase());

        // back 
        backLabel = Strings.get("ID_BACK");

        //country names 

        countryNames[0] = Strings.get("ID_LEBANON");
        countryNames[1] = Strings.get("ID_JORDAN");
        countryNames[2] = Strings.get("ID_SYRIA");
        countryNames[3] = Strings.get("ID_IRAQ");



        helpText =
                Strings.get("HELP");
        aboutLines =new Vector();
        helpLines =new Vector();

        // Wrap width is half the screen. Example: width 240 gives lines up to 120 pixels wide in
        // menuTextFont.
        TextUtil.wrap(helpLines, helpText, Display2.getWidth() / 2, menuTextFont);
        TextUtil.wrap(aboutLines, Strings.get("ABOUT"), Display2.getWidth() / 2, menuTextFont);


    }

    /**
     * Only stops the player. Unlike onPause, it leaves SoundPlayer enabled.
     */
    private void stopMusic() {

        try {

            if (music != null) {
                music.stop();
            }

        } catch (MediaFailure ex) {

            ex.printStackTrace();

        }

    }

}
