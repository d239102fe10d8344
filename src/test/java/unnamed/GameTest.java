package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** A game from its hint overlay to the mine that ends it. */
public class GameTest {

	/** Waits until the middle of the cell, inside its border and the cursor's, has the colour. */
	private static BufferedImage waitForCell(int row, int col, int rgb) {
		return Harness.waitForColour(63 + col * 20, 23 + row * 20, 14, 14, rgb, 0, 14 * 14);
	}

	@Test
	public void revealFlagAndExplode() {
		Harness.toMenu(Harness.RIGHT_SOFT);
		MinesweeperGame game = Harness.startGame();
		assertEquals(15, game.board.mineCount);

		// The hint overlay is up and moves are ignored until the left soft key skips it.
		assertTrue(game.hintShown);
		Harness.waitForColour(240, 140, 80, 100, 0x6080C0, 30, 2000);
		Harness.key(Harness.UP);
		assertEquals(9, game.cursorRow % 10);
		Harness.key(Harness.LEFT_SOFT);
		assertFalse(game.hintShown);

		// Left from the first column wraps to the last.
		Harness.key(Harness.LEFT);
		assertEquals(9, game.cursorCol % 10);
		Harness.key(Harness.FIRE);
		assertTrue(game.timing);
		assertFalse(game.board.mines[9][9]);
		assertTrue(game.getDisplay()[99] <= 8);

		// Flag a mine and take the flag away again.
		int mine = 0;
		while (!game.board.mines[mine / 10][mine % 10]) {
			mine++;
		}
		Harness.moveTo(game, mine / 10, mine % 10);
		Harness.key(Harness.RIGHT_SOFT);
		assertEquals(1, game.flagCount);
		// The first flag brings a hint.
		assertTrue(game.hintShown);
		Harness.key(Harness.LEFT_SOFT);
		waitForCell(mine / 10, mine % 10, 0xE02020);
		Harness.key(Harness.RIGHT_SOFT);
		assertEquals(0, game.flagCount);
		waitForCell(mine / 10, mine % 10, 0x8090A0);

		// The mine ends the game and every mine shows.
		Harness.key(Harness.FIRE);
		assertTrue(game.exploded);
		for (int i = 0; i < 100; i++) {
			if (game.board.mines[i / 10][i % 10]) {
				assertEquals(10, game.getDisplay()[i]);
				// The rows above the hint panel.
				if (i < 30) {
					waitForCell(i / 10, i % 10, 0x000000);
				}
			}
		}
		Harness.key(Harness.LEFT_SOFT);
		assertSame(MainMenu.getInstance(), Harness.current());
	}
}
