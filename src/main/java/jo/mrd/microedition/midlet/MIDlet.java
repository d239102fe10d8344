/*
 * Base midlet that fetches its DisplayManager when constructed, exposes it through getContext, and
 * ignores pauses.
 */
package jo.mrd.microedition.midlet;

import unnamed.DisplayManager;

public abstract class MIDlet extends javax.microedition.midlet.MIDlet {

	private final DisplayManager context = DisplayManager.getInstance(this);

	protected void pauseApp() {}

	public final DisplayManager getContext() {
		return context;
	}

}
