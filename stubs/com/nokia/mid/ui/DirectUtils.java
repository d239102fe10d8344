/*
 * Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves. It holds only the
 * call the project makes and draws through MIDP 2.0.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectUtils {

    private DirectUtils() {
    }

    /**
     * Returns the DirectGraphics that draws on the given Graphics.
     */
    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
