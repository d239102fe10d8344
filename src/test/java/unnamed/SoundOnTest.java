package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sound prompt's other answer: the left soft key turns sound on. */
public class SoundOnTest {

	@Test
	public void leftSoftKeyTurnsSoundOn() {
		Harness.start("memory");
		Harness.key(Harness.LEFT_SOFT);
		assertTrue(PrefsStore.getInstance().getBoolean("EXTSOUND", false));
		assertTrue(SoundPlayer.isEnabled());
		Harness.waitForScreen(MainMenu.getInstance(), 5000);
	}
}
