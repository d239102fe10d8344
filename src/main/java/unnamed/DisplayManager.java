package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;

import jo.mrd.microedition.midlet.MIDlet;

/**
 * Управляет экраном MIDlet: один экземпляр на каждый MIDlet,
 * устанавливает текущий канвас для отображения.
 */
public final class DisplayManager {
    /**
     * Дисплей MIDlet.
     */
    private Display display;

    /**
     * Объект для синхронизации.
     */
    private static Object lock = new Object();

    /**
     * Все созданные DisplayManager по MIDlet.
     */
    private static Hashtable instances = new Hashtable();

    /**
     * Последний полученный экземпляр.
     */
    private static DisplayManager current;

    /**
     * Создаёт менеджер и определяет платформу.
     *
     * @param midlet MIDlet.
     */
    private DisplayManager(MIDlet midlet) {
        // Called for its side effect: the first call detects the platform and sets the soft key
        // codes.
        PlatformDetector.getPlatformId();
    }

    /**
     * Получить <tt>DisplayManager</tt> для этого MIDlet.
     *
     * @param midlet MIDlet.
     *
     * @return единственный <tt>DisplayManager</tt> для <tt>midlet</tt>.
     */
    public static DisplayManager getInstance(MIDlet midlet) {
        DisplayManager manager;

        // The lock covers both lookup and insertion, so concurrent callers for one MIDlet get the
        // same manager.
        synchronized(DisplayManager.lock) {
            // проверяем, есть ли он уже в хеше.
            manager = (DisplayManager)DisplayManager.instances.get(midlet);

            // если нет, создаём и добавляем.
            if(manager == null) {
                manager = new DisplayManager(midlet);
                manager.display = Display.getDisplay(midlet);

                DisplayManager.instances.put(midlet, manager);
            }

            // Updated on every call, including when the manager already existed.
            DisplayManager.current = manager;
        }
        return manager;
    }

    /**
     * Получить последний DisplayManager, для которого был вызван getInstance(midlet).
     *
     * @return последний объект <tt>DisplayManager</tt>.
     */
    public static DisplayManager getCurrent() {
        // Read without the lock, and null until getInstance has been called once.
        return DisplayManager.current;
    }

    /**
     * Устанавливает канвас для отображения на экране.
     *
     * @param screen the screen to set as current.
     */
    public final void setScreen(ScreenCanvas screen) {
        this.display.setCurrent(screen);
    }

    /**
     * Занят ли дисплей.
     *
     * @return всегда false.
     */
    public final boolean isBusy() {
        return false;
    }
}
