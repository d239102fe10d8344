/*
 * Shows a translucent form in which the player types a name, phone and country, then files the
 * name with the elapsed game time in HighScores. onKeyPressed submits or leaves on the soft keys,
 * deletes on -5 and moves between fields on up and down. Every other key goes to the T9Input,
 * which edits the current field through insertChar and replaceLastChar and reads it back through
 * getText and getInputMode. onTick flips the caret and blink flags that paint reads. onShow calls
 * reset, which reloads labels and fonts and creates a fresh T9Input; the instance is a lazily
 * created singleton, although the constructor stays public.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Entry form for name, phone and country, typed through a T9Input that calls back into insertChar
 * and replaceLastChar. Only states 0, 4 and 6 accept text.
 */
public final class NameEntryScreen implements TextInput, GameListener
{

    /**
     * Replaced by every reset, so input state from an earlier showing is dropped.
     */
    private T9Input inputHandler;

    private String nameLabel, phoneLabel, countryLabel;

    /**
     * reset does not clear the typed fields, so a later showing starts with the old text.
     */
    private String hint = "", nameInput = "", phoneInput = "", countryInput = "";
    /**
     * Set by a failed submit and cleared by the next typed key; paint draws empty fields' boxes in
     * red while it is true.
     */
    private boolean showError = false;

    /**
     * When blinkOn is false, paint hides the last character of the current field; cursorVisible
     * draws the "|" caret. onTick flips both.
     */
    private boolean cursorVisible,blinkOn;
    /**
     * tick cycles 0, 1, 2 in onTick; fieldWidth is the width of every field box, set in reset.
     */
    private int tick = 0, fieldWidth;
    private TextFont smallFont, font;


    // 0 = name field, 4 = phone field, 6 = country field; 2 and 3 show the dialog
    private int state;
    private String winTitle, insertTitle, lostTitle, skipLabel, doneLabel, clearLabel;

    private static int sessionCount = 0;
    /**
     * While this is 1, state 3 does not return to the name field (see onTick).
     */
    private int waitPhase = 1;
    /**
     * Height of the bar that drawDialog fills.
     */
    private int dialogHeight = 50;
    private int score = 0;

    private static NameEntryScreen instance = null;

    public static NameEntryScreen getInstance() {
        if (instance == null) {
            instance = new NameEntryScreen();
        }
        return instance;
    }

    public NameEntryScreen() {

        inputHandler = new T9Input(this);
    }



    public final void onResume() {

    }

    public final void onShow() {
        reset();
    }

