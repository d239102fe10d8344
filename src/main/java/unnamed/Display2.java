package unnamed;

/**
 * The game's display. One canvas shows the current GameListener: every frame it ticks and paints
 * it, and it hands it the keys and pointer presses. The Screen listener starts and ends the run.
 */
public final class Display2 {

	// The one canvas, made by init.
	private static Surface instance;

	private Display2() {
	}

	/**
	 * Creates the canvas.
	 */
	public static void init() {
		if (instance == null) {
			instance = new Surface();
		}
	}

	/**
	 * Sets the screen size that every screen lays itself out in.
	 */
	public static void setSize(int width, int height) {
		ScreenCanvas.setScreenSize(width, height);
	}

	public static Surface getInstance() {
		return instance;
	}

	public static Surface getManager() {
		return instance;
	}

	public static Surface getCanvas() {
		return instance;
	}

	public static int getWidth() {
		return ScreenCanvas.getScreenWidth();
	}

	public static int getHeight() {
		return ScreenCanvas.getScreenHeight();
	}

	public static int getScreenWidth() {
		return ScreenCanvas.getScreenWidth();
	}

	public static int getScreenHeight() {
		return ScreenCanvas.getScreenHeight();
	}

	/**
	 * Stops the frames and lets the Screen listener end the program.
	 */
	public static void exit() {
		instance.running = false;
		instance.listener.exit();
	}

	/**
	 * The game canvas.
	 */
	public static final class Surface extends GameCanvas implements Runnable {

		// Ticks, paints and events reach the screens one at a time.
		private final Object lock = new Object();

		// The Screen listener: it names the first screen and ends the program.
		private Screen listener;

		// The screen that is shown.
		GameListener current;

		// The painter of the last frame.
		private Painter painter;

		private volatile boolean running;

		// Whether the canvas is hidden, by the platform or by a pause.
		private boolean hidden;

		Surface() {
			setFullScreenMode(true);
		}

		public void setListener(Screen listener) {
			this.listener = listener;
		}

		/**
		 * Shows the listener's first screen and starts the frames.
		 */
		public void start() {
			setScreen(listener.getNext());
			running = true;
			new Thread(this).start();
		}

		/**
		 * Shows the given screen; the one it replaces releases what it holds first.
		 */
		public void setScreen(GameListener screen) {
			synchronized (lock) {
				GameListener old = current;
				current = screen;
				if (old != null) {
					old.onHide();
				}
				screen.onShow();
			}
		}

		/**
		 * Reports the loading progress to the Screen listener.
		 */
		public void setProgress(int progress) {
			listener.paintOverlay(painter, progress);
		}

		public void run() {
			while (running) {
				long delay;
				synchronized (lock) {
					current.onTick();
					delay = current.getFrameDelay();
				}
				repaint();
				serviceRepaints();
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
				}
			}
		}

		protected void paintScreen(Painter paint) {
			synchronized (lock) {
				painter = paint;
				if (current != null) {
					current.paint(paint);
				}
			}
		}

		protected void keyPressed(int keyCode) {
			synchronized (lock) {
				if (current != null) {
					current.onKeyPressed(keyCode);
				}
			}
		}

		protected void keyReleased(int keyCode) {
			synchronized (lock) {
				if (current != null) {
					current.onKeyReleased(keyCode);
				}
			}
		}

		protected void pointerPressed(int x, int y) {
			synchronized (lock) {
				if (current != null) {
					current.onPointerEvent(x, y);
				}
			}
		}

		/**
		 * Shown again: a hidden screen resumes. Public, so that the midlet can resume it when the
		 * platform resumes the midlet without showing the canvas anew.
		 */
		public void showNotify() {
			super.showNotify();
			synchronized (lock) {
				if (hidden && current != null) {
					current.onResume();
				}
				hidden = false;
			}
		}

		/**
		 * Hidden: the screen pauses, once however often it is hidden.
		 */
		public void hideNotify() {
			synchronized (lock) {
				if (!hidden && current != null) {
					current.onPause();
				}
				hidden = true;
			}
		}
	}
}
