package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** The main menu: the title slides in, the bombs bounce and up and down move the red item. */
public class MainMenuTest {

	@Test
	public void titleSlidesInBombsBounceAndTheRedItemMoves() {
		Harness.start("memory");
		Harness.key(Harness.RIGHT_SOFT);
		Harness.waitForScreen(MainMenu.getInstance(), 5000);

		// While it slides, the title stands above its place; then it fills the top 40 rows.
		BufferedImage sliding = Harness.screen();
		assertTrue(Harness.count(sliding, 0, 0, 320, 40, 0x3060A0, 0) < 320 * 40);
		Harness.sleep(1000);
		BufferedImage first = Harness.screen();
		assertEquals(320 * 40, Harness.count(first, 0, 0, 320, 40, 0x3060A0, 0) + Harness.count(first, 0, 0, 320, 40, 0x303030, 0));

		// Five 20x20 bombs, somewhere else a frame later.
		assertEquals(5 * 400, Harness.count(first, 0, 0, 320, 240, 0x303030, 0), 400 * 4);
		BufferedImage later = Harness.screen();
		assertFalse(Harness.meanRow(first, 0x303030, 0) == Harness.meanRow(later, 0x303030, 0)
				&& Harness.count(first, 0, 0, 160, 240, 0x303030, 0) == Harness.count(later, 0, 0, 160, 240, 0x303030, 0));

		// The red item steps one line down and back.
		int row0 = Harness.meanRow(first, 0xFF0000, 40);
		Harness.key(Harness.DOWN);
		assertEquals(15, redRowOnceMoved(row0) - row0, 2);
		Harness.key(Harness.UP);
		Harness.key(Harness.UP);
		assertEquals(row0, redRowOnceMoved(row0 + 15), 2);
	}

	/** The mean row of the red item once it has left the given row. */
	private static int redRowOnceMoved(int from) {
		for (int i = 0; i < 20; i++) {
			int row = Harness.meanRow(Harness.screen(), 0xFF0000, 40);
			if (Math.abs(row - from) > 2) {
				return row;
			}
		}
		return from;
	}
}
