/*
 * Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves. It holds only the
 * call the project makes: fillPolygon with an ARGB colour, drawn for real as a MIDP 2.0 image of
 * ARGB pixels, which Graphics.drawImage blends by their alpha.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DirectGraphics {

    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Fills the polygon of the given points with an ARGB colour. A pixel is inside when its
     * centre is (even-odd rule).
     */
    public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor) {
        if (nPoints < 3) {
            return;
        }
        int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
        for (int i = 0; i < nPoints; i++) {
            left = Math.min(left, xPoints[xOffset + i]);
            right = Math.max(right, xPoints[xOffset + i]);
            top = Math.min(top, yPoints[yOffset + i]);
            bottom = Math.max(bottom, yPoints[yOffset + i]);
        }
        int width = right - left;
        int height = bottom - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        // The pixels of the bounding box: the colour inside the polygon, transparent outside.
        int[] pixels = new int[width * height];
        int[] crossings = new int[nPoints];
        for (int y = top; y < bottom; y++) {
            int count = 0;
            for (int i = 0, j = nPoints - 1; i < nPoints; j = i++) {
                int xi = xPoints[xOffset + i], yi = yPoints[yOffset + i];
                int xj = xPoints[xOffset + j], yj = yPoints[yOffset + j];
                // The edge from j to i crosses this row.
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
                for (int x = crossings[i]; x < crossings[i + 1]; x++) {
                    pixels[(y - top) * width + (x - left)] = argbColor;
                }
            }
        }
        graphics.drawImage(Image.createRGBImage(pixels, width, height, true), left, top, Graphics.TOP | Graphics.LEFT);
    }
}
