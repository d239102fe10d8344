/*
 * Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves. It holds only the
 * call the project makes: fillPolygon with an ARGB colour, drawn for real with MIDP 2.0's
 * Graphics.drawRGB, which blends each pixel by its alpha.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectGraphics {

    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Fills the polygon of the given points with an ARGB colour, one row of pixels at a time.
     * A pixel is inside when its centre is (even-odd rule).
     */
    public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor) {
        if (nPoints < 3) {
            return;
        }
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (int i = 0; i < nPoints; i++) {
            top = Math.min(top, yPoints[yOffset + i]);
            bottom = Math.max(bottom, yPoints[yOffset + i]);
        }
        // Only the rows inside the clip are drawn.
        top = Math.max(top, graphics.getClipY());
        bottom = Math.min(bottom, graphics.getClipY() + graphics.getClipHeight());

        int[] crossings = new int[nPoints];
        int[] row = new int[0];
        for (int y = top; y < bottom; y++) {
            int count = 0;
            for (int i = 0, j = nPoints - 1; i < nPoints; j = i++) {
                int xi = xPoints[xOffset + i], yi = yPoints[yOffset + i];
                int xj = xPoints[xOffset + j], yj = yPoints[yOffset + j];
                // The edge from j to i crosses the centre line of this row.
                if ((yi <= y) != (yj <= y)) {
                    crossings[count++] = xi + (int) ((long) (y - yi) * (xj - xi) / (yj - yi));
                }
            }
            // Sort the crossings so that they pair up as spans.
            for (int i = 1; i < count; i++) {
                int v = crossings[i];
                int k = i - 1;
                while (k >= 0 && crossings[k] > v) {
                    crossings[k + 1] = crossings[k];
                    k--;
                }
                crossings[k + 1] = v;
            }
            for (int i = 0; i + 1 < count; i += 2) {
                int width = crossings[i + 1] - crossings[i];
                if (width <= 0) {
                    continue;
                }
                if (row.length < width) {
                    row = new int[width];
                    for (int k = 0; k < width; k++) {
                        row[k] = argbColor;
                    }
                }
                graphics.drawRGB(row, 0, width, crossings[i], y, width, 1, true);
            }
        }
    }
}
