package unnamed;

/**
 * Спрайт.
 * <p>
 * Спрайт - это набор последовательностей кадров. Каждая последовательность
 * состоит из одной или нескольких частей (sprite pieces), каждая из которых
 * берётся из области изображения и рисуется с заданным смещением.
 * <p>
 * Текущая последовательность выбирается методом <tt>setFrame</tt>,
 * отрисовка выполняется методом <tt>paint</tt> через <tt>Painter</tt>.
 */
public final class Sprite {
    /**
     * Изображение, из которого берутся части спрайта.
     */
    private Bitmap image;

    /**
     * Количество последовательностей.
     */
    private int sequenceCount;

    /**
     * Порядок последовательностей: номер кадра -> индекс последовательности.
     */
    private int[] sequenceOrder;

    /**
     * Номер текущего кадра.
     */
    private int currentIndex;

    /**
     * Смещение по х для текущего фрейма.
     */
    private int offsetX;

    /**
     * Смещение по у для текущего фрейма.
     */
    private int offsetY;

    /**
     * Области изображения, используемые частями спрайта.
     */
    private Bounds[] frames;

    /**
     * Последовательности из частей спрайта.
     */
    private PieceGroup[] sequences;

    /**
     * Создаём спрайт и загружаем его.
     *
     * @param image изображение.
     * @param data данные спрайта.
     */
    public Sprite(Bitmap image, byte[] data) {
        // Data shorter than four bytes is rejected here because the magic check below reads bytes
        // 0 to 3. This case is reported as a NullPointerException, the same as a null argument.
        if((image == null) || (data == null) || (data.length < 4)) {
            throw new NullPointerException("Sprite: wrong arguments");
        }
        // The first four bytes are decoded with the platform default encoding. Anything other than
        // "NIBE" is parsed as raw 12-byte records starting at offset 0.
        String magic = new String(data, 0, 4);
        if(magic.equals("NIBE"))
            this.parseNibe(data, 4);
        else
            this.parseRaw(data, 0);
        this.image = image;
        this.currentIndex = 0;
        // Built after parsing because its length comes from sequences. The identity mapping makes
        // frame n draw sequence n, and setFrame checks frame numbers against this length.
        this.sequenceOrder = new int[this.sequences.length];
        for(int index = 0; index < this.sequences.length; index++) {
            this.sequenceOrder[index] = index;
        }
    }

    /**
     * Чтение знакового short (старший байт первым).
     */
    private static int readShort(byte[] data, int index) {
        // Big-endian and sign-extended through the short cast: bytes 0x01 0x02 give 258, and bytes
        // 0xFF 0xFE give -2.
        return (short)(((data[index] & 0xFF) << 8) | (data[index + 1] & 0xFF));
    }

    /**
     * Разбор формата NIBE: список областей изображения, затем
     * последовательности, составленные из частей.
     * @param data данные.
     * @param index текущий индекс.
     * @return false, если после заголовка нет данных.
     */
    private boolean parseNibe(byte[] data, int index) {
        if(index >= data.length)
            return false;
        // After the magic comes a region count, then 8 bytes per region (x, y, width, height). One
        // region plus one one-piece sequence takes 4+2+8+2+2+6 = 24 bytes.
        int spriteCount = readShort(data, index); index += 2;
        this.frames = new Bounds[spriteCount];
        for(int spriteIndex = 0; spriteIndex < spriteCount; spriteIndex++) {
            Bounds frame = new Bounds(this);
            frame.x = readShort(data, index + 0);
            frame.y = readShort(data, index + 2);
            frame.width = readShort(data, index + 4);
            frame.height = readShort(data, index + 6);
            index += 8;
            this.frames[spriteIndex] = frame;
        }
        this.sequenceCount = readShort(data, index); index += 2;
        this.sequences = new PieceGroup[this.sequenceCount];
        for(int sequenceIndex = 0; sequenceIndex < this.sequenceCount; sequenceIndex++) {
            // Each sequence is a piece count followed by 6 bytes per piece: region index, offset
            // X, offset Y. Region indexes must be below the region count, because paint and
            // getBounds index frames with them directly.
            int partCount = readShort(data, index); index += 2;
            SpritePiece[] sequenceParts = new SpritePiece[partCount];
            for(int partIndex = 0; partIndex < partCount; partIndex++) {
                SpritePiece part = new SpritePiece(this);
                part.spriteIndex = readShort(data, index + 0);
                part.offsetX = readShort(data, index + 2);
                part.offsetY = readShort(data, index + 4);
                index += 6;
                sequenceParts[partIndex] = part;
            }
            this.sequences[sequenceIndex] = new PieceGroup(this);
            this.sequences[sequenceIndex].pieces = sequenceParts;
        }
        return true;
    }

