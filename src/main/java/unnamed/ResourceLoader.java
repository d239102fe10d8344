package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Загрузчик ресурсов.
 */
public final class ResourceLoader {
    /** Экземпляр класса. */
    private static ResourceLoader instance;

    /**
     * Возвращает единственный экземпляр загрузчика.
     *
     * @return экземпляр класса ResourceLoader.
     */
    public static ResourceLoader getInstance() {
        // Created lazily and not synchronized.
        if(ResourceLoader.instance == null) {
            ResourceLoader.instance = new ResourceLoader();
        }
        return ResourceLoader.instance;
    }

    private ResourceLoader() { }

    /**
     * Загрузка ресурса в массив байтов.
     * @param src искомый путь.
     * @return байты ресурса или null при ошибке.
     */
    public static byte[] readBytes(String src) {
        byte[] bytes;
        try {
            ResourceStream is = ResourceStream.open(src);
            // The buffer size comes from available(), so at most that many bytes are kept; a
            // shorter stream leaves trailing zero bytes.
            bytes = new byte[is.available()];

            int i = 0;
            int read;

            while(((read = is.read()) != -1) && (i < bytes.length)) {
                bytes[i++] = (byte)read;
            }
            is.close();
        }
        catch(Exception e) {
            // Any failure, including a missing resource, returns null.
            bytes = null;
        }
        return bytes;
    }

    /**
     * Загрузка изображения.
     * @param path искомый путь.
     * @return загруженное изображение или null при ошибке.
     */
    public final Image loadImage(String path) {
        Image image = null;

        try {
            ResourceStream is = ResourceStream.open(path);
            image = Image.createImage(is);
            is.close();
        }
        catch(Exception e) {
        }
        // Null when the image could not be opened or decoded.
        return image;
    }
}
