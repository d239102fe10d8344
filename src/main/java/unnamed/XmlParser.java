package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

/**
 * A handy parser for XML.
 */
public final class XmlParser {

	/** The XML comment start string "<!--" as bytes. */
	private static final byte[] COMMENT_START = "<!--".getBytes();
	/** The XML comment end string "-->" as bytes. */
	private static final byte[] COMMENT_END = "-->".getBytes();

	/** The XML prossesing instruction start string "<?" as bytes. */
	private static final byte[] PI_START = "<?".getBytes();
	/** The XML prossesing instruction end string "?>" as bytes. */
	private static final byte[] PI_END = "?>".getBytes();

	/** The XML empty element end string "/>" as bytes. */
	private static final byte[] EMPTY_END = "/>".getBytes();
	/** The XML closing element start string "</" as bytes. */
	private static final byte[] CLOSE_START = "</".getBytes();

	/** The XML tag start string "<" as bytes. */
	private static final byte[] TAG_START = "<".getBytes();
	/** The XML tag/element end string ">" as bytes. */
	private static final byte[] TAG_END = ">".getBytes();

	// The tokens above as an array.
	private static final String[] TOKENS = {
		"<!--",
		"-->",
		"<?",
		"?>",
		"/>",
		"</",
		"<",
		">"
	};

	// Depth of the current parse tree.
	private int depth = 0;

	// The current node.
	private XmlNode current;

	// Temporary buffer.
	private byte[] buffer;

	// The buffer size.
	private int bufferLength = 0;

	/**
	 * Parses a tag.
	 *
	 * @param str  string containing the tag to parse
	 *
	 * @param single whether this tag is a singular tag.
	 *
	 * @return false if there's an error in parsing, true if tag was parsed successfuly.
	 */
	private boolean parseTag(String str, boolean single) {
		// Remove the whitespace that surrounds the contents of the tags.
		String tag = TextUtil.trim(str);

		// Skip empty tags.
		if (tag == "") {
			return false;
		}

		// The name of the tag.
		String name = tag;

		// Parse the attributes.
		String[] attrs = null;

		// Check if we have attributes.
		int spi = tag.indexOf(" ");

		// Each '=' is located and walked back to the space or quote before its name; each piece
		// runs up to the next name. E.g. ' a="1" b="2"' sets a=1 and b=2 once quotes are removed.
		if (spi != -1) {
			// Search everything between the name of the tag and the end.
			String s = tag.substring(spi);

			// Name of the tag and the position we have to read from.
			name = tag.substring(0, spi);

			// Our current index position in the string.
			int idx = 0;
			int a;
			int b;

			// Temporary vector for storing our attributes.
			Vector temp = new Vector(0, 1);

			// Loop until there are no more matches at all.
			while ((idx != -1) || (idx < s.length())) {
				// Find the attribute separator.
				a = s.indexOf("=", idx);

				// If we didn't find an object.
				if (a == -1) {
					// Break out as there are no more attributes.
					break;
				}

				// Find start position.
				int start = findAttrStart(s, a);

				// Find end position: the next '=' after the value, whose quotes may hold '='.
				int end = ((a + 1 < s.length()) && (s.charAt(a + 1) == '"')) ? s.indexOf('"', a + 2) : a;
				b = (end == -1) ? -1 : s.indexOf("=", (end + 1));

				if (b != -1) {
					b = findAttrStart(s, b);
				} else {
					// Read until the end of the tag.
					b = s.length() - 1;
				}

				// Update the current index.
				idx = b;

				// Create new string containing the parsed child contents.
				String m = TextUtil.trim(s.substring(start, b));

				// Add the attribute.
				temp.addElement(m);
			}

			// Check if we have attributes.
			if (temp.size() > 0) {
				// Create a new array to store the attributes in.
				attrs = new String[temp.size()];

				// Copy the attributes.
				temp.copyInto(attrs);
			}
		}

		// Create a new element node.
		XmlNode node = new XmlNode(name, current);

		// Check if we have any attributes to parse.
		if (attrs != null) {
			for (int i = 0; i < attrs.length; ++i) {
				// Split on first =
				String[] sattr = TextUtil.split('=', attrs[i]);

				// Set the attribute.
				node.setAttribute(sattr[0], TextUtil.replace("\"", "", sattr[1]));
			}
		}

		// If the tag is not empty.
		if (!single) {
			// Update the current pointer.
			++depth;
			// An opening tag becomes the parent of the tags that follow; a '/>' tag never does.
			current = node;
		}

		return true;
	}

	/**
	 * Parse the given input to a XML document.
	 *
	 * @param is   the InputStream to read the document from
	 * @param loose unused
	 *
	 * @return the XML document resulting from the parsing
	 */
	public final XmlNode parse(DataInputStream is, boolean loose) {
		// Create a elemental node as the root node.
		current = new XmlNode(null, null);

		// Set the new tree-depth, and start with an empty buffer.
		depth = 1;
		bufferLength = 0;

		// Parse the document.
		return parseDocument(is);
	}


