package unnamed;

import java.util.Hashtable;

import minesweeper.Main;

/**
 * The program's texts in each language, read from the "locales" node of config.xml: one
 * &lt;locale&gt; per language (0 English, 1 Arabic), holding a &lt;string id="..."&gt; per key.
 */
public final class Strings {

	// One key to text table per language.
	private static Hashtable[] tables = new Hashtable[0];

	// The language the texts come from.
	private static int language = 0;

	private Strings() {
	}

	/**
	 * Reads every language's texts and takes the stored language.
	 */
	public static void load(XmlNode locales) {
		XmlNode[] locale = locales.findChildrenByName("locale");
		tables = new Hashtable[locale.length];
		for (int i = 0; i < locale.length; i++) {
			tables[i] = new Hashtable();
			XmlNode[] items = locale[i].findChildrenByName("string");
			for (int j = 0; j < items.length; j++) {
				String value = items[j].getValue();
				tables[i].put(items[j].getAttribute("id"), value == null ? "" : value);
			}
		}
		language = currentLanguage();
	}

	/**
	 * Returns the text of the key in the current language, or the key itself when it has none.
	 */
	public static String get(String key) {
		String value = null;
		if (language < tables.length) {
			value = (String) tables[language].get(key);
		}
		return value == null ? key : value;
	}

	/**
	 * The language stored under Main.languageKey, English when none is.
	 */
	public static int currentLanguage() {
		return Integer.parseInt(PrefsStore.getInstance().getString(Main.languageKey, "0"));
	}

	/**
	 * Switches the texts to the given language and writes the settings, so the next start comes
	 * up in it.
	 */
	public static void setLanguage(int index) {
		language = index;
		PrefsStore.getInstance().save();
	}
}
