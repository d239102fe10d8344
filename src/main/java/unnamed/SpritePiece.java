package unnamed;

/**
 * Часть спрайта: индекс области изображения (<tt>Bounds</tt>) и смещение
 * этой части по X и Y внутри спрайта.
 * <p>
 * <tt>SpritePiece</tt> объединяются в <tt>PieceGroup</tt> и образуют
 * кадр спрайта.
 */
final class SpritePiece {
    /**
     * Индекс области изображения в массиве кадров спрайта.
     */
    public int spriteIndex;

    /* Смещение части по Х. */
    public int offsetX = 0;

    /* Смещение части по Y. */
    public int offsetY = 0;

    /**
     * The sprite argument is not stored; a piece holds only its region index and offsets.
     */
    SpritePiece(Sprite sprite) { }
}
