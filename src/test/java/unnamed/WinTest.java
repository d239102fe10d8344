package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A won game, the name form, and the time in the high scores. */
public class WinTest {

	@Test
	public void openingEverySafeCellWinsAndTheNameFormSavesTheTime() {
		Harness.toMenu(Harness.RIGHT_SOFT);
		MinesweeperGame game = Harness.startGame();
		Harness.key(Harness.LEFT_SOFT);
		Harness.key(Harness.FIRE);
		for (int i = 0; i < 100 && !game.won; i++) {
			int row = 9 - i / 10;
			int col = row % 2 == 1 ? i % 10 : 9 - i % 10;
			if (!game.board.mines[row][col] && game.getDisplay()[row * 10 + col] == 11) {
				Harness.moveTo(game, row, col);
				Harness.key(Harness.FIRE);
			}
		}
		assertTrue(game.won);

		// After the hint overlay, the name form. It is made before the key, as the frame after the
		// key would make a second one if this thread made it at the same time.
		NameEntryScreen form = NameEntryScreen.getInstance();
		Harness.key(Harness.LEFT_SOFT);
		Harness.waitForScreen(form, 5000);

		// DONE with empty fields stays, with the empty boxes red.
		Harness.key(Harness.LEFT_SOFT);
		assertSame(form, Harness.current());
		Harness.waitForColour(0, 100, 320, 70, 0xFF0000, 0, 200);

		Harness.key('2');
		Harness.key('2');
		Harness.sleep(800);
		Harness.key('6');
		Harness.key(Harness.DOWN);
		Harness.key('5');
		Harness.key('5');
		Harness.key(Harness.DOWN);
		Harness.key('8');
		Harness.sleep(800);
		Harness.key('8');
		Harness.key(Harness.FIRE);
		assertEquals("t", form.getText());
		Harness.key(Harness.UP);
		assertEquals("55", form.getText());

		Harness.key(Harness.LEFT_SOFT);
		assertSame(MainMenu.getInstance(), Harness.current());
		assertEquals(2, MainMenu.getInstance().state);
		assertEquals("bm    " + GameScreen.elapsedSeconds, HighScores.getScoreRows(0)[0]);
	}
}