    public final void onKeyPressed(int key) {
        // Cases match the game action Display2 maps the key to, while the default branch passes
        // the raw key code on to the T9Input.
        switch (Display2.getInstance().getGameAction(key)) {
            // -7 returns to the main menu without saving anything.
            case -7: {
                Display2.getInstance().setScreen(MainMenu.getInstance());
                break;
            }
            case -6: {
                if ((state == 0) || (state == 4)||(state == 6)) {

                        // All three fields must be non-empty, yet only nameInput is passed,
                        // together with MainMenu.selectedCountry rather than the typed country;
                        // the phone text is not passed.
                        if (nameInput.length() > 0 && phoneInput.length() > 0 && countryInput.length() > 0) {
                            // The score stored is the game clock's seconds cut down to int.
                            HighScores.saveScore(MainMenu.selectedCountry, nameInput, (int) GameScreen.elapsedSeconds);
                            MainMenu md = MainMenu.getInstance();
                            // The menu's state is set to 2 before the menu is shown.
                            md.state = 2;
                            Display2.getInstance().setScreen(md);
                        } else {
                            // paint marks every empty box red until the next typed key clears
                            // showError.
                            showError = true;
                        }

                }
                break;
        }
        // -5 deletes the last character of the current field; an empty field stays empty.
        case -5: {
            if ((state == 0) || (state == 4)||(state == 6)) {
                //  backspace
                if (state == 0) {
                    if (nameInput.length() > 0){
                        nameInput = nameInput.substring(0,nameInput.length() - 1);
                    }
                }
                else if (state == 4) {//phone
                    if (phoneInput.length() > 0){
                        phoneInput = phoneInput.substring(0,phoneInput.length() - 1);
                    }
                }else if (state == 6) {//country
                    if (countryInput.length() > 0){
                        countryInput = countryInput.substring(0,countryInput.length() - 1);
                    }
                }
            }
            break;
        }
        // Up cycles name → country → phone → name, and down runs the other way, so both wrap
        // around the three fields.
        case Canvas.UP: {

            switch (state) {
                case 0: state = 6; break;
                case 4: state = 0; break;
                case 6: state = 4; break;
            }
            break;
        }
        case Canvas.DOWN: {

            switch (state) {
                case 0: state = 4; break;
                case 4: state = 6; break;
                case 6: state = 0; break;
            }
            break;
        }
        default:
    {
        // States outside the three fields ignore typing.
        if (state==0 || state == 4 || state == 6) {
            inputHandler.handleKeyPress(key);
            showError = false;
        }
    }
}
        }

public final void onKeyReleased(int key) {
}



public final long getFrameDelay() {
    return 100L;
}

/**
 * Reloads the localized titles, soft-key labels and field labels, the fonts and a new T9Input, and
 * returns focus to the name field; typed text is kept.
 */
public final void reset() {
            winTitle=Strings.get("WINMSG").toUpperCase();
        insertTitle=Strings.get("INSERTNAME").toUpperCase();
        lostTitle=Strings.get("LOSTMSG").toUpperCase();
        skipLabel = Strings.get("ID_SKIP").toUpperCase();
        clearLabel=Strings.get("CLEAR").toUpperCase();
        doneLabel=Strings.get("DONE").toUpperCase();

        nameLabel = Strings.get("NAME");
        phoneLabel = Strings.get("PHONE");
        countryLabel = Strings.get("COUNTRY");

    inputHandler = new T9Input(this);

    state = 0;
        cursorVisible = false;
        blinkOn = false;
    smallFont = TextFont.findFont("f1");
    font = TextFont.findFont("f2");
        // Each box is as wide as 13 'W' glyphs in font; the box position, the text inset and the
        // caret all derive from this width.
        fieldWidth = font.getStringWidth("WWWWWWWWWWWWW");
        waitPhase = 1;
        dialogHeight = 50;
        score = 0;
}


    public final void onPointerEvent(int x, int y) {
}


    /**
     * State 2 becomes 3 on the next tick. In state 3 the form returns to the name field only when
     * waitPhase is not 1. With waitPhase 1, waitPhase drops to 0 only if the screen width is 0 or
     * less, so on a screen of positive width state 3 stays while waitPhase is 1.
     */
    public final void onTick() {
            if (state == 2) {
            state = 3;
        }
        else if (state == 3) {
            if (waitPhase != 1)
                state = 0;
            else if (0 >= Display2.getScreenWidth())
                waitPhase = 0;
        }
        else if ((state==0) || (state == 4)||(state == 6)) {
            // While the T9Input reports typing, blinkOn flips on each tick to flash the last
            // character and the caret stays hidden; otherwise the caret flashes and the full text
            // shows.
            if (inputHandler.isTyping()) {
                blinkOn = !blinkOn;
                cursorVisible = false;
            }
            else{
                cursorVisible = !cursorVisible;
                blinkOn = true;
            }
        }
        tick = (tick + 1) % 3;
}

    public final void onPause() {
    }

