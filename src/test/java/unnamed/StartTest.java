package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** The start brings up the sound prompt in the stored language. */
public class StartTest {

	@Test
	public void startShowsTheSoundPromptWithYesAndNo() {
		Harness.start("memory");
		assertSame(SoundPromptScreen.getInstance(), Harness.current());
		assertEquals("Yes", Strings.get("ID_YES"));
		assertTrue(TextFont.findFont("textmenufont").isBitmap());

		// White page, the question in the middle, YES bottom-left and NO bottom-right, in black.
		BufferedImage screen = Harness.waitForColour(60, 100, 200, 40, 0x000000, 60, 50);
		assertTrue(Harness.count(screen, 0, 0, 320, 240, 0xFFFFFF, 0) > 60000);
		assertTrue(Harness.count(screen, 0, 220, 60, 20, 0x000000, 60) > 20);
		assertTrue(Harness.count(screen, 260, 220, 60, 20, 0x000000, 60) > 20);
		assertEquals(0, Harness.count(screen, 100, 220, 120, 20, 0x000000, 60));
	}
}
