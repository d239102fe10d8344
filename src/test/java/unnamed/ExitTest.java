package unnamed;

import static org.junit.Assert.assertFalse;

import minesweeper.Main;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** EXIT destroys the MIDlet. */
public class ExitTest {

	@Test
	public void fireOnExitDestroysTheMidlet() {
		Harness.toMenu(Harness.RIGHT_SOFT);
		for (int i = 0; i < 5; i++) {
			Harness.key(Harness.DOWN);
		}
		// Not Harness.key: once the MIDlet is gone, its display handles no more events.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(Harness.FIRE);
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return MIDletBridge.getCurrentMIDlet() != Main.getInstance();
			}
		}, 5000);
		assertFalse(((Boolean) Harness.field(Display2.getInstance(), "running")).booleanValue());
	}
}
