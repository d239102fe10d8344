/*
 * Enters the options page from the second menu entry and steps through its rows. FIRE and then
 * RIGHT switch hints off and on. FIRE twice on the next row stops and restarts the menu music.
 * FIRE on the third row switches to language 1, which the test checks in the strings, in the menu
 * items and again after the preferences are reloaded. LEFT then brings the English text back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import minesweeper.Main;

import org.junit.Test;

/** Options: hints, sound and language. */
public class OptionsTest {

	@Test
	public void hintsSoundAndLanguageSwitch() {
		Harness.toMenu(Harness.LEFT_SOFT);
		Object music = Harness.field(MainMenu.getInstance(), "music");
		assertEquals(Player.STARTED, Harness.playerState(music));
		Harness.key(Harness.DOWN);
		Harness.key(Harness.FIRE);
		assertEquals(1, MainMenu.getInstance().state);

		Harness.key(Harness.FIRE);
		assertFalse(MinesweeperGame.hintsEnabled);
		Harness.key(Harness.RIGHT);
		assertTrue(MinesweeperGame.hintsEnabled);

		Harness.key(Harness.DOWN);
		Harness.key(Harness.FIRE);
		assertTrue(Player.STARTED != Harness.playerState(music));
		Harness.key(Harness.FIRE);
		assertEquals(Player.STARTED, Harness.playerState(music));

		Harness.key(Harness.DOWN);
		Harness.key(Harness.FIRE);
		assertEquals("نعم", Strings.get("ID_YES"));
		assertEquals("لعبة جديدة", ((String[]) Harness.field(MainMenu.getInstance(), "menuItems"))[0]);
		// Kept: read back from the record store as the next start does.
		Harness.reloadPrefs();
		assertEquals(1, Strings.currentLanguage());
		// The stored preference holds the language index as text.
		assertEquals("1", PrefsStore.getInstance().getString(Main.languageKey, null));

		Harness.key(Harness.LEFT);
		assertEquals("Yes", Strings.get("ID_YES"));
		assertEquals("NEW GAME", ((String[]) Harness.field(MainMenu.getInstance(), "menuItems"))[0]);
	}
}
