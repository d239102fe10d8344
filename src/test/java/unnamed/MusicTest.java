/*
 * Reads private fields by reflection to check that the menu music is started with a loop count of
 * -1. Two FIRE presses then close the menu's underlying Player while the game screen's music
 * starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

/** The menu's tune loops while sound is on, and the game's takes over. */
public class MusicTest {

	@Test
	public void menuMusicLoopsAndIsReleasedForTheGameMusic() {
		Harness.toMenu(Harness.LEFT_SOFT);
		Object menuMusic = Harness.field(MainMenu.getInstance(), "music");
		assertEquals(Player.STARTED, Harness.playerState(menuMusic));
		assertEquals(-1, ((Integer) Harness.field(menuMusic, "loopCount")).intValue());

		// The inner Player is captured before leaving the menu, so its state can still be read
		// afterwards.
		Player menuPlayer = (Player) Harness.field(Harness.field(menuMusic, "player"), "player");

		Harness.key(Harness.FIRE);
		Harness.key(Harness.FIRE);
		assertEquals(Player.CLOSED, menuPlayer.getState());
		assertEquals(Player.STARTED, Harness.playerState(Harness.field(GameScreen.getInstance(), "music")));
	}
}
