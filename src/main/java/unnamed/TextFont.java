package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * Shim класс для получения <tt>javax.microedition.lcdui.Font</tt>-подобного
 * набора функций для системных и битмап-шрифтов.
 */
public final class TextFont {
    /** Текущий шрифт по умолчанию. */
    private static TextFont defaultFont;

    /**
     * Системный <tt>Font</tt> (null для битмап-шрифта).
     */
    protected Font font;

    /** Битмап-шрифт (null для системного шрифта). */
    BitmapFont bitmapFont;

    /**
     * Параметры шрифта.
     */
    private final int style;
    private final int size;
    private final int face;
    private final int height;
    private final int baseline;

    /** Зарегистрированные шрифты по идентификатору. */
    private static Hashtable cache = new Hashtable();

    /**
     * Создает системный шрифт по умолчанию; параметры не используются.
     *
     * @param face face.
     * @param style style.
     * @param size size.
     *
     * @return шрифт.
     */
    public static TextFont createFont(int face, int style, int size) {
        // The arguments are ignored, so this builds a new font with the same settings as the
        // default font.
        try {
            return new TextFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        } catch(ClassNotFoundException e) {
            // если что-то пошло не так, используем шрифт по умолчанию.
            return TextFont.createDefaultFont();
        }
    }

    /** Найти зарегистрированный шрифт */
    public static TextFont findFont(String guid) {
        // A missing id returns null, not the default font. Only a failing lookup, such as a null
        // id, falls back to the default.
        try {
            return (TextFont)cache.get(guid);
        } catch (Exception e) {
            return TextFont.createDefaultFont();
        }
    }

    /**
     * Возвращает шрифт по умолчанию.
     *
     * @return шрифт по умолчанию.
     */
    public static TextFont createDefaultFont() {
        // Created lazily and not synchronized. Any exception is swallowed, so this method can
        // return null.
        if (TextFont.defaultFont == null) {
            try {
                TextFont.defaultFont = new TextFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            }
            catch(ClassNotFoundException e) {
            }
            catch(Exception e) {
            }
        }
        return TextFont.defaultFont;
    }

    /**
     * Регистрирует битмап шрифт для использования.
     *
     * @param guid глобальный ID шрифта.
     * @param bitmap bitmap.
     * @param charOffsets charOffsets.
     * @param charWidths charWidths.
     * @param chars chars.
     * @param baseline baseline.
     * @param bold bold.
     * @param italic italic.
     * @param size size.
     * @return Битмап шрифт.
     */
    public static TextFont registerBitmapFont(String guid, Bitmap bitmap, int[] charOffsets, int[] charWidths, String chars, int baseline, boolean bold, boolean italic, int size) {
        TextFont font = new TextFont(bitmap, charOffsets, charWidths, chars, baseline, bold, italic, size);
        // Registering a second font with the same id replaces the earlier one.
        cache.put(guid, font);
        return font;
    }

    /**
     * Конструктор битмап-шрифта.
     *
     * @param bitmap изображение со всеми символами шрифта.
     * @param charOffsets индексы символов в изображении.
     * @param charWidths ширины символов.
     * @param chars упорядоченная строка символов шрифта.
     * @param baseline baseline.
     * @param bold bold.
     * @param italic italic.
     * @param size size.
     */
    private TextFont(Bitmap bitmap, int[] charOffsets, int[] charWidths, String chars, int baseline, boolean bold, boolean italic, int size) {
        // переводим в битовые флаги
        int fontStyle = 0;
        // Style bits are bold 1 and italic 2, so both give 3. A face of -1 marks a bitmap font.
        if(bold) fontStyle = 1;
        if(italic) fontStyle = fontStyle | 2;
        this.style = fontStyle;
        this.size = size;
        this.face = -1;

        this.bitmapFont = new BitmapFont(bitmap, charOffsets, charWidths, chars, baseline);

        // системный шрифт не используется.
        this.font = null;

        if(this.bitmapFont == null) {
            this.height = 12;
            this.baseline = 10;
        }
        else {
            this.height = bitmapFont.getFontHeight();
            this.baseline = bitmapFont.baseline;
        }
    }

    /**
     * Конструктор системного шрифта.
     *
     * @param face The face that should be used.
     * @param style The style that should be used.
     * @param size Size of the font.
     */
    private TextFont(int face, int style, int size) throws ClassNotFoundException {
        // инициализировать данные.
        this.style = style;
        this.size = size;
        this.face = face;

        // создаём базовый системный шрифт.
        this.font = Font.getFont(face, style, size);

        // When no system font is returned, the metrics fall back to a height of 12 pixels and a
        // baseline of 10.
        if(this.font == null) {
            this.height = 12;
            this.baseline = 10;
        }
        else {
            this.height = this.font.getHeight();
            this.baseline = this.font.getBaselinePosition();
        }

        // битмап-шрифт не используется.
        this.bitmapFont = null;
    }

    /**
     * Возвращает высоту текущего шрифта.
     *
     * @return высота шрифта.
     */
    public final int getHeight() {
        return this.height;
    }

    /**
     * Возвращает ширину строки, нарисованной этим шрифтом.
     *
     * @param str строка.
     *
     * @return ширина строки; -1 для null.
     */
    public final int getStringWidth(String str) {
        // Null and empty strings are answered without touching either font.
        if(str == null) {
            return -1;
        }
        else if(str.length() == 0) {
            return 0;
        }
        else if(this.isBitmap()) {
            return this.bitmapFont.stringWidth(str);
        }
        else {
            return this.font.stringWidth(str);
        }
    }

    /**
     * Проверка, является ли шрифт битмап-шрифтом.
     *
     * @return <tt>true</tt>, если шрифт является битмап-шрифтом.
     */
    protected final boolean isBitmap() {
        return this.bitmapFont != null;
    }

    public final String toString() {
        return getClass().getName() + "[" + "isBitmap=" + this.isBitmap() + "]";
    }

    public final int hashCode() {
        int hash = 7;
        // Uses the same fields as equals, so equal fonts have equal hashes.
        hash = 97 * hash + (this.font != null ? this.font.hashCode() : 0);
        hash = 97 * hash + (this.bitmapFont != null ? this.bitmapFont.hashCode() : 0);
        hash = 97 * hash + this.style;
        hash = 97 * hash + this.size;
        hash = 97 * hash + this.face;
        hash = 97 * hash + this.height;
        hash = 97 * hash + this.baseline;
        return hash;
    }

    public final boolean equals(Object o) {
        if(o == null) {
            return false;
        }
        if(getClass() != o.getClass()) {
            return false;
        }

        final TextFont other = (TextFont)o;
        // The underlying fonts match when both are null, identical or equal; bitmapFont below
        // follows the same rule.
        if(this.font != other.font && (this.font == null || !this.font.equals(other.font))) {
            return false;
        }

        if(this.bitmapFont != other.bitmapFont && (this.bitmapFont == null || !this.bitmapFont.equals(other.bitmapFont))) {
            return false;
        }

        if(this.style != other.style) {
            return false;
        }

        if(this.size != other.size) {
            return false;
        }

        if(this.face != other.face) {
            return false;
        }

        if(this.height != other.height) {
            return false;
        }

        if(this.baseline != other.baseline) {
            return false;
        }

        return true;
    }
}
