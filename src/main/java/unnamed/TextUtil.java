package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * String helpers for the parser, the fonts and the screens.
 */
public final class TextUtil {

	private TextUtil() {
	}

	/**
	 * Removes the white space at both ends.
	 */
	public static String trim(String str) {
		return str.trim();
	}

	/**
	 * Splits on the first separator into the part before and the part after it; without one the
	 * second part is empty.
	 */
	public static String[] split(char separator, String str) {
		int index = str.indexOf(separator);
		if (index == -1) {
			return new String[] {str, ""};
		}
		return new String[] {str.substring(0, index), str.substring(index + 1)};
	}

	/**
	 * Replaces every occurrence of from with to.
	 */
	public static String replace(String from, String to, String str) {
		StringBuffer result = new StringBuffer();
		int start = 0;
		int index;
		while ((index = str.indexOf(from, start)) != -1) {
			result.append(str.substring(start, index)).append(to);
			start = index + from.length();
		}
		return result.append(str.substring(start)).toString();
	}

	/**
	 * Decodes UTF-8 bytes; null when they cannot be decoded.
	 */
	public static String fromBytes(byte[] bytes, int offset, int length) {
		try {
			return new String(bytes, offset, length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * Breaks the text at spaces into lines no wider than width in the font and adds them to
	 * lines. A word wider than width stands on a line of its own.
	 */
	public static void wrap(Vector lines, String text, int width, TextFont font) {
		String line = "";
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end == -1) {
				end = text.length();
			}
			String word = text.substring(start, end);
			start = end + 1;
			if (word.length() == 0) {
				continue;
			}
			String joined = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && font.getStringWidth(joined) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = joined;
			}
		}
		if (line.length() > 0) {
			lines.addElement(line);
		}
	}

	/**
	 * Puts each right-to-left run into display order for system fonts that draw left to right;
	 * other text is left as it is. Spaces between two right-to-left letters belong to the run.
	 */
	public static String prepare(String str) {
		StringBuffer result = new StringBuffer(str.length());
		int i = 0;
		while (i < str.length()) {
			if (!isRightToLeft(str.charAt(i))) {
				result.append(str.charAt(i++));
				continue;
			}
			int end = i + 1;
			int runEnd = end;
			while (end < str.length() && (isRightToLeft(str.charAt(end)) || str.charAt(end) == ' ')) {
				end++;
				if (isRightToLeft(str.charAt(end - 1))) {
					runEnd = end;
				}
			}
			for (int k = runEnd - 1; k >= i; k--) {
				result.append(str.charAt(k));
			}
			i = runEnd;
		}
		return result.toString();
	}

	private static boolean isRightToLeft(char c) {
		return (c >= 0x0590 && c <= 0x08FF) || (c >= 0xFB1D && c <= 0xFDFF) || (c >= 0xFE70 && c <= 0xFEFF);
	}

	/**
	 * True for a string key: the code writes them with the ID_ prefix.
	 */
	public static boolean isKey(String text) {
		return text.startsWith("ID_");
	}

	/**
	 * The text of a string key.
	 */
	public static String resolve(String key) {
		return Strings.get(key);
	}
}
