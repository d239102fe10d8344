package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Registers the bitmap fonts described in a font file. The file holds an int count, then per
 * font: its id, the glyph strip's path and its characters (UTF), a byte width per character (the
 * glyphs stand side by side in that order), the baseline, bold and italic, and the size.
 */
public final class FontResources {

	private FontResources() {
	}

	public static void load(String path) throws IOException {
		DataInputStream in = ResourceStream.open(path);
		if (in == null) {
			throw new IOException("No font file " + path);
		}
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			String id = in.readUTF();
			Bitmap strip = Bitmap.load(in.readUTF());
			String chars = in.readUTF();
			int[] offsets = new int[chars.length()];
			int[] widths = new int[chars.length()];
			int x = 0;
			for (int c = 0; c < chars.length(); c++) {
				offsets[c] = x;
				widths[c] = in.readUnsignedByte();
				x += widths[c];
			}
			int baseline = in.readUnsignedByte();
			boolean bold = in.readBoolean();
			boolean italic = in.readBoolean();
			int size = in.readUnsignedByte();
			TextFont.registerBitmapFont(id, strip, offsets, widths, chars, baseline, bold, italic, size);
		}
		in.close();
	}
}
