package unnamed;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Painter class used for all drawing methods.
 */
public final class Painter {

	// Our instance of the painter.
	private static Painter instance;

	/**
	 * Returns the painter instance for the given graphics object.
	 *
	 * @param graphics The graphics object for which the painter is returned.
	 */
	public static Painter create(Graphics graphics) {
		// One shared painter: the Graphics from the first call is kept and later arguments are
		// ignored.
		if (instance == null) {
			instance = new Painter(graphics);
		}
		return instance;
	}

	// The Graphics instance for this painter.
	private Graphics graphics;

	// Default painter font.
	private TextFont currentFont;

	/**
	 * Constructor.
	 */
	private Painter(Graphics graphics) {
		// Store the g object.
		this.graphics = graphics;

		// Create a new font token.
		this.currentFont = TextFont.createDefaultFont();

		// Apply default font for
		this.setFont(currentFont);
	}

	/**
	 * Draws the specified image by using the anchor point.
	 */
	public final void drawImage(Bitmap img, int x, int y, int anchor) {
		if (img == null) {
			throw new IllegalArgumentException("img might not be null");
		}

		// Draw the native image.
		graphics.drawImage(img.image, x, y, anchor);
	}

	/**
	 * Draws the selected region from an image.
	 */
	public final void drawImageRegion(Bitmap src, int xSrc, int ySrc, int width, int height, int x, int y) {
		// Get the screen size so we can reset our clip rectangle afterwards.
		int absoluteWidth = graphics.getClipWidth();
		int absoluteHeight = graphics.getClipHeight();
		int absoluteClipX = graphics.getClipX();
		int absoluteClipY = graphics.getClipY();

		// Check if the region that the image will be drawn lies on the visible part of the screen.
		if ((x + width < 0) || (x > absoluteClipX + absoluteWidth) || (y + height < 0) || (y > absoluteClipY + absoluteHeight)) {
			// Skips a region that ends left of or above 0, or starts right of or below the clip.
			return;
		}

		// Intersect the current clip with the region we want to draw the image to.
		int clipX = x > absoluteClipX ? x : absoluteClipX;
		int clipY = y > absoluteClipY ? y : absoluteClipY;
		int clipWidth = x + width > absoluteClipX + absoluteWidth ? absoluteClipX + absoluteWidth - x : width;
		int clipHeight = y + height > absoluteClipY + absoluteHeight ? absoluteClipY + absoluteHeight - y : height;
		// Intersects the target with the clip. E.g. clip 0,0,240x320 and a region at x=-10 with
		// width 50 gives clipX 0 and clipWidth 40.
		if (x < absoluteClipX) {
			clipWidth -= absoluteClipX - x;
		}
		if (y < absoluteClipY) {
			clipHeight -= absoluteClipY - y;
		}

		// Only draw when the intersection is not empty.
		if (clipWidth > 0 && clipHeight > 0) {
			// The whole image is drawn offset by (xSrc, ySrc) so that the wanted region lands at
			// (x, y); the clip hides everything else.
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);

			// Draw the image with the same anchor as Canvas.paint.
			drawImage(src, x - xSrc, y - ySrc, Graphics.TOP | Graphics.LEFT);
		}

		// Reset the clip back to the original region.
		graphics.setClip(absoluteClipX, absoluteClipY, absoluteWidth, absoluteHeight);
	}

	/**
	 * Draws the specified text with the current Font and color.
	 */
	public final void drawText(String text, int x, int y, int anchor) {

		if (text == null) {
			return;
		}

		String str = text;
		if (currentFont.isBitmap()) {
			// Bitmap fonts draw through this painter and skip the platform preparation below.
			currentFont.bitmapFont.drawString(this, str, x, y, anchor);
			return;
		}
		// On some platforms the text needs to be prepared before drawing.
		if (PlatformDetector.isPlatform(32) || PlatformDetector.isPlatform(16)) {
			str = TextUtil.prepare(str);
		}
		graphics.drawString(str, x, y, anchor);
	}

	/**
	 * Draws the outline of the selected rectangle.
	 */
	public final void drawRect(int x, int y, int width, int height) {
		graphics.drawRect(x, y, width, height);
	}

	/**
	 * Fills the selected rectangle with the current color.
	 */
	public final void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}

	/**
	 * Fills the given rectangle with an alpha color.
	 */
	public final void fillRectAlpha(int fx, int fy, int fw, int fh, int alpha, int color) {
		// 0xFF draws opaque and leaves color as the current color; 0 draws nothing.
		if (alpha == 0xFF) {
			setColor(color);
			graphics.fillRect(fx, fy, fw, fh);
		} else if (alpha == 0) {
			return;
		} else {
			// Partial alpha goes through DirectGraphics as ARGB, e.g. alpha 0x80 and color
			// 0x00FF00 give 0x8000FF00, so color must fit in 24 bits.
			DirectUtils.getDirectGraphics(graphics).fillPolygon(new int[] {fx, fx + fw, fx + fw, fx},
			                              0, new int[] {fy, fy, fy + fh, fy + fh},
			                              0, 4, alpha << 24 | color);
		}
	}

	/**
	 * Sets the font used for drawing, or the default font if null.
	 */
	public final void setFont(TextFont font) {
		// Bitmap fonts are drawn by drawText itself and are never set on graphics.
		currentFont = font == null ? TextFont.createDefaultFont() : font;

		// We need to set the font manually.
		if ((currentFont != null) && !currentFont.isBitmap()) {

			if (currentFont.font == null) {
				return;
			}
			// Errors from the platform setFont are swallowed, and the previous Graphics font
			// stays.
			try {
				graphics.setFont(currentFont.font);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets the current color for drawing.
	 */
	public final void setColor(int RGB) {
		graphics.setColor(RGB);
	}

	/**
	 * Specifies a color by its red, green, and blue components for apps that specify
	 * colors as three separate RGB values.
	 */
	public final void setColor(int red, int green, int blue) {
		// Each component must be 0..255 before Colors.rgb packs them.
		if ((red < 0) || (red > 255) || (green < 0) || (green > 255) || (blue < 0) || (blue > 255)) {
			throw new IllegalArgumentException("Value out of range");
		}

		setColor(Colors.rgb(red, green, blue));
	}

	/**
	 * Returns a 24bit value for the current color.
	 */
	public final int getColor() {
		return graphics.getColor();
	}

	/**
	 * Returns the left-most (x) coordinate of the current clipping area.
	 */
	public final int getClipX() {
		return graphics.getClipX();
	}

	/**
	 * Returns the top-most (y) coordinate of the current clipping area.
	 */
	public final int getClipY() {
		return graphics.getClipY();
	}

	/**
	 * Gets the width of the current clipping area.
	 */
	public final int getClipWidth() {
		return graphics.getClipWidth();
	}

	/**
	 * Gets the height of the current clipping area.
	 */
	public final int getClipHeight() {
		return graphics.getClipHeight();
	}

	/**
	 * Sets the current clip to the rectangle specified by the given coordinates.
	 */
	public final void setClip(int x, int y, int width, int height) {
		graphics.setClip(x, y, width, height);
	}

	/**
	 * Intersects the current clip with the specified rectangle.
	 */
	public final void clipRect(int x, int y, int width, int height) {
		graphics.clipRect(x, y, width, height);
	}
}
