package net.calnovan;

import java.util.Stack;

/**
 * Builds an XML fragment in memory: startTag, its attributes, text or child tags, endTag; getXml
 * returns the text. Attribute values and text are escaped; a tag with no content is closed as
 * {@code <tag/>}.
 */
public class XMLGenerator {

	private StringBuilder sb = new StringBuilder();
	private Stack<String> tags = new Stack<String>();
	/** The last start tag still waits for its '>' (attributes may follow). */
	private boolean startOpen = false;

	public void startTag(String name) {
		closeStart();
		sb.append('<').append(name);
		tags.push(name);
		startOpen = true;
	}

	public void attribute(String name, String value) {
		if (!startOpen) {
			throw new IllegalStateException("attribute outside a start tag: " + name);
		}
		// A null value is written as an empty attribute, a="".
		sb.append(' ').append(name).append("=\"").append(escape(value == null ? "" : value)).append('"');
	}

	public void text(String text) {
		closeStart();
		if (text != null) {
			sb.append(escape(text));
		}
	}

	public void endTag() {
		// An endTag without a matching startTag throws EmptyStackException from the Stack.
		String name = tags.pop();
		// Nothing has been written since the start tag, so the tag closes itself: startTag("a")
		// followed by endTag() gives <a/>.
		if (startOpen) {
			sb.append("/>");
			startOpen = false;
		} else {
			sb.append("</").append(name).append('>');
		}
	}

	public String getXml() {
		// A pending start tag is closed with '>' first. Tags that are still open are not closed.
		closeStart();
		return sb.toString();
	}

	/**
	 * Clears all state so the same generator can build another fragment.
	 */
	public void release() {
		sb = new StringBuilder();
		tags.clear();
		startOpen = false;
	}

	private void closeStart() {
		if (startOpen) {
			sb.append('>');
			startOpen = false;
		}
	}

	private static String escape(String s) {
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&apos;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}
}
