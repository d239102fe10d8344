package unnamed;

/**
 * Turns a pointer press into the key whose label the screens draw there: the bottom-left corner
 * is the left soft key, the bottom-right corner the right soft key, anywhere else fire.
 */
public final class Layout {

	// The screen size the corners are measured from.
	private static int width;
	private static int height;

	private Layout() {
	}

	public static void apply(int w, int h) {
		width = w;
		height = h;
	}

	/**
	 * Hands the key for a press at (x, y) to the current screen. A corner is a quarter of the
	 * width wide and a sixth of the height high.
	 */
	public static void handlePointer(int x, int y) {
		int key = PlatformDetector.fireKey;
		if (y >= height - height / 6) {
			if (x < width / 4) {
				key = PlatformDetector.leftSoftKey;
			} else if (x >= width - width / 4) {
				key = PlatformDetector.rightSoftKey;
			}
		}
		Display2.getInstance().keyPressed(key);
	}
}
