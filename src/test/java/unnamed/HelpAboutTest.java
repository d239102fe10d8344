/*
 * Uses key presses to open the fourth and fifth menu entries and checks that each shows the tinted
 * panel with blue text and that the right soft key brings the menu back to state 0. Separately, it
 * checks TextUtil.wrap against the menu font. After the first return, a single DOWN reaches the
 * fifth entry, so the cursor stays where the first opening left it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Help and about, and the wrapping their text rests on. */
public class HelpAboutTest {

	// The panel's 0xCCC5FF at alpha 191 over the menu's 0xE8F0FF background.
	private static final int PANEL = 0xD3CFFF;

	@BeforeClass
	public static void startAtTheMenu() {
		Harness.toMenu(Harness.RIGHT_SOFT);
	}

	/**
	 * Waits up to 15 seconds for the panel colour, within a tolerance of 3, from the given top
	 * down to 20 rows above the bottom. For top 30 that band is rows 30 to 219. It then requires
	 * more than 300 near-blue pixels in the 100 rows below the top.
	 */
	private static void assertPanelWithText(int top) {
		BufferedImage page = Harness.waitForColour(40, top, 240, 240 - top - 20, PANEL, 3, 15000);
		assertTrue(Harness.count(page, 40, top, 240, 100, 0x0000FF, 60) > 300);
	}

	@Test
	public void helpAndAboutShowTheirTextAndRightSoftReturns() {
		Harness.key(Harness.DOWN);
		Harness.key(Harness.DOWN);
		Harness.key(Harness.DOWN);
		Harness.key(Harness.FIRE);
		assertEquals(3, MainMenu.getInstance().state);
		assertPanelWithText(30);
		Harness.key(Harness.RIGHT_SOFT);
		assertEquals(0, MainMenu.getInstance().state);

		Harness.key(Harness.DOWN);
		Harness.key(Harness.FIRE);
		assertEquals(4, MainMenu.getInstance().state);
		assertPanelWithText(60);
		Harness.key(Harness.RIGHT_SOFT);
		assertEquals(0, MainMenu.getInstance().state);
	}

	@Test
	public void wrapKeepsEveryWordAndEachLineWithinTheWidth() {
		TextFont font = MainMenu.menuTextFont;
		Vector lines = new Vector();
		String text = "a few short words and one verylongwordthatcannotbebroken at the end";
		TextUtil.wrap(lines, text, 80, font);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			// A line may be wider than 80 only when it holds no space, which means it is one
			// unbreakable word.
			assertTrue(font.getStringWidth(line) <= 80 || line.indexOf(' ') == -1);
			joined.append(i == 0 ? "" : " ").append(line);
		}
		// Joining the lines with single spaces must give back the text exactly, so no word is
		// dropped or split.
		assertEquals(text, joined.toString());
		assertTrue(lines.contains("verylongwordthatcannotbebroken"));
	}
}
