package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/** The sprite data read, and the bounds the screens lay the board and flags out with. */
public class SpriteTest {

	private static Bitmap image;

	@BeforeClass
	public static void startEmulator() throws Exception {
		// Images need the emulator's device.
		Harness.start("memory");
		image = Bitmap.load("/elements.png");
	}

	@Test
	public void boundsAreTheFrameSizeOfEachSheet() throws Exception {
		Sprite cells = new Sprite(image, ResourceLoader.readBytes("/elements.ebin"));
		cells.setFrame(12);
		assertEquals(20, cells.getWidth());
		assertEquals(20, cells.getHeight());
		try {
			cells.setFrame(13);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		Sprite flags = new Sprite(Bitmap.load("/flags.png"), ResourceLoader.readBytes("/flags.ebin"));
		flags.setFrame(3);
		assertEquals(60, flags.getWidth());
		assertEquals(40, flags.getHeight());
	}

	@Test
	public void piecesOfOneFrameAreBoundTogether() {
		// NIBE: a 10x4 and a 5x5 region, one frame of both at (0,0) and (-2,3).
		byte[] data = {'N', 'I', 'B', 'E', 0, 2, 0, 0, 0, 0, 0, 10, 0, 4, 0, 10, 0, 0, 0, 5, 0, 5, 0, 1, 0, 2,
				0, 0, 0, 0, 0, 0, 0, 1, -1, -2, 0, 3};
		Sprite sprite = new Sprite(image, data);
		assertEquals(12, sprite.getWidth());
		assertEquals(8, sprite.getHeight());

		// Raw: 12 bytes a frame.
		byte[] raw = {0, 0, 0, 0, 0, 7, 0, 9, 0, 0, 0, 0, 0, 7, 0, 0, 0, 3, 0, 2, 0, 1, 0, 1};
		Sprite twoFrames = new Sprite(image, raw);
		twoFrames.setFrame(1);
		assertEquals(3, twoFrames.getWidth());
		assertEquals(2, twoFrames.getHeight());
		try {
			new Sprite(image, new byte[3]);
			fail();
		} catch (NullPointerException expected) {
		}
	}
}
