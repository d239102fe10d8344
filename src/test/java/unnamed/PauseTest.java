package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import minesweeper.Main;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Hiding the canvas pauses the game; showing it resumes it without the pause on the clock. */
public class PauseTest {

	@Test
	public void hiddenCanvasMutesAndTheClockLeavesThePauseOut() throws Exception {
		Harness.toMenu(Harness.LEFT_SOFT);
		MinesweeperGame game = Harness.startGame();
		Harness.key(Harness.LEFT_SOFT);
		Harness.key(Harness.FIRE);
		Object music = Harness.field(GameScreen.getInstance(), "music");
		assertEquals(Player.STARTED, Harness.playerState(music));

		// As on a phone when a call comes in: another screen is shown for a while.
		Display.getDisplay(Main.getInstance()).setCurrent(new Form("call"));
		Harness.settle();
		assertFalse(SoundPlayer.isEnabled());
		assertTrue(Player.STARTED != Harness.playerState(music));
		Harness.sleep(3000);
		Display.getDisplay(Main.getInstance()).setCurrent(Display2.getInstance());
		Harness.settle();
		assertTrue(SoundPlayer.isEnabled());
		assertEquals(Player.STARTED, Harness.playerState(music));

		Harness.sleep(300);
		long played = (System.currentTimeMillis() - game.startTime) / 1000;
		assertTrue(played >= 3);
		assertTrue(GameScreen.elapsedSeconds <= played - 2);

		// The platform's pause and resume, as MicroEmulator gives them when its window is minimised
		// and restored: the game pauses and goes on, it does not start anew.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertFalse(SoundPlayer.isEnabled());
		MIDletBridge.getMIDletAccess().startApp();
		assertTrue(SoundPlayer.isEnabled());
		assertEquals(Player.STARTED, Harness.playerState(music));
		assertSame(GameScreen.getInstance(), Harness.current());

		// The next game's clock owes nothing to this game's pause.
		Harness.key(Harness.LEFT_SOFT);
		Harness.startGame();
		Harness.key(Harness.LEFT_SOFT);
		Harness.key(Harness.FIRE);
		Harness.sleep(4500);
		assertTrue(GameScreen.elapsedSeconds >= 4 && GameScreen.elapsedSeconds <= 5);
	}
}
