/*
 * Taps screen positions instead of pressing keys. Bottom-left answers the sound prompt with sound
 * on, the centre opens a menu entry or starts the game clock, and bottom-right goes back or flags
 * the cell under the cursor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A tap is the key whose label the screen draws there. */
public class PointerTest {

	@Test
	public void tapsAnswerThePromptMoveThroughTheMenuAndFlag() {
		Harness.start("memory");
		Harness.tap(10, 230);
		assertTrue(PrefsStore.getInstance().getBoolean("EXTSOUND", false));
		Harness.waitForScreen(MainMenu.getInstance(), 5000);
		Harness.sleep(1000);

		Harness.tap(160, 120);
		assertEquals(5, MainMenu.getInstance().state);
		Harness.tap(310, 230);
		assertEquals(0, MainMenu.getInstance().state);

		MinesweeperGame game = Harness.startGame();
		Harness.tap(10, 230);
		assertFalse(game.hintShown);
		Harness.tap(160, 120);
		assertTrue(game.timing);
		// Scans the 10x10 board in row-major order for the first mine. Index i maps to row i/10
		// and column i%10, so 23 is row 2, column 3.
		int mine = 0;
		while (!game.board.mines[mine / 10][mine % 10]) {
			mine++;
		}
		Harness.moveTo(game, mine / 10, mine % 10);
		Harness.tap(310, 230);
		assertEquals(1, game.flagCount);
	}
}
