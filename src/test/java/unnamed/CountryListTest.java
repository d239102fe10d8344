package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The country list, its flags, and the game it starts. */
public class CountryListTest {

	private static void assertFlag(int rgb) {
		// The chosen country's 60x40 flag stands in its frame in the middle of the screen.
		Harness.waitForColour(131, 101, 58, 38, rgb, 0, 2000);
	}

	@Test
	public void upAndDownChooseTheCountryAndFireStartsItsGame() {
		Harness.toMenu(Harness.RIGHT_SOFT);
		Harness.key(Harness.FIRE);
		assertEquals(5, MainMenu.getInstance().state);
		assertFlag(0xC03030);
		Harness.key(Harness.UP);
		assertEquals(3, MainMenu.selectedCountry);
		assertFlag(0xD0A020);
		Harness.key(Harness.DOWN);
		Harness.key(Harness.DOWN);
		assertEquals(1, MainMenu.selectedCountry);
		assertFlag(0x208040);

		Harness.key(Harness.FIRE);
		assertSame(GameScreen.getInstance(), Harness.current());
		assertEquals(20, GameScreen.getInstance().getBoard().mineCount);
	}
}
