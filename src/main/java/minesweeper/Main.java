package minesweeper;

import java.io.IOException;

import jo.mrd.microedition.midlet.MIDlet;

import unnamed.Display2;
import unnamed.FontResources;
import unnamed.GameListener;
import unnamed.GameScreen;
import unnamed.Layout;
import unnamed.MainMenu;
import unnamed.Painter;
import unnamed.ResourceStream;
import unnamed.Screen;
import unnamed.SoundPromptScreen;
import unnamed.Strings;
import unnamed.XmlNode;
import unnamed.XmlParser;

/**
 * The minesweeper midlet.
 */
public class Main extends MIDlet implements Screen {
	// A singleton instance of the midlet class
	private static Main instance = null;

	/**
	 * Returns singleton instance of the midlet class.
	 */
	public static Main getInstance() {
		// Null until the platform has constructed the midlet, which sets it in the constructor.
		return instance;
	}


	/**
	 * Starts the midlet.
	 */
	public void startApp() {
		// The platform calls startApp again to resume the midlet after pauseApp: the start-up has
		// run already, so the screen only resumes.
		if (Display2.getInstance() != null) {
			Display2.getCanvas().showNotify();
			return;
		}

		// Load resources etc.
		try {
			// If one load throws, the packs after it in this block are skipped and startup still
			// continues.
			FontResources.load("/fonts.res");
			ResourceStream.load("/0.pak");
			ResourceStream.load("/1.pak");
			ResourceStream.load("/2.pak");
			ResourceStream.load("/3.pak");
			ResourceStream.load("/4.pak");
			ResourceStream.load("/5.pak");
			ResourceStream.load("/6.pak");
			ResourceStream.load("/7.pak");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Load application configuration XML resource.
		XmlParser parser = new XmlParser();
		// config stays null when no stream is given, since parseDocument returns null for a null
		// stream; the locales step below checks for that.
		config = parser.parse(ResourceStream.open("config.xml"), true);

		// Initialize display manager and set the default screen size.
		Display2.init();
		Display2.setSize(320, 240);

		// Start listening for display events.
		Display2.getManager().setListener(this);
		// Main is the first listener the manager sees; getNext hands control on to the sound
		// prompt screen.
		getContext().setScreen(Display2.getManager());

		// Read language strings.
		if (config != null) {
			Strings.load(config.findChildById("locales"));
		}

		// Runs after setSize and after the strings are loaded, so layout is computed with both in
		// place.
		Layout.apply(Display2.getWidth(), Display2.getHeight());

		// Start the display manager.
		Display2.getManager().start();
	}


	public void destroyApp(boolean unconditional) {
	}


	public void showPlayScreen() {
		Display2.getManager().setScreen(GameScreen.getInstance());
	}

	public void showMenuScreen() {
		Display2.getManager().setScreen(MainMenu.getInstance());
	}

	public int getSize() {
		return 0;
	}

	public long getDelay(int index) {
		return 0;
	}

	public void handleKey(int key) {
	}

	public void reset() {
	}

	public void paintLayer(Painter paint, int layer) {
	}

	/**
	 * Reports the loading progress.
	 *
	 * @param paint the paint object used for painting
	 * @param progress the current progress
	 */
	public void paintOverlay(Painter paint, int progress) {
		System.err.println("progress = " +progress);
	}

	/**
	 * Exits the midlet.
	 */
	public void exit() {
		notifyDestroyed();
	}

	public GameListener getNext() {
		// The screen that follows this one is always the sound prompt.
		return SoundPromptScreen.getInstance();
	}

	public void setNext(GameListener next) {
	}

	public void setParent(GameListener parent) {
	}

	public boolean isFinished() {
		return false;
	}

	// The application configuration XML resource
	private static XmlNode config = null;

	public static String languageKey = "language";
	/**
	 * Constructor.
	 */
	public Main() {
		// Store the instance
		instance = this;
	}

	public void pauseApp() {
		// Paused: the screen pauses as when its canvas is hidden.
		Display2.getCanvas().hideNotify();
	}

}
