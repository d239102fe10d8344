package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Default implementation of the GameListener callbacks.
 */
public abstract class DefaultGameListener implements GameListener {
	/**
	 * Called when the surface is made visible.
	 */
	public void onShow() {
	}

	/**
	 * Called when the surface is shown again after a pause.
	 */
	public void onResume() {
	}

	/**
	 * Called periodically on this surface.
	 */
	public void onTick() {
	}

	/**
	 * Called when a pointer state changes.
	 *
	 * @param x  the x coordinate of the pointer event
	 * @param y  the y coordinate of the pointer event
	 */
	public void onPointerEvent(int x, int y) {
	}

	/**
	 * Called when a key is pressed.
	 *
	 * @param keyCode The key that was pressed.
	 */
	public void onKeyPressed(int keyCode) {
		// On press, keys -8, 35 ('#') and 42 ('*') are ignored before any game action lookup.
		switch (keyCode) {
		case -8:
			return;
		case Canvas.KEY_POUND:
			return;
		case Canvas.KEY_STAR:
			return;
		}
	
		// The result is not used here; subclasses override to act on keys.
		Display2.getManager().getGameAction(keyCode);
	}

	/**
	 * Triggered when a game key is released.
	 *
	 * @param keyCode  the keycode of the pressed key.
	 */
	public void onKeyReleased(int keyCode) {
		// Release also ignores -7 and -6, the soft-key codes getGameAction produces, which press
		// lets through.
		switch (keyCode) {
		case -8:
			return;
		case -7:
			return;
		case -6:
			return;
		case Canvas.KEY_POUND:
			return;
		case Canvas.KEY_STAR:
			return;
		}

		Display2.getManager().getGameAction(keyCode);
	}

	public void onPause() {
	}

	public void onHide() {
	}
}