    public final void onHide() {
    }

public final void paint(Painter g) {
        // Lays a translucent layer (alpha 175) over whatever was drawn before, then centres both
        // titles horizontally.
        g.fillRectAlpha(0, 0, Display2.getInstance().getWidth(), Display2.getInstance().getHeight(), 175, 0xCCC5FF);
        g.setFont(font);
        g.setColor(Colors.BLUE);
    g.drawText(winTitle,
    Display2.getInstance().getWidth() / 2 - font.getStringWidth
(winTitle) / 2,
    Display2.getInstance().getHeight() / 4, Graphics.TOP | Graphics.LEFT);
    g.drawText(insertTitle, Display2.getInstance().getWidth() / 2 - font.getStringWidth(insertTitle) / 2,
    Display2.getInstance().getHeight() / 4 + MainMenu.lineHeight, Graphics.TOP | Graphics.LEFT);
        // State 3 draws the titles and the dialog bar only; a state outside 3, 0, 4 and 6 draws
        // the titles only.
        if (state ==3) {
        drawDialog(g);
        return;
    }
        if ((state == 0 ) || (state ==4)||(state == 6)) {
            drawDialog(g);

        if (cursorVisible) {
            g.setFont
(font);
            g.setColor
(Colors.BLUE);
            // The caret starts at the field's 2 px text inset and moves past the upper-cased text,
            // or past the label plus 2 when the field is empty.
            int x= ((Display2.getScreenWidth() >> 1) - (fieldWidth / 2)) +2;
            // Fields are one row of font height + 7 apart; with font height 12 and screen height
            // 200, the name row sits at 100 - 17 = 83, phone at 102 and country at 121.
            int y = (Display2.getScreenHeight() >> 1) - (font.getHeight() + 5);
            if (state == 4)
                y += (font.getHeight() + 5 + 2);
            else  if (state == 6)  y += ((font.getHeight() + 5 + 2)<<1);
            if (state == 0) { //name
                if (nameInput.length() > 0){
                    x += font.getStringWidth(nameInput.toUpperCase());
                }
                else {
                    x += font.getStringWidth(nameLabel)+2;
                }

            }
            else if (state == 4) //phone
                if (phoneInput.length() > 0) {
                    x += font.getStringWidth(phoneInput.toUpperCase());
                } else x += font.getStringWidth(phoneLabel)+2;
            else if (state == 6) //country
                if (countryInput.length() > 0) {
                    x += font.getStringWidth(countryInput.toUpperCase());
                } else x += font.getStringWidth(countryLabel)+2;

            g.setColor(Colors.BLUE);
            g.drawText( "|", (x) ,y + 1, Graphics.TOP | Graphics.LEFT);




        }
        int txtOffset = 2;
        int textX = (Display2.getScreenWidth() >> 1) - (fieldWidth / 2) + txtOffset;
        // Box left edge; textX adds the 2 px text inset to it.
        int boxX = (Display2.getScreenWidth() >> 1) - (fieldWidth / 2);
        int boxY = (Display2.getScreenHeight() >> 1) - (font.getHeight() + 5);
        // A box turns red only when its field is empty after a failed submit; an empty field shows
        // its label in red in place of the text.
        g.setColor(nameInput.length()==0&&showError?Colors.RED : Colors.BLUE);
        g.setFont(font);
            g.drawRect(boxX, boxY, fieldWidth,
    font.getHeight() + 2);
        String str = nameInput;

        if (str.equals("")){ str = nameLabel; g.setColor(Colors.RED);}
        // When blinkOn is off, the focused field is drawn without its last character, which makes
        // that character flash.
        if (!blinkOn && state ==0 && !str.equals(""))
                g.drawText(str.substring(0,str.length() - 1).toUpperCase(), textX, boxY + 1, Graphics.TOP | Graphics.LEFT);
        else g.drawText(str.toUpperCase(), textX, boxY + 1, Graphics.TOP | Graphics.LEFT);

        boxY = boxY + (font.getHeight() + 5 + 2);
        g.setColor(phoneInput.length()==0&&showError?Colors.RED : Colors.BLUE);
            g.drawRect(boxX, boxY, fieldWidth,
        font.getHeight() + 2);
        str = phoneInput;

        if (str.equals("")){ str = phoneLabel; g.setColor(Colors.RED);}
        if (!blinkOn && state ==4 && !str.equals(""))
                g.drawText(str.substring(0,str.length() - 1).toUpperCase(), textX, boxY + 1, Graphics.TOP | Graphics.LEFT);
        else g.drawText(str.toUpperCase(), textX, boxY + 1, Graphics.TOP | Graphics.LEFT);

        boxY = boxY + (font.getHeight() + 5 + 2);
        g.setColor(countryInput.length()==0&&showError?Colors.RED : Colors.BLUE);
            g.drawRect(boxX, boxY, fieldWidth,
        font.getHeight() + 2);
        str = countryInput;

        if (str.equals("")){ str = countryLabel; g.setColor(Colors.RED);}
        if (!blinkOn && state ==6 && !str.equals(""))
                g.drawText(str.substring(0,str.length() - 1).toUpperCase(), textX, boxY + 1, Graphics.TOP | Graphics.LEFT);
        else g.drawText(str.toUpperCase(), textX, boxY + 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(Colors.RED);


        int canvasWidth = Display2.getInstance().getWidth();
        int canvasHeight = Display2.getInstance().getHeight();

        g.setFont(smallFont);
        g.setColor(Colors.BLUE);
        // Soft-key labels: skip at the bottom right, done at the bottom left, clear centred.
        g.drawText(skipLabel, canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawText(doneLabel, 0, canvasHeight, Graphics.BOTTOM | Graphics.LEFT);
        g.drawText(clearLabel, canvasWidth / 2 - smallFont.getStringWidth(clearLabel) / 2, canvasHeight, Graphics.BOTTOM | Graphics.LEFT);
    }

}

/**
 * Fills a blue bar dialogHeight tall at alpha 200, centred vertically on the screen.
 */
private void drawDialog(Painter painter) {
    painter.fillRectAlpha(Display2.getScreenWidth() >> 1,
    (Display2.getScreenHeight() >> 1) - dialogHeight / 2, 0, dialogHeight, 200,
    Colors.BLUE);
}


/**
 * T9Input calls this to append a character to the current field; in any other state the character
 * is dropped.
 */
public void insertChar(char ch){
        if (state == 0 ) {
            nameInput = new StringBuffer(nameInput).append(ch).toString();
        }else if (state == 4){
            phoneInput = new StringBuffer(phoneInput).append(ch).toString();
        }else if (state == 6){
            countryInput = new StringBuffer(countryInput).append(ch).toString();
        }
}
/**
 * T9Input calls this to swap the last character of the current field: "AB" with 'C' becomes "AC".
 * An empty field is left unchanged.
 */
public void replaceLastChar(char ch){
        if (state == 0 ) {
            if (nameInput.length() == 0) return;
            StringBuffer sb = new StringBuffer(nameInput);
            sb.deleteCharAt(sb.length()-1);
            nameInput = sb.append(ch).toString();
        }else if (state == 4){
            if (phoneInput.length() == 0) return;
            StringBuffer sb = new StringBuffer(phoneInput);
            sb.deleteCharAt(sb.length()-1);
            phoneInput = sb.append(ch).toString();
        }else if (state == 6){
            if (countryInput.length() == 0) return;
            StringBuffer sb = new StringBuffer(countryInput);
            sb.deleteCharAt(sb.length()-1);
            countryInput = sb.append(ch).toString();
        }
}
/**
 * Text of the current field; in any state other than the three fields it returns phoneInput.
 */
public String getText()
        {
            if (state == 0 )
                return nameInput;
            else if (state == 4)
                return phoneInput;
            else if (state == 6)
                return countryInput;
            return phoneInput;
}
/**
 * The T9 mode is a fixed value per field: 1 (letters) for name and country, 2 (digits) for phone.
 */
public int getInputMode()
        {
            if (state == 0 )
                return 1;
            else if (state == 4)
                return 2;
            else if (state == 6)
                return 1;
            return 1;
}


}
