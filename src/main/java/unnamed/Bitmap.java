package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * An image that the screens and fonts draw through the Painter.
 */
public final class Bitmap {

	/** The platform image. */
	public Image image;

	private Bitmap(Image image) {
		this.image = image;
	}

	/**
	 * Loads the image resource at path.
	 *
	 * @throws IOException when there is none or it cannot be decoded
	 */
	public static Bitmap load(String path) throws IOException {
		Image image = ResourceLoader.getInstance().loadImage(path);
		if (image == null) {
			throw new IOException("Cannot load image " + path);
		}
		return new Bitmap(image);
	}

	/**
	 * Makes an image of ARGB pixels; without alpha they are opaque.
	 */
	public static Bitmap fromPixels(int[] pixels, int width, int height, boolean alpha) {
		return new Bitmap(Image.createRGBImage(pixels, width, height, alpha));
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/**
	 * Copies the ARGB pixels of a region into rgb.
	 */
	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
		image.getRGB(rgb, offset, scanlength, x, y, width, height);
	}
}
