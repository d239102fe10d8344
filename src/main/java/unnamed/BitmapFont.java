package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Instances of this class represent a bitmap font, in which glyphs are laid
 * side-by-side in one image.
 */
final class BitmapFont {
    /** The pixel data of {@link #currentImage}, or null once it was dropped. */
    private int[] pixels;

    /** The width of the font's image. */
    private final int textureWidth;

    /** The height of the font's image. */
    private final int textureHeight;

    /**
     * The texture for font containing all characters in {@link #charset}.
     */
    private Bitmap currentImage;

    /**
     * The color applied to the font's image.
     */
    private int currentColor;

    /**
     * Recently used images. Used to prevent re-creating images all the time.
     */
    private Bitmap[] cachedImages;

    /** Colors of the images in {@link #cachedImages}. */
    private int[] cachedColors;

    /**
     * The offset of each character on image.
     */
    private final int[] charOffsets;

    /**
     * The widths of the characters corresponding to characters in
     * {@link #charset}.
     */
    private final int[] charWidths;

    /**
     * Collection of characters, which are supported by this {@code BitmapFont}
     * instance.
     */
    private final String charset;

    /** The distance from the top of a glyph to its baseline. */
    protected int baseline;

    /**
     * Creates a new {@code BitmapFont} instance from the given glyph image, whose
     * red channel becomes the alpha of the font. If the current
     * {@link DisplayManager} isn't busy, small caches of recently tinted images
     * are created; otherwise the pixel data is dropped.
     */
    BitmapFont(final Bitmap image, final int[] charOffsets, final int[] charWidths,
            final String charset, final int baseline) {
        this.charOffsets = charOffsets;
        this.charWidths = charWidths;
        this.charset = charset;
        this.baseline = baseline;

        textureWidth = image.image.getWidth();
        textureHeight = image.image.getHeight();

        // Extract pixels from given image, mapping its red channel to alpha
        pixels = new int[textureWidth * textureHeight];
        image.getRGB(pixels, 0, textureWidth, 0, 0, textureWidth,
                textureHeight);
        // Moves the red byte into the alpha byte and zeroes the colour, so 0xFF8040 becomes
        // 0xFF000000. The glyph's red level becomes its opacity.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF0000) << 8;
        }

        currentImage = Bitmap.fromPixels(pixels, textureWidth, textureHeight, true);

