package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas extends ScreenCanvas {

	/**
	 * Constructs a GameCanvas.
	 */
	protected GameCanvas() {

	}

	protected GameCanvas(int width, int height) {
		super(width, height);
	}

	public boolean isDoubleBuffered() {
		return super.isDoubleBuffered();
	}

	public boolean hasPointerEvents() {
		return super.hasPointerEvents();
	}

	public boolean hasPointerMotionEvents() {
		return super.hasPointerMotionEvents();
	}

	public boolean hasRepeatEvents() {
		return super.hasRepeatEvents();
	}

	/**
	 * Returns the key code corresponding to the given game action.
	 *
	 * @return The key code for the given game action, or 0 if the game action is not valid.
	 */
	public int getKeyCode(int gameAction) {
		// Soft and fire keys come from PlatformDetector; other actions go to the platform, and an
		// IllegalArgumentException there yields 0.
		switch (gameAction) {
		case -7:
			return PlatformDetector.rightSoftKey;
		case -6:
			return PlatformDetector.leftSoftKey;
		case -5:
			return PlatformDetector.fireKey;
		}

		try {
			return super.getKeyCode(gameAction);
		} catch (IllegalArgumentException iae) {
			// Ignore the exception.
		}

		return 0;
	}

	public String getKeyName(int keyCode) {
		return super.getKeyName(keyCode);
	}

	// Maps the device specific keys to the game actions.
	public int getGameAction(int keyCode) {
		// First match wins, so order matters when two PlatformDetector codes are equal. The
		// returned codes are the ones getKeyCode accepts, so -7, -6 and -5 round-trip.
		if (keyCode == PlatformDetector.leftSoftKey) {
			return -6;
		} else if (keyCode == PlatformDetector.rightSoftKey) {
			return -7;
		} else if (keyCode == PlatformDetector.rightSoftKeyAlt) {
			return -7;
		} else if (keyCode == PlatformDetector.clearKey) {
			return -8;
		} else if (keyCode == PlatformDetector.fireKey) {
			return -5;
		} else if (keyCode == PlatformDetector.unusedKey) {
			// Integer.MIN_VALUE matches no game action.
			return Integer.MIN_VALUE;
		} else if ((keyCode >= KEY_NUM0) && (keyCode <= KEY_NUM9)) {
			return keyCode;
		} else {
			return super.getGameAction(keyCode);
		}
	}

	/**
	 * Called when a key is repeated.
	 **/
	protected void keyRepeated(int keyCode) {
	}

	/**
	 * Called when a key is pressed.
	 */
	protected void keyPressed(int keyCode) {
	}

	/**
	 * Called when a key is released.
	 */
	protected void keyReleased(int keyCode) {
	}

	/**
	 * Called when a pointer is pressed.
	 */
	protected void pointerPressed(int x, int y) {
	}

	/**
	 * Called when a pointer is released.
	 */
	protected void pointerReleased(int x, int y) {
	}

	/**
	 * Called when a pointer is dragged.
	 */
	protected void pointerDragged(int x, int y) {
	}

	/**
	 * Called when the canvas is shown.
	 */
	protected void showNotify() {
		// Check if the new screensize needs to be set.
		sizeChanged(getScreenWidth(), getScreenHeight());
	}

	/**
	 * Called when the canvas is hidden.
	 */
	protected void hideNotify() {
	}

	/**
	 * Callback for the actual drawing.
	 */
	protected abstract void paintScreen(Painter paint);

	/**
	 * Called whenever the size of the canvas is changed.
	 */
	protected void sizeChanged(int screenWidth, int screenHeight) {
		// Swapping between 240x320 and 800x352 sets the new size; swapping between 320x240 and
		// 240x320 swaps the stored size; any other size is taken as given.
		int width = ScreenCanvas.screenWidth;
		int height = ScreenCanvas.screenHeight;

		// Check if we need to update the screen size.
		if ((screenWidth == 800) && (width == 240) && (screenHeight == 352) && (height == 320)) {
			setScreenSize(800, 352);
		} else if ((screenWidth == 240) && (width == 800) && (screenHeight == 320) && (height == 352)) {
			setScreenSize(240, 320);
		} else if ((screenWidth == 240) && (width == 320) && (screenHeight == 320) && (height == 240)) {
			swapScreenSize();       // QVGA -> QVGA Landscape.
		} else if ((screenWidth == 320) && (width == 240) && (screenHeight == 240) && (height == 320)) {
			swapScreenSize();       // QVGA Landscape -> QVGA.
		} else {
			// Use the current height and width for the screen size.
			setScreenSize(screenWidth, screenHeight);
		}



		// Repaint the screen with the new size params.
		repaint();
	}

	/**
	 * Draws the screen.
	 */
	protected final void paint(Graphics graphics) {
		// Draw through our painter.
		paintScreen(Painter.create(graphics));
	}

}