	/**
	 * Parses an XML document.
	 */
	private XmlNode parseDocument(DataInputStream is) {
		// Check if we have an input stream to parse.
		if (is == null) {
			return null;
		}

		// Scanner that's currently active.
		int activeScanner = -1;

		// The buffer is sized from available() and reading stops once it is full, so the whole
		// document must be available up front.
		try {
			// Get the number of available bytes from the stream.
			buffer = new byte[is.available()];

			int b;
			int len = 0;
			// The start of the active scan.
			int i = -1;

			// While we have bytes in the buffer.
			while (((b = is.read()) != -1) && (len < buffer.length)) {

				// Add the byte to the buffer.
				buffer[bufferLength++] = (byte) b;

				// Update the total length of the input.
				++len;

				// Test for the tokens.
				int matched = -1;

				// Within each group, longer end tokens are tested before '>', so '-->', '?>' and
				// '/>' win when they end on the same byte.
				if (matchesAt(COMMENT_START))      matched = 0;
				else if (matchesAt(COMMENT_END))   matched = 1;
				else if (matchesAt(PI_START))      matched = 2;
				else if (matchesAt(PI_END))        matched = 3;
				else if (matchesAt(EMPTY_END))     matched = 4;
				else if (matchesAt(CLOSE_START))   matched = 5;
				else if (matchesAt(TAG_START))     matched = 6;
				else if (matchesAt(TAG_END))       matched = 7;

				// Check if the active scanner needs to be switched.
				if ((activeScanner != -1) && (matched != -1) && (matched != activeScanner) && ((bufferLength - i) == (TOKENS[matched].length() - 1))) {
					// Update our temp's with the new scanner basics.
					activeScanner = matched;
					// Upgrades a scan that a shorter prefix started. E.g. '<' starts a tag scan at
					// i; if the next byte completes '</' (2 bytes, one past i), this becomes a
					// closing-tag scan and i moves past it.
					i = bufferLength;
					matched = -1;
				}

				// Handle certain matches.
				switch (activeScanner) {
				case -1:
					// If we matched an opening token; a closing one such as '>' in text is text.
					if ((matched == 0) || (matched == 2) || (matched == 5) || (matched == 6)) {
						// Make matched the active scanner.
						activeScanner = matched;
						// i marks the first byte after the opening token; the tag text is read
						// from there.
						i = bufferLength;
					}
					continue;

				case 0:
					if (matched == 1) {
						// We found the end
						activeScanner = -1;
						// Resetting the buffer discards the comment, so text content collected
						// later starts at offset 0.
						bufferLength = 0;
					}
					continue;

				case 2:
					if (matched == 3) {
						// We found the end
						activeScanner = -1;
						bufferLength = 0;
					}
					continue;

				case 5:
					if (matched == 7) {
						String tag1 = TextUtil.fromBytes(buffer, i, bufferLength - i - TAG_END.length);
						// Text since the last reset, i.e. the element content before '</'. E.g.
						// '<a>hi</a>' gives tag1 'a' and contents 'hi'.
						String tag2 = TextUtil.fromBytes(buffer, 0, i - CLOSE_START.length);

						tag1 = TextUtil.trim(tag1);

						String contents = "";

						if (tag2 != null) {
							contents = TextUtil.trim(tag2);
						}

						// Check if we have to update the current node.
						if ((current != null) && tag1.toLowerCase().equals(current.getTagName())) {
							// Set the contents that we found.
							if (contents != "") {
								// Reached only when the lowercased closing name equals the stored
								// tag name, so only lowercase element names are ever closed.
								current.setValue(contents);
							}

							// Try to update the current pointer.
							--depth;
							// Depth 1 is the nameless root made in parse; closing the document
							// element moves current back to it.
							if (depth >= 0) {
								if (depth > 0) {
									current = current.getParent();
								}
							}
						}

						// We found the end
						activeScanner = -1;
						bufferLength = 0;
					}
					continue;

				case 6:
					if (matched == 7) {
						// Text between '<' and '>', e.g. '<item id="3">' gives 'item id="3"'.
						String stag = TextUtil.fromBytes(buffer, i, bufferLength - i - TAG_END.length);

						// Parse the tag.
						parseTag(stag, false);

						// We found the end
						activeScanner = -1;
						bufferLength = 0;
					} else if (matched == 4) {
						// Same as above, but for '/>' the node is attached without becoming
						// current.
						String tag2 = TextUtil.fromBytes(buffer, i, bufferLength - i - EMPTY_END.length);

						// Parse the tag.
						parseTag(tag2, true);

						// We found the end
						activeScanner = -1;
						bufferLength = 0;
					}
					continue;

				default:
					continue;
				}
			}
		} catch (EOFException eofe) {

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// Reset the tree-depth.
		depth = 0;

		// When every tag is closed this is the nameless root from parse, with the document element
		// as its child.
		return current;
	}

	/**
	 * Check if the buffer contains the given byte-array token at "the end of the buffer".
	 *
	 * @return true if the buffer contains matches the given token at "the end of the buffer", otherwise false.
	 */
	private boolean matchesAt(byte[] token) {
		// Check if the buffer can ever match.
		if (bufferLength < token.length) {
			return false;
		}

		// Check what we got in the buffer.
		for (int i = 0; i < token.length; ++i) {
			// Compares against the last token.length bytes, e.g. '-->' against the final 3 bytes.
			if (token[i] != buffer[bufferLength - token.length + i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the start of the attribute name.
	 */
	private static int findAttrStart(String str, int pos) {
		// Walks left from the '=' to the nearest space or quote; the name starts right after it.
		// The substring starts with a space, so the walk always stops.
		int i;

		// Loop until we've found a space or an quoute.
		for (i = pos; (str.charAt(i) != ' ') && (str.charAt(i) != '"'); --i);

		return i + 1;
	}

}