    /**
     * Разбор простого формата: записи по 12 байт, по одной части
     * на последовательность.
     * @return false, если длина данных не кратна 12.
     */
    private boolean parseRaw(byte[] data, int index) {
        // The offset argument is ignored, so raw data always starts at byte 0.
        index = 0;
        if((data.length % 12) != 0)
            return false;
        // Each record yields one region and one sequence; for example, 36 bytes give three of
        // each.
        this.sequenceCount = data.length / 12;
        this.frames = new Bounds[this.sequenceCount];
        this.sequences = new PieceGroup[this.sequenceCount];
        for(int sequenceIndex = 0; sequenceIndex < this.sequenceCount; sequenceIndex++) {
            Bounds frame = new Bounds(this);
            frame.x = readShort(data, index + 0);
            frame.y = readShort(data, index + 2);
            frame.width = readShort(data, index + 4);
            frame.height = readShort(data, index + 6);
            SpritePiece part = new SpritePiece(this);
            // In this format piece i always uses region i.
            part.spriteIndex = sequenceIndex;
            part.offsetX = readShort(data, index + 8);
            part.offsetY = readShort(data, index + 10);
            PieceGroup sequence = new PieceGroup(this);
            sequence.pieces = new SpritePiece[1];
            sequence.pieces[0] = part;
            this.frames[sequenceIndex] = frame;
            this.sequences[sequenceIndex] = sequence;
            index += 12;
        }
        return true;
    }

    /**
     * Установка текущего фрейма для спрайта.
     * @param frame новый фрейм для спрайта.
     * @exception IndexOutOfBoundsException если номер фрейма выходит
     * за границы спрайта.
     */
    public final void setFrame(int frame) {
        if((frame < 0) || (frame >= this.sequenceOrder.length))
            throw new IndexOutOfBoundsException();
        this.currentIndex = frame;
    }

    /**
     * Рисуем спрайт в текущем фрейме.
     * @param painter painter.
     */
    public final void paint(Painter painter) {
        // Pieces of the sequence chosen through sequenceOrder are drawn in their stored order.
        PieceGroup sequence = this.sequences[this.sequenceOrder[this.currentIndex]];
        for(int partIndex = 0; partIndex < sequence.pieces.length; partIndex++) {
            SpritePiece part = sequence.pieces[partIndex];
            Bounds frame = this.frames[part.spriteIndex];
            // The drawn position is the sprite offset plus the piece offset. For example, offset
            // (10,20) and piece (-3,5) draw at (7,25).
            int drawX = this.offsetX + part.offsetX;
            int drawY = this.offsetY + part.offsetY;
            painter.drawImageRegion(this.image, frame.x, frame.y, frame.width, frame.height, drawX, drawY);
        }
    }

    /**
     * Рисуем заданный фрейм спрайта в координатах (drawX, drawY).
     * @param painter painter.
     * @param drawX координата X.
     * @param drawY координата Y.
     * @param frame номер фрейма.
     */
    public final void paintAt(Painter painter, int drawX, int drawY, int frame) {
        // Unlike setFrame, this method does not range-check frame. The offset and current frame
        // stay set for later paint and getBounds calls.
        this.offsetX = drawX;
        this.offsetY = drawY;
        this.currentIndex = frame;
        this.paint(painter);
    }

    /**
     * Получаем ширину границ текущего фрейма.
     */
    public final int getWidth() {
        // Bounds are relative to the sprite origin and ignore the offset from setOffset. They are
        // computed on first use and cached per sequence.
        return this.sequences[this.sequenceOrder[this.currentIndex]].getBounds().width;
    }

    /**
     * Получаем высоту границ текущего фрейма.
     */
    public final int getHeight() {
        return this.sequences[this.sequenceOrder[this.currentIndex]].getBounds().height;
    }

    /**
     * Установка смещения спрайта от начала координат (х,у).
     * @param x смещение по X.
     * @param y смещение по Y.
     */
    public final void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Доступ к областям изображения для <tt>PieceGroup</tt>.
     */
    static Bounds[] getFrames(Sprite sprite) {
        // Package-level accessor so that PieceGroup can read region sizes while computing bounds.
        return sprite.frames;
    }
}
