package unnamed;

/**
 * Коллекция спрайт-частей (sprite pieces), объединяемых
 * вместе в один кадр спрайта.
 * <p>
 * <tt>PieceGroup</tt> используется внутри <tt>Sprite</tt>.
 */
final class PieceGroup {
    /**
     * Массив, содержащий части спрайта.
     */
    public SpritePiece[] pieces;

    /**
     * Границы всех частей спрайта относительно начала
     * координат спрайта (0, 0).
     */
    private Rect bounds;

    /**
     * Массивы, используемые для вычисления
     * границ последовательности.
     */
    private int[] xs;
    private int[] ys;

    final private Sprite sprite;

    PieceGroup(Sprite sprite) {
        this.sprite = sprite;
    }

    /**
     * Рассчитывает (один раз) границы всех частей по углам,
     * сохранённым в массивах <tt>xs</tt> и <tt>ys</tt>.
     * @return расчёт границы.
     */
    public final Rect getBounds() {
        // Bounds are computed once and cached, so pieces and region sizes must not change after
        // the first call.
        if(this.bounds == null) {
            // Two entries per piece: its left and right edges go in xs, its top and bottom edges
            // in ys.
            this.xs = new int[this.pieces.length << 1];
            this.ys = new int[this.pieces.length << 1];
            for(int index = 0; index < (this.pieces.length << 1); index += 2) {
                SpritePiece part = this.pieces[index / 2];
                Bounds frame =
                (Sprite.getFrames(this.sprite))[part.spriteIndex];
                this.xs[index] = part.offsetX;
                this.xs[index + 1] = part.offsetX + frame.width;
                this.ys[index] = part.offsetY;
                this.ys[index + 1] = part.offsetY + frame.height;
            }
            // Starting at the int extremes means the first value always replaces them.
            int x = Integer.MAX_VALUE;
            int y = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;
            for(int index = 0; index < this.xs.length; index++) {
                x = Math.min(x, this.xs[index]);
                maxX = Math.max(maxX, this.xs[index]);
                y = Math.min(y, this.ys[index]);
                maxY = Math.max(maxY, this.ys[index]);
            }
            // For example, pieces at (0,0) with a 10x4 region and at (-2,3) with a 5x5 region give
            // Rect(-2, 0, 12, 8).
            this.bounds = new Rect(x, y, maxX - x, maxY - y);
        }
        return this.bounds;
    }
}
