package unnamed;

import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Display;

import minesweeper.Main;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts minesweeper.Main the way MicroEmulator does, with no window, and drives its canvas.
 */
final class Harness {

	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	private Harness() {
	}

	/**
	 * Starts the MIDlet with the given record store ("memory" or "file") and waits for its first
	 * frame.
	 */
	static void start(String rms) {
		Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "--resizableDevice", "320", "240",
				"minesweeper.Main"});
		waitFor(new Condition() {
			public boolean holds() {
				return displayImage() != null;
			}
		}, 10000);
	}

	/**
	 * Starts the MIDlet, answers the sound prompt with the given soft key and waits until the
	 * menu's title has slid in.
	 */
	static void toMenu(int answer) {
		start("memory");
		key(answer);
		waitForScreen(MainMenu.getInstance(), 5000);
		sleep(1000);
	}

	/** From the menu's first item, starts a game in Lebanon and waits until the board has slid in. */
	static MinesweeperGame startGame() {
		key(FIRE);
		key(FIRE);
		waitForScreen(GameScreen.getInstance(), 5000);
		sleep(3500);
		return GameScreen.getInstance().level;
	}

	/** Moves the game's cursor to the cell with arrow keys. */
	static void moveTo(MinesweeperGame game, int row, int col) {
		while (game.cursorRow % 10 != row) {
			key(game.cursorRow % 10 < row ? DOWN : UP);
		}
		while (game.cursorCol % 10 != col) {
			key(game.cursorCol % 10 < col ? RIGHT : LEFT);
		}
	}

	/** Reads a field that the program keeps to itself; owner is the object or, for a static one, its class. */
	static Object field(Object owner, String name) {
		try {
			Class type = owner instanceof Class ? (Class) owner : owner.getClass();
			java.lang.reflect.Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner instanceof Class ? null : owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The state of a SoundPlayer's MMAPI player. */
	static int playerState(Object sound) {
		return ((MediaPlayerWrapper) field(sound, "player")).getState();
	}

	/** Forgets the settings read so far, so the next PrefsStore reads them from the record store again. */
	static void reloadPrefs() {
		try {
			java.lang.reflect.Field field = PrefsStore.class.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Presses and releases a key and waits until the canvas has handled both. */
	static void key(int keyCode) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
		settle();
	}

	static void tap(int x, int y) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
		settle();
	}

	/** Waits until the events queued so far have been handled. */
	static void settle() {
		final boolean[] done = {false};
		Display.getDisplay(Main.getInstance()).callSerially(new Runnable() {
			public void run() {
				done[0] = true;
			}
		});
		waitFor(new Condition() {
			public boolean holds() {
				return done[0];
			}
		}, 5000);
	}

	static GameListener current() {
		return Display2.getInstance().current;
	}

	/** Waits until the given screen is shown. */
	static void waitForScreen(final GameListener screen, long millis) {
		waitFor(new Condition() {
			public boolean holds() {
				return current() == screen;
			}
		}, millis);
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(Condition condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			sleep(20);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	private static BufferedImage displayImage() {
		J2SEMutableImage image = (J2SEMutableImage) ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay())
				.getDisplayImage();
		return image == null ? null : (BufferedImage) image.getImage();
	}

	/** A copy of the last whole frame, taken between two events of the display, never during a paint. */
	static BufferedImage screen() {
		sleep(120);
		final BufferedImage[] frame = {null};
		Display.getDisplay(Main.getInstance()).callSerially(new Runnable() {
			public void run() {
				BufferedImage src = displayImage();
				BufferedImage copy = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
				copy.getGraphics().drawImage(src, 0, 0, null);
				frame[0] = copy;
			}
		});
		waitFor(new Condition() {
			public boolean holds() {
				return frame[0] != null;
			}
		}, 5000);
		return frame[0];
	}

	/**
	 * Waits until the screen shows at least atLeast pixels of the colour in the region, and
	 * returns that frame.
	 */
	static BufferedImage waitForColour(int x, int y, int w, int h, int rgb, int tolerance, int atLeast) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			BufferedImage image = screen();
			int n = count(image, x, y, w, h, rgb, tolerance);
			if (n >= atLeast) {
				return image;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("only " + n + " pixels of " + Integer.toHexString(rgb));
			}
		}
	}

	/** Counts the pixels of the region that have the given colour, within a tolerance per part. */
	static int count(BufferedImage image, int x0, int y0, int w, int h, int rgb, int tolerance) {
		int n = 0;
		for (int y = y0; y < y0 + h; y++) {
			for (int x = x0; x < x0 + w; x++) {
				int p = image.getRGB(x, y);
				if (Math.abs(((p >> 16) & 0xFF) - ((rgb >> 16) & 0xFF)) <= tolerance
						&& Math.abs(((p >> 8) & 0xFF) - ((rgb >> 8) & 0xFF)) <= tolerance
						&& Math.abs((p & 0xFF) - (rgb & 0xFF)) <= tolerance) {
					n++;
				}
			}
		}
		return n;
	}

	/** The mean row of the pixels of the given colour, or -1 when there are none. */
	static int meanRow(BufferedImage image, int rgb, int tolerance) {
		long sum = 0;
		int n = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			n += count(image, 0, y, image.getWidth(), 1, rgb, tolerance);
			sum += (long) y * count(image, 0, y, image.getWidth(), 1, rgb, tolerance);
		}
		return n == 0 ? -1 : (int) (sum / n);
	}
}
