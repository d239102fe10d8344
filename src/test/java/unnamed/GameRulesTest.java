/*
 * Tests the rules of the mine field, the game, the name form and the hint overlay by calling their
 * objects directly rather than through key events. Mine placement and neighbour counts are checked
 * against a count made here. The flood opening, flag toggling, win and loss are checked after
 * moves made by setting the cursor and sending keys. The emulator is started once for the class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the game and the name form rest on. */
public class GameRulesTest {

	@BeforeClass
	public static void startEmulator() {
		// The game and form tests read GameScreen and Display2 state, which exists only once the
		// MIDlet runs.
		Harness.start("memory");
		// With hints off, a first flag brings no overlay; GameTest shows such an overlay
		// swallowing moves until it is skipped.
		MinesweeperGame.hintsEnabled = false;
	}

	/**
	 * Counts mines among the up to eight neighbours of a cell on the 10x10 board; for the corner
	 * (0,0), only three cells are inside.
	 */
	private static int minesAround(MineField field, int row, int col) {
		int n = 0;
		for (int r = row - 1; r <= row + 1; r++) {
			for (int c = col - 1; c <= col + 1; c++) {
				if (r >= 0 && r < 10 && c >= 0 && c < 10 && (r != row || c != col) && field.mines[r][c]) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void minesStayOffTheFirstCellAndCountsSayHowManyTouch() {
		MineField field = new MineField();
		field.setMineCount(30);
		field.placeMines(4, 7);
		int mines = 0;
		for (int i = 0; i < 100; i++) {
			if (field.mines[i / 10][i % 10]) {
				mines++;
				// A mine's own count cell holds 10, not a neighbour count.
				assertEquals(10, field.counts[i / 10][i % 10]);
			} else {
				assertEquals(minesAround(field, i / 10, i % 10), field.counts[i / 10][i % 10]);
			}
		}
		assertEquals(30, mines);
		assertFalse(field.mines[4][7]);
	}

	/**
	 * The cursor is read modulo 10, as Harness.moveTo reads it, so 1000 + row names the same cell;
	 * -5 is Harness.FIRE, which opens the cell.
	 */
	private static void reveal(MinesweeperGame game, int row, int col) {
		game.cursorRow = 1000 + row;
		game.cursorCol = 1000 + col;
		game.onKey(-5);
	}

	@Test
	public void floodFlagsAndTheWin() {
		MinesweeperGame game = new MinesweeperGame();
		game.reset();
		reveal(game, 9, 0);
		int[] shown = game.getDisplay();

		// Opened: the first cell and, through every zero, all that touch a zero.
		boolean[] open = new boolean[100];
		open[90] = true;
		for (boolean grew = true; grew;) {
			grew = false;
			for (int i = 0; i < 100; i++) {
				if (open[i] && game.board.counts[i / 10][i % 10] == 0) {
					for (int j = 0; j < 100; j++) {
						if (!open[j] && Math.abs(j / 10 - i / 10) <= 1 && Math.abs(j % 10 - i % 10) <= 1) {
							open[j] = grew = true;
						}
					}
				}
			}
		}
		for (int i = 0; i < 100; i++) {
			// A hidden cell shows 11.
			assertEquals(open[i] ? game.board.counts[i / 10][i % 10] : 11, shown[i]);
		}

		// A flag goes on a hidden cell only, and comes off again.
		game.onKey(-7);
		assertEquals(0, game.flagCount);
		int mine = 0;
		while (!game.board.mines[mine / 10][mine % 10]) {
			mine++;
		}
		game.cursorRow = 1000 + mine / 10;
		game.cursorCol = 1000 + mine % 10;
		// The first mine in row order is flagged; a flagged cell shows 9.
		game.onKey(-7);
		assertEquals(1, game.flagCount);
		assertEquals(9, game.getDisplay()[mine]);
		// The first press removes the flag and the second puts it back, so the count returns to 1.
		game.onKey(-7);
		game.onKey(-7);
		assertEquals(1, game.flagCount);

		// Won once every cell but the mines is open, flagged mines included.
		int last = openAllSafeCellsButOne(game);
		if (last != -1) {
			assertFalse(game.gameOver);
			reveal(game, last / 10, last % 10);
		}
		assertTrue(game.won);
		assertFalse(game.exploded);
		// A win sets GameScreen's pending screen switch.
		assertTrue(GameScreen.pendingSwitch);
	}

	/** Opens safe cells until at most one is hidden, and returns that one or -1. */
	private static int openAllSafeCellsButOne(MinesweeperGame game) {
		// Each pass opens the first hidden safe cell, which may flood more open. It returns that
		// cell once it is the only one hidden, or -1 once none are.
		while (true) {
			int hidden = 0;
			int first = -1;
			for (int i = 0; i < 100; i++) {
				if (!game.board.mines[i / 10][i % 10] && game.getDisplay()[i] == 11) {
					first = first == -1 ? i : first;
					hidden++;
				}
			}
			if (hidden <= 1) {
				return first;
			}
			reveal(game, first / 10, first % 10);
		}
	}

	@Test
	public void aMineOpenedWithOneSafeCellLeftIsALoss() {
		MinesweeperGame game = new MinesweeperGame();
		// If the boards leave no safe cell hidden, -1 means the game is already won, so new boards
		// are dealt until one safe cell is left.
		do {
			game.reset();
			reveal(game, 0, 0);
		} while (openAllSafeCellsButOne(game) == -1);
		int mine = 0;
		while (!game.board.mines[mine / 10][mine % 10]) {
			mine++;
		}
		reveal(game, mine / 10, mine % 10);
		assertTrue(game.exploded);
		assertFalse(game.won);
		// A loss leaves the pending screen switch unset.
		assertFalse(GameScreen.pendingSwitch);
	}

	@Test
	public void t9CyclesLettersTakesDigitsForThePhoneAndSwitchesCase() {
		NameEntryScreen form = new NameEntryScreen();
		// After an 800 ms pause the letter is committed, so the next press starts a new one; the
		// '3' after the later pause adds "d".
		Harness.sleep(800);
		for (int i = 0; i < 3; i++) {
			form.onKeyPressed('2');
		}
		assertEquals("c", form.getText());
		// A fourth press wraps to the first letter; '#' makes the next ones upper case.
		form.onKeyPressed('2');
		assertEquals("a", form.getText());
		form.onKeyPressed('#');
		form.onKeyPressed('3');
		form.onKeyPressed('3');
		assertEquals("aE", form.getText());
		form.onKeyPressed('#');
		Harness.sleep(800);
		form.onKeyPressed('3');
		assertEquals("aEd", form.getText());
		form.onKeyPressed('1');
		assertEquals("aEd", form.getText());

		// DOWN moves to the next field, which takes digits, so two presses of '2' give "22".
		form.onKeyPressed(Harness.DOWN);
		form.onKeyPressed('2');
		form.onKeyPressed('2');
		assertEquals("22", form.getText());
	}

	@Test
	public void nameFormKeepsEmptyFieldsAndSkipLeaves() {
		Display2.getInstance().setScreen(NameEntryScreen.getInstance());
		NameEntryScreen form = NameEntryScreen.getInstance();
		Harness.sleep(800);
		// A single letter, with the other fields empty, does not pass the left soft key's check,
		// and the form stays shown.
		form.onKeyPressed('4');
		form.onKeyPressed(Harness.LEFT_SOFT);
		assertTrue(((Boolean) Harness.field(form, "showError")).booleanValue());
		assertSame(form, Harness.current());
		// The next typed key clears the red marks.
		form.onKeyPressed('4');
		assertFalse(((Boolean) Harness.field(form, "showError")).booleanValue());

		Harness.key(Harness.RIGHT_SOFT);
		assertSame(MainMenu.getInstance(), Harness.current());
	}

	@Test
	public void aHintOfFiveLinesScrollsRoundAgain() throws Exception {
		// The overlay scrolls through a hint's lines less five, and at least one.
		Vector lines = new Vector();
		for (int i = 0; i < 5; i++) {
			lines.addElement("LINE");
		}
		set("currentHints", lines);
		set("hintScrollY", new Integer(0));
		// Painter.instance is set only after a frame is painted; the hint drawing needs it.
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return Harness.field(Painter.class, "instance") != null;
			}
		}, 5000);
		Method paintHints = GameScreen.class.getDeclaredMethod("paintHints", Painter.class);
		paintHints.setAccessible(true);
		paintHints.invoke(GameScreen.getInstance(), Harness.field(Painter.class, "instance"));
		// With five lines, the scroll wraps round and is expected at 160, two thirds of the
		// 240-pixel height that Harness.start gives the screen.
		assertEquals(240 * 2 / 3, ((Integer) Harness.field(GameScreen.class, "hintScrollY")).intValue());
	}

	private static void set(String name, Object value) throws Exception {
		Field field = GameScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		// The fields are static, so there is no target object.
		field.set(null, value);
	}
}
