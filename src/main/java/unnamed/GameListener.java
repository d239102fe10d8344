package unnamed;

/**
 * The application screens interface.
 */
public interface GameListener {

	/**
	 * Called when the surface is shown.
	 */
	public void onShow();

	/**
	 * Called when the surface is shown again after a pause.
	 */
	public void onResume();

	/**
	 * Delay between refreshes.
	 */
	public long getFrameDelay();

	/**
	 * Called periodically on the surface.
	 */
	public void onTick();

	/**
	 * Paint callback for the screen.
	 *
	 * @param paint  the paint object used for painting on the screen
	 */
	public void paint(Painter paint);

	/**
	 * Triggered when a pointer state changes.
	 */
	public void onPointerEvent(int x, int y);

	/**
	 * Triggered when a key is pressed.
	 */
	public void onKeyPressed(int keyCode);

	/**
	 * Triggered when a game key is released.
	 */
	public void onKeyReleased(int keyCode);

	/**
	 * Called when the surface is paused. DefaultGameListener implements this and onHide as empty,
	 * so subclasses override them only when needed.
	 */
	public void onPause();

	/**
	 * Called when another surface replaces this one.
	 */
	public void onHide();


}