        // If the display manager isn't busy, create caches
        if (!DisplayManager.getCurrent().isBusy()) {
            // Both slots start with colour 0 and the first image, matching currentColor's initial 0
            // and the black pixels just built. Slot i always holds the image tinted with
            // cachedColors[i].
            cachedColors = new int[2];
            cachedImages = new Bitmap[2];
            for (int i = 0; i < cachedColors.length; i++) {
                cachedColors[i] = currentColor;
                cachedImages[i] = currentImage;
            }
        } else {
            // Under load no cache arrays exist, so drawString skips the cache lookup for this
            // font; pixels are read back from currentImage when needed.
            pixels = null;
        }
    }

    /**
     * Determines the width of the specified String when displayed in this Font.
     */
    protected final int stringWidth(final String text) {
        // Null or empty text gives 0. Characters missing from charset add nothing, so "A?" with
        // '?' unknown measures as "A".
        int sw = 0;
        if (text != null && text.length() != 0) {
            final int len = text.length();
            for (int i = 0; i < len; i++) {
                final char c = text.charAt(i);
                final int index = charset.indexOf(c);

                // Ignore invalid character in Font string
                sw += (index < 0) ? 0 : charWidths[index];
            }
        }
        return sw;
    }

    /**
     * Returns the height of the font's glyphs.
     */
    protected final int getFontHeight() {
        return textureHeight;
    }

    /**
     * Draws the given String, rendered in this Font, to the given
     * Painter, placed at coordinates (x, y) according to the anchor flags.
     * Only the parts of the text within the clipping region are rendered.
     */
    protected final void drawString(final Painter painter, String text, int xOffset,
             int yOffset, final int anchor) {
        // Only the anchor bits decide placement. HCENTER is tested before RIGHT and BASELINE
        // before BOTTOM, so the first wins when both are set. Otherwise (x, y) is the top-left
        // corner.
        int x = xOffset;
        int y = yOffset;

        // There is nothing to draw, so we just exit
        if (text == null || text.length() == 0) {
            return;
        }
        if(TextUtil.isKey(text)) {
            text = TextUtil.resolve(text);
        }
        final int strWidth = stringWidth(text);
        // 修改之前的坐标
        if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
            // With a 30-pixel string at x = 100 the text starts at 85.
            x = xOffset - strWidth / 2;
        } else if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
            x = xOffset - strWidth;
        }
        // 默认top计算
        if ((anchor & Graphics.BASELINE) == Graphics.BASELINE) {
            y = yOffset - baseline;
        } else if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
            y = yOffset - textureHeight;
        }

        final int len = text.length();

        // If the painter's color differs from the font's color, retint the font
        // Retinting is needed only when the painter's colour differs from the colour the current
        // image was built with.
        int p = painter.getColor();
        if (p != currentColor) {
            int found;
            /*
             * If the font has caches and the display manager isn't busy, look
             * the color up among the cached images before creating a new one.
             */
            if (cachedColors != null && !DisplayManager.getCurrent().isBusy()) {
                int i;
                /*
                 * If there's a font, created with such color, then use this font
                 * at now.
                 */
                for (i = 0; i < cachedColors.length; i++) {
                    // On a hit the slot and the current image trade places, so the colour last
                    // shown stays cached.
                    if (cachedColors[i] == p) {
                        // Swap cached and current colors and images
                        cachedColors[i] = currentColor;
                        final Bitmap img = cachedImages[i];
                        currentColor = p;
                        cachedImages[i] = currentImage;
                        currentImage = img;
                        break;
                    }
                }

                /*
                 * If we haven't found any pre-created font to use, we should
                 * forget about the cached image oldest color (if any) and place
                 * there the current one
                 */
                if (i == cachedColors.length) {
                    // On a miss every slot moves up one and the last is dropped. The outgoing
                    // current image goes to slot 0 before the new tint replaces it.
                    i = cachedColors.length - 1;

                    // Shift colors to make place for new one
                    while (i > 0) {
                        cachedColors[i] = cachedColors[i - 1];
                        cachedImages[i] = cachedImages[i - 1];
                        i--;
                    }

                    // Save current color and image at cache
                    cachedColors[0] = currentColor;
                    cachedImages[0] = currentImage;
                    found = 0;
                } else {
                    found = 1;
                }
            } else {
                found = 0;
            }

            // If we haven't found suitable font in cache, then we should create
            // it
            if (found == 0) {
                // Alpha is not part of the stored colour; the per-pixel alpha comes from the image
                // below.
                currentColor = p & 0xFFFFFF;
                // Get pixels of current font
                int[] pixs = pixels;
                // The pixel array may have been dropped under load, so it is read back from the
                // current image. Its alpha still holds the glyph shape.
                if (pixs == null) {
                    final Bitmap img = currentImage;
                    final int width = img.image.getWidth();
                    final int height = img.image.getHeight();
                    pixs = new int[width * height];
                    img.getRGB(pixs, 0, width, 0, 0, width, height);
                    pixels = pixs;
                }

                // Keep the alpha of the pixels and apply the current color
                for (int i = 0; i < pixels.length; i++) {
                    // Writes in place over the same array. This is sound because only the alpha of
                    // each pixel is read and the alpha is kept.
                    pixels[i] = (currentColor | (pixs[i] & 0xff000000));
                }

                // Create new version of font
                currentImage = Bitmap.fromPixels(pixels, textureWidth,
                        textureHeight, true);

                // If the display manager is busy, forget all pixel data
                if (DisplayManager.getCurrent().isBusy()) {
                    pixels = null;
                }
            }
        }

        // The full clip is saved first because clipRect only narrows it and each glyph has to
        // start again from it. Text lying wholly above or below the clip is not drawn at all.
        final int clipX = painter.getClipX();
        final int clipY = painter.getClipY();
        final int clipWidth = painter.getClipWidth();
        final int clipHeight = painter.getClipHeight();

        // If area of text is completely out of clip, then we just exit
        if (clipY > (y + textureHeight) || (clipY + clipHeight) < y) {
            return;
        }

        // Now draw every character, one-by-one
        for (int i = 0; i <= len - 1; i++) {
            final char ch = text.charAt(i);

            final int idx = charset.indexOf(ch);

            // We simply skip invalid character
            if (idx < 0) {
                continue;
            }

            // Narrows the clip to this glyph's cell. The whole texture is then drawn, shifted left
            // by the glyph's offset, so only that glyph shows through.
            painter.clipRect(x, y, charWidths[idx], textureHeight); // 裁剪图片
            // The character is completely out of clip area, so we don't draw it
            if (painter.getClipWidth() > 0 && painter.getClipHeight() > 0) {
                painter.drawImage(currentImage, x - charOffsets[idx], y,
                        Graphics.TOP | Graphics.LEFT); // 绘制
            }
            // The pen moves on even when the glyph lies outside the clip, so later glyphs keep
            // their positions.
            x += charWidths[idx]; // 下一个字符的位置
            painter.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    public final String toString() {
        return getClass().getName();
    }

    public final boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        }
        final BitmapFont bf = (BitmapFont) obj;
        // Arrays are compared by reference, since array equals is identity. Cached images, current
        // image and pixels all change as drawString retints, so two fonts equal now may differ
        // later.
        return !((cachedImages != bf.cachedImages && (cachedImages == null || !cachedImages
                .equals(bf.cachedImages)))
                || (charset != bf.charset && (charset == null || !charset
                        .equals(bf.charset)))
                || (currentImage != bf.currentImage && (currentImage == null || !currentImage.image
                        .equals(bf.currentImage.image)))
                || (charOffsets != bf.charOffsets && (charOffsets == null || !charOffsets
                        .equals(bf.charOffsets)))
                || (charWidths != bf.charWidths && (charWidths == null || !charWidths
                        .equals(bf.charWidths))) || textureWidth != bf.textureWidth
                || baseline != bf.baseline || textureHeight != bf.textureHeight
                || (pixels != bf.pixels && (pixels == null || !pixels.equals(bf.pixels))));
    }

    public final int hashCode() {
        // Built from the same mutable fields as equals, so the value can change after any
        // drawString call that retints.
        return ((((((((265 + (cachedImages != null ? cachedImages.hashCode() : 0)) * 53
                + (charset != null ? charset.hashCode() : 0)) * 53
                + (currentImage != null ? currentImage.hashCode() : 0)) * 53
                + (charOffsets != null ? charOffsets.hashCode() : 0)) * 53
                + (charWidths != null ? charWidths.hashCode() : 0)) * 53
                + textureWidth) * 53 + baseline) * 53 + textureHeight) * 53
                + (pixels != null ? pixels.hashCode() : 0);
    }

}
