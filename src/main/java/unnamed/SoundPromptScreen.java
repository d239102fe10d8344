/*
 * A singleton screen asks whether sound should be on, then shows the logo and moves to the menu.
 * In state 0 it draws the question with yes and no labels. A key press sets the sound flag,
 * switches to state 1 and resets the tick counter. onTick runs every 500 ms and moves state
 * forward until it exceeds 1, then calls showMenuScreen. onShow loads the logo and resets the
 * state, and onHide drops the logo.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import minesweeper.Main;

/**
 * Экран с вопросом о включении звука, после ответа показывает логотип
 * и переходит в меню.
 */
public final class SoundPromptScreen extends DefaultGameListener {
    /**
     * Instance of this class.
     */
    private static SoundPromptScreen instance;

    /**
     * Font.
     */
    private TextFont font = TextFont.findFont("f1");

    /**
     * Loaded in onShow and dropped in onHide; it stays null when the image failed to load.
     */
    private Bitmap logo;

    /** текущее состояние показа */
    private int state = 0;

    /**
     * Число тиков с момента смены состояния.
     */
    private int elapsedTicks;

    static {
        // The result of this lookup is discarded.
        TextFont.findFont("textmenufont");
    }

    /**
     * This method return the instance of this class.
     *
     * @return the instance.
     */
    public static SoundPromptScreen getInstance() {
        // Lazy creation with no lock, so the first call is expected on a single thread.
        if(instance == null) {
            instance = new SoundPromptScreen();
        }
        return instance;
    }

    private SoundPromptScreen() {
    }

    /** Обрабатываем события указателя */
    public final void onPointerEvent(int x, int y) {
        Layout.handlePointer(x, y);
    }

    /**
     * Загрузка логотипа при показе экрана.
     */
    public final void onShow() {
        try {
            // On failure only a message is printed; logo stays null and state 1 still passes it to
            // drawImage.
            this.logo = Bitmap.load("/logo.png");
        }
        catch(IOException e) {
            System.out.println("error splash image");
        }
        // elapsedTicks is not reset here, only in onKeyPressed.
        this.state = 0;
    }

    public final void onTick() {
        this.elapsedTicks++;

        // State 0 never moves forward here. After a key, state=1 and elapsedTicks=0. Ticks raise
        // elapsedTicks to 1, 2, 3, and at 3 > 2·1 state becomes 2.
        if(this.state > 0 && (this.elapsedTicks > 2 * this.state)) {
            this.state++;
        }

        // This runs in the same tick that reaches state 2, so the logo stays up about three 500 ms
        // ticks after the key.
        if(this.state > 1) {
            Main.getInstance().showMenuScreen();
        }
    }

    public final long getFrameDelay() {
        return 500;
    }

    public final void paint(Painter painter) {
        switch(state) {
            case 0:
                painter.setColor(Colors.WHITE);
                painter.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
                painter.setFont(font);
                painter.setColor(Colors.BLACK);
                // Centring subtracts half the text width from the mid x and half the font height
                // from the mid y.
                painter.drawText(Strings.get("ID_ASK_SOUND").toUpperCase(),
                    (Display2.getWidth() / 2 - font.getStringWidth(Strings.get("ID_ASK_SOUND").toUpperCase()) / 2),
                    Display2.getHeight() / 2 - font.getHeight() / 2, Graphics.LEFT | Graphics.TOP);

                painter.drawText(Strings.get("ID_YES").toUpperCase(), 0,
                    (Display2.getHeight() - font.getHeight()), Graphics.LEFT | Graphics.TOP);

                // RIGHT anchoring at the full width keeps the no label flush with the right edge;
                // yes sits at the bottom-left.
                painter.drawText(Strings.get("ID_NO").toUpperCase(), Display2.getWidth(),
                    Display2.getHeight() - font.getHeight(), Graphics.RIGHT | Graphics.TOP);
                break;

            case 1:
                painter.setColor(Colors.WHITE);
                painter.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
                painter.drawImage(this.logo, (Display2.getWidth() >> 1), (Display2.getHeight() >> 1),
                    Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 2:
                painter.setColor(Colors.WHITE);
                painter.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
                break;
        }
    }


    public final void onKeyPressed(int keyCode) {
        // The key code is converted to a game action before it is compared; -6 and -7 equal the
        // default leftSoftKey and rightSoftKey values in PlatformDetector.
        switch(Display2.getCanvas().getGameAction(keyCode)) {
            case -7:
                SoundPlayer.setEnabled(false);
                this.state = 1;
                // Resetting the counter makes the logo timing in onTick start from this key press.
                this.elapsedTicks = 0;
                break;

            case -6:
                SoundPlayer.setEnabled(true);
                this.state = 1;
                this.elapsedTicks = 0;
                break;
        }
    }

    public final void onHide() {
        // The logo is loaded again by the next onShow.
        this.logo = null;
    }
}
