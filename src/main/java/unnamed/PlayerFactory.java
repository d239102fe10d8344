package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Создание <code>Player</code> как вспомогательный класс.
 */
public final class PlayerFactory {
    /**
     * Закрытый конструктор.
     */
    private PlayerFactory() {
    }

    /**
     * Создаёт <code>Player</code> для потока ввода через <code>Manager</code>
     * MMAPI и оборачивает его.
     *
     * @param input the <code>InputStream</code> to be read from during media
     * playback.
     * @param type the content type of the input.
     *
     * @return created <code>MediaPlayerWrapper</code> instance.
     *
     * @see Manager Manager
     */
    public static MediaPlayerWrapper createPlayer(InputStream input, String type) throws IOException, MediaFailure {
        try {
            return new MediaPlayerWrapper(Manager.createPlayer(input, type));
        }
        catch(MediaException mediaException) {
            // The checked MediaException is rethrown as MediaFailure carrying only its message.
            // The original exception is not attached as a cause.
            throw new MediaFailure(mediaException.getMessage());
        }
    }
}
