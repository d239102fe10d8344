/*
 * Plays MIDI resources through a MediaPlayerWrapper, with one static current reference shared by
 * all instances so that starting one sound stops the previous one. create reads the resource bytes
 * with ResourceLoader, builds the player through PlayerFactory and prepares it. start and stop
 * branch on the stored MIME type and keep current up to date, and close stops and releases the
 * player. A static enabled flag, saved in PrefsStore under "EXTSOUND", gates both start and stop.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Player;

/**
 * Проигрывание звука (MIDI) через MMAPI.
 */
public final class SoundPlayer {
    /**
     * MIME тип звука.
     */
    private String mimeType;

    /** Включены ли звуки. */
    private static boolean enabled = true;

    /** Воспроизводимый в данный момент звук. */
    private static SoundPlayer current;

    /**
     * Число повторов.
     */
    private int loopCount = 1;

    /**
     * Обёртка MMAPI <tt>Player</tt>.
     */
    private MediaPlayerWrapper player;

    /**
     * Sound data constructor.
     */
    private SoundPlayer() {
    }

    /**
     * Создаём звук из ресурса.
     * @param filename путь к ресурсу.
     */
    public static SoundPlayer create(String filename) throws IOException, MediaFailure {
        SoundPlayer sound = new SoundPlayer();
        ByteArrayInputStream stream = null;
        byte[] data = null;
        // readBytes returns null on any read error; the stream then stays null and is passed to
        // createPlayer as is.
        if((data = ResourceLoader.readBytes(filename)) != null) {
            stream = new ByteArrayInputStream(data);
        }
        sound.player =
        PlayerFactory.createPlayer(stream, "audio/midi");
        sound.player.prepare();
        // start and stop choose their branch from this value, and create sets it only to
        // "audio/midi".
        sound.mimeType = "audio/midi";

        return sound;
    }

    /**
     * Закрываем звук и освобождаем плеер.
     */
    public final void close() {
        // After close the player is null, so a second call returns here at once.
        if(this.player == null) {
            return;
        }

        // Stop errors are ignored so that release below still runs.
        try {
            this.stop();
        }
        catch(Exception e) {
        }

        // stop returns early without clearing current while sounds are disabled, so current is
        // cleared here as well, before the player is released.
        if(SoundPlayer.current == this) {
            SoundPlayer.current = null;
        }

        if(this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    public static boolean isEnabled() {
            // Reads the stored preference on every call, using the in-memory flag as the default,
            // and keeps the result.
            SoundPlayer.enabled = PrefsStore.getInstance().getBoolean("EXTSOUND", SoundPlayer.enabled);
        return SoundPlayer.enabled;
    }

    /**
     * включаем-выключаем звуки.
     */
    public static void setEnabled(boolean value) {
        // The current sound is stopped or started before the flag changes, so start still sees the
        // old value of enabled.
        if(current != null) {
            if (value == false) {
                try {
                    current.stop();
                } catch (Exception e) {}
            } else current.start();
        }
        SoundPlayer.enabled = value;
        // Saving under "EXTSOUND" lets isEnabled read the choice back later.
        PrefsStore.getInstance().putBoolean(enabled, "EXTSOUND");
    }

    /**
     * Включает бесконечный повтор; параметр не используется.
     */
    public final void setLoopCount(int count) {
        // setLoops receives this value only in start, when the sound becomes current.
        this.loopCount = -1;
    }

    /**
     * Старт проигрывания звука.
     */
    public final void start() {
        if(!SoundPlayer.enabled) {
            return;
        }

        try {
            // Only one sound is tracked at a time, so whatever is current is stopped first.
            if(SoundPlayer.current != null) {
                SoundPlayer.current.stop();
            }

            if(SoundPlayer.current == this) {
                if(this.player.getState() == Player.UNREALIZED) {
                    this.player.prepare();
                }

                this.player.rewind();
            }
            else {
                if(this.mimeType.equals("audio/midi")) {
                    this.player.rewind();
                }
                else if(this.mimeType.equals("audio/amr")) {
                    this.player.rewind();
                }

                // The loop count is applied only when this sound takes over as current.
                SoundPlayer.current = this;
                this.player.setLoops(this.loopCount);
            }

            // Any exception in this block is swallowed, so a failed start gives no signal to the
            // caller.
            this.player.start();
        }
        catch(Exception e) {
        }
    }

    /**
     * Останавливаем проигрывание звука.
     */
    public final void stop() throws MediaFailure {
        if(!SoundPlayer.enabled) {
            return;
        }

        if(this.player == null) {
            return;
        }

        try {
            // A MIDI player is prepared again after it stops, while an amr player is only stopped.
            if(this.mimeType.equals("audio/midi")) {
                this.player.stop();
                this.player.prepare();
            }
            else if(this.mimeType.equals("audio/amr")) {
                this.player.stop();
            }

            // Exceptions are swallowed, and current is cleared only when this sound, the current
            // one, stopped.
            if(SoundPlayer.current == this) {
                SoundPlayer.current = null;
            }
        }
        catch(Exception e) {
        }
    }
}
