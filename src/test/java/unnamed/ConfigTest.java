/*
 * Checks that config.xml loads into Strings and that texts switch language. It also checks the
 * XmlParser rules those texts rely on and the TextUtil helpers the screens use. Tag names come
 * back lower case, attribute names match regardless of case, and text is trimmed. An empty element
 * has a null value, and a failed name search gives null rather than an empty array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import minesweeper.Main;

import org.junit.Test;

/** config.xml read into Strings, and the XML rules that rest on. */
public class ConfigTest {

	private static XmlNode parse(XmlParser parser, String xml) throws Exception {
		return parser.parse(new DataInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))), true);
	}

	@Test
	public void stringsComeInTheStoredLanguageAndSwitch() {
		// No pack has been loaded here, so ResourceStream.open reads config.xml from the
		// classpath.
		XmlNode config = new XmlParser().parse(ResourceStream.open("config.xml"), true);
		Strings.load(config.findChildById("locales"));
		assertEquals("Yes", Strings.get("ID_YES"));
		// A key with no text comes back unchanged.
		assertEquals("NO_SUCH_KEY", Strings.get("NO_SUCH_KEY"));

		// setLanguage takes effect at once, without reloading.
		Strings.setLanguage(1);
		assertEquals("نعم", Strings.get("ID_YES"));

		// load reads the language from the stored setting, so the 1 stored here overrides the
		// setLanguage(0) that follows.
		PrefsStore.getInstance().putInt(1, Main.languageKey);
		Strings.setLanguage(0);
		Strings.load(config.findChildById("locales"));
		assertEquals("لبنان", Strings.get("ID_LEBANON"));
	}

	@Test
	public void parserReadsAttributesValuesAndNesting() throws Exception {
		XmlNode root = parse(new XmlParser(), "<?xml version=\"1.0\"?><!-- note --><A id=\"top\" kind=\"x y\">"
				+ "<item id=\"1\">  one  </item><empty id=\"2\"/><item id=\"3\"><inner>deep</inner></item></A>");
		XmlNode top = root.findChildById("top");
		assertEquals("a", top.getTagName());
		assertEquals("x y", top.getAttribute("KIND"));
		// Only direct children count, so the nested inner element is not included.
		assertEquals(2, top.findChildrenByName("item").length);
		assertEquals("one", top.findChildById("1").getValue());
		assertNull(top.findChildById("2").getValue());
		assertEquals("deep", top.findChildById("3").getChild(0).getValue());
		// Callers such as Strings.load index the result, so a missing name gives null, not an
		// empty array.
		assertNull(top.findChildrenByName("missing"));
	}

	@Test
	public void parserKeepsEqualsInValuesAndGreaterThanInTextAndReadsASecondDocument() throws Exception {
		XmlParser parser = new XmlParser();
		// The parsed root wraps the document, so its first child is the a element.
		XmlNode top = parse(parser, "<a link=\"p?q=1\" id=\"top\"><b>1 > 0</b><c/></a>\n").getChild(0);
		assertEquals("p?q=1", top.getAttribute("link"));
		assertEquals("top", top.getAttribute("id"));
		assertEquals("1 > 0", top.getChild(0).getValue());
		assertEquals("c", top.getChild(1).getTagName());
		// The same parser must read a second document after the first.
		assertEquals("c", parse(parser, "<c/>").getChild(0).getTagName());
	}

	@Test
	public void textHelpersSplitReplaceAndReorderRightToLeft() {
		// The split is on the first separator only, so the rest keeps its '='.
		String[] parts = TextUtil.split('=', "id=a=b");
		assertEquals("id", parts[0]);
		assertEquals("a=b", parts[1]);
		assertEquals("x-y-z", TextUtil.replace(" ", "-", "x y z"));
		// A right-to-left run, spaces inside it included, is put into display order.
		assertEquals("HI \u062B\u062A \u0627\u0628 5", TextUtil.prepare("HI \u0628\u0627 \u062A\u062B 5"));
		// Text with no right-to-left letters passes through unchanged.
		assertEquals("LEFT TO RIGHT", TextUtil.prepare("LEFT TO RIGHT"));
	}
}
