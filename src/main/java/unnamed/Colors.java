/*
 * Named colours as 0xRRGGBB ints with no alpha byte, built by rgb, which keeps only each channel's
 * low 8 bits.
 */
package unnamed;

/**
 * Defines colors constants for convenience.
 */
public final class Colors {
    private Colors() {}   // never called
    
    public static final int WHITE = rgb(255, 255, 255);
    public static final int BLACK = rgb(0, 0, 0);
    public static final int RED = rgb(255, 0, 0);
    public static final int BLUE = rgb(0, 0, 255);
    
    public static int rgb(int r, int g, int b) {
        return (r & 0x0FF) << 16 | (g & 0x0FF) << 8 | (b & 0x0FF);
    }
    
}
