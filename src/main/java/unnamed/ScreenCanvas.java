/*
 * Canvas base whose width and height come from one static screen size shared by all instances, not
 * from the platform. The size is read from the platform or fixed by the caller; entering
 * full-screen mode updates an unfixed size, mapping a few known heights to larger ones when the
 * reported height stays the same.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public abstract class ScreenCanvas extends Canvas {

    private static final TextFont defaultStyle = TextFont.createFont(0, 0, 0);
    
    protected static int screenWidth;
    
    protected static int screenHeight;
    
    /**
     * True only when the caller fixed the size; full-screen changes then leave it alone.
     */
    private boolean sizeLocked = false;
    
    ScreenCanvas() {
        setScreenSize(super.getWidth(), super.getHeight());
        sizeLocked = false;
    }
    
    ScreenCanvas(int width, int height) {
        setScreenSize(width, height);
        sizeLocked = true;
    }
    
    protected static void setScreenSize(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }
    
    /**
     * Exchanges the stored sizes, so 240 by 320 becomes 320 by 240.
     */
    protected final void swapScreenSize() {
        setScreenSize(screenHeight, screenWidth);
    }
    
    public void setFullScreenMode(boolean fs) {
        // Read before switching, so a change in height can be detected.
        final int screenHeightOld = super.getHeight();

        super.setFullScreenMode(fs);
        /*
         * If the height didn't change after switching to full screen mode,
         * known heights are mapped to their full screen heights; otherwise the
         * new size is taken as reported.
         */
        if (fs && !sizeLocked) {
            if (screenHeightOld == super.getHeight()) {
                // E.g. a height that stays 198 is stored as 240; unlisted heights keep the old
                // size.
                switch (screenHeightOld) {
                    case 198:
                        setScreenSize(super.getWidth(),240);
                        break;
                    case 182: 
                        setScreenSize(super.getWidth(),204);
                        break;
                    case 273:
                    case 278:
                        setScreenSize(super.getWidth(), 320);
                        break;
                    case 144:
                        setScreenSize(super.getWidth(), 208);
                        break;
                }
            } else {
                setScreenSize(super.getWidth(), super.getHeight());
            }
        }
    }
    
    public static int getScreenWidth() {
        return screenWidth;
    }
    
    public static int getScreenHeight() {
        return screenHeight;
    }
    
    public int getWidth() {
        return screenWidth;
    }
    
    public int getHeight() {
        return screenHeight;
    }
    
}
