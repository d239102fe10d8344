package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** The sound prompt: the answer is stored, the logo shows, then the main menu. */
public class SoundPromptTest {

	@Test
	public void rightSoftKeyTurnsSoundOffThenTheLogoAndTheMenuShow() {
		Harness.start("memory");
		Harness.waitForScreen(SoundPromptScreen.getInstance(), 5000);
		Harness.key(Harness.RIGHT_SOFT);
		assertFalse(PrefsStore.getInstance().getBoolean("EXTSOUND", true));
		assertFalse(SoundPlayer.isEnabled());

		// The logo, by the next frame: a 160x80 box in the middle of a white page.
		BufferedImage logo = Harness.waitForColour(80, 80, 160, 80, 0x3060A0, 0, 160 * 80);
		assertTrue(Harness.count(logo, 0, 0, 320, 60, 0xFFFFFF, 0) == 320 * 60);

		Harness.waitForScreen(MainMenu.getInstance(), 5000);
	}
}
