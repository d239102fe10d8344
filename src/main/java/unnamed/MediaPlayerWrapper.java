package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Wraps an MMAPI Player; its MediaException comes out as MediaFailure.
 */
public final class MediaPlayerWrapper {

	private Player player;

	public MediaPlayerWrapper(Player player) {
		this.player = player;
	}

	/**
	 * Fetches the data, so that start plays at once.
	 */
	public void prepare() throws MediaFailure {
		try {
			player.prefetch();
		} catch (MediaException e) {
			throw new MediaFailure(e.getMessage());
		}
	}

	public void start() throws MediaFailure {
		try {
			player.start();
		} catch (MediaException e) {
			throw new MediaFailure(e.getMessage());
		}
	}

	public void stop() throws MediaFailure {
		try {
			player.stop();
		} catch (MediaException e) {
			throw new MediaFailure(e.getMessage());
		}
	}

	/**
	 * Goes back to the beginning.
	 */
	public void rewind() throws MediaFailure {
		try {
			player.setMediaTime(0);
		} catch (MediaException e) {
			throw new MediaFailure(e.getMessage());
		}
	}

	/**
	 * How often to play; -1 loops without end.
	 */
	public void setLoops(int count) {
		player.setLoopCount(count);
	}

	public int getState() {
		return player.getState();
	}

	public void release() {
		player.close();
	}
}
