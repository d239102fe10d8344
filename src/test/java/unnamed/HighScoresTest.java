package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.BeforeClass;
import org.junit.Test;

/** The high-score page, and the table it shows. */
public class HighScoresTest {

	@BeforeClass
	public static void startAtTheMenu() {
		Harness.toMenu(Harness.RIGHT_SOFT);
	}

	@Test
	public void pageShowsThreeRowsAndLeftAndRightSwitchTheCountry() {
		Harness.key(Harness.DOWN);
		Harness.key(Harness.DOWN);
		Harness.key(Harness.FIRE);
		assertEquals(2, MainMenu.getInstance().state);
		// Lebanon's flag, the two arrows beside it and three rows of text below.
		BufferedImage page = Harness.waitForColour(161, 101, 58, 38, 0xC03030, 0, 2000);
		assertTrue(Harness.count(page, 144, 114, 12, 12, 0x3060A0, 0) > 100);
		assertTrue(Harness.count(page, 224, 114, 12, 12, 0x3060A0, 0) > 100);
		for (int row = 0; row < 3; row++) {
			assertTrue(Harness.count(page, 140, 142 + row * 15, 100, 12, 0x0000FF, 60) > 30);
		}
		assertEquals(0, Harness.count(page, 140, 142 + 3 * 15, 100, 12, 0x0000FF, 60));

		Harness.key(Harness.LEFT);
		assertEquals(1, MainMenu.selectedCountry);
		Harness.waitForColour(161, 101, 58, 38, 0x208040, 0, 2000);
		Harness.key(Harness.RIGHT);
		Harness.key(Harness.RIGHT);
		assertEquals(3, MainMenu.selectedCountry);
		Harness.key(Harness.RIGHT_SOFT);
		assertEquals(0, MainMenu.getInstance().state);
	}

	@Test
	public void aFasterTimeEntersItsPageAndIsKept() {
		String[] seeded = HighScores.getScoreRows(2);
		assertArrayEquals(new String[] {"NAME    999", "NAME    999", "NAME    999", null}, seeded);

		HighScores.saveScore(2, "ANN", 50);
		// A tie goes below the time already there; a time slower than the whole page stays out.
		HighScores.saveScore(2, "BOB", 50);
		HighScores.saveScore(2, "CAT", 1000);
		String[] expected = {"ANN    50", "BOB    50", "NAME    999", null};
		assertArrayEquals(expected, HighScores.getScoreRows(2));
		assertArrayEquals(seeded, HighScores.getScoreRows(1));
		assertArrayEquals(seeded, HighScores.getScoreRows(3));

		// Read back from the record store, as the next start does.
		Harness.reloadPrefs();
		assertArrayEquals(expected, HighScores.getScoreRows(2));
		assertEquals(12, PrefsStore.getInstance().getVector("TIME").size());
	}
}
