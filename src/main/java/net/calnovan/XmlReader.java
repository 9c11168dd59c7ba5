package net.calnovan;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Hashtable;

/**
 * Pull reader over the XMPP stream (and the servlet replies): next() returns START_TAG (2),
 * END_TAG (3) or TEXT (4); whitespace-only text, the xml declaration and comments are skipped. A
 * self-closed tag gives a START_TAG and then its END_TAG. Every character read is kept in buf
 * until the caller clears it, so a whole packet can be handed on as text. The reader never reads
 * past the '>' of the current tag; the end of the stream throws EOFException.
 */
public class XmlReader {

	public static final int START_DOCUMENT = 0;
	public static final int END_DOCUMENT = 1;
	public static final int START_TAG = 2;
	public static final int END_TAG = 3;
	public static final int TEXT = 4;

	/** The characters read so far (cleared by the caller after each packet). */
	public StringBuffer buf = new StringBuffer();

	private Reader in;
	/**
	 * -2 marks an empty pushback. -1 is never stored, because the end of the stream throws
	 * instead.
	 */
	private int pushback = -2;
	private int type = START_DOCUMENT;
	private String name;
	private String text;
	private boolean pendingEnd;
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();

	public XmlReader(InputStream is) {
		in = new InputStreamReader(is, Charset.forName("UTF-8"));
	}

	public synchronized void close() {
		try {
			in.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Reads one character of the stream and keeps it in buf.
	 */
	public int getNextCharacter() throws IOException {
		// A pushed-back character was appended to buf when it was first read, so it is returned
		// without being appended again.
		if (pushback != -2) {
			int c = pushback;
			pushback = -2;
			return c;
		}
		int c = in.read();
		// Ending with an exception rather than -1 means every scanning loop stops here instead of
		// spinning at the end of the stream.
		if (c == -1) {
			throw new EOFException("end of xml stream");
		}
		buf.append((char) c);
		return c;
	}

	public int next() throws IOException {
		// This is the END_TAG of a self-closed tag. name is kept from its START_TAG, so getName
		// still returns it.
		if (pendingEnd) {
			pendingEnd = false;
			attributes.clear();
			text = null;
			type = END_TAG;
			return type;
		}
		for (;;) {
			attributes.clear();
			name = null;
			text = null;
			int c = getNextCharacter();
			if (c != '<') {
				StringBuffer sb = new StringBuffer();
				while (c != '<') {
					sb.append((char) c);
					c = getNextCharacter();
				}
				// The '<' that ended the text is held for the next call, so the reader never reads
				// into the next tag.
				pushback = c;
				String s = sb.toString();
				if (s.trim().length() == 0) {
					continue;
				}
				text = decode(s);
				type = TEXT;
				return type;
			}
			c = getNextCharacter();
			if (c == '/') {
				StringBuffer sb = new StringBuffer();
				c = getNextCharacter();
				while (c != '>') {
					sb.append((char) c);
					c = getNextCharacter();
				}
				name = sb.toString().trim();
				type = END_TAG;
				return type;
			}
			if (c == '?') {
				skipUntil("?>");
				continue;
			}
			if (c == '!') {
				StringBuffer sb = new StringBuffer();
				// Seven characters are enough to recognise "[CDATA[". The loop stops early after
				// "--" so a comment is not over-read.
				while (sb.length() < 7) {
					sb.append((char) getNextCharacter());
					if ("--".equals(sb.toString())) {
						break;
					}
				}
				if ("--".equals(sb.toString())) {
					skipUntil("-->");
					continue;
				}
				if ("[CDATA[".equals(sb.toString())) {
					// CDATA content is returned as it stands, without entity decoding.
					text = skipUntil("]]>");
					type = TEXT;
					return type;
				}
				// Otherwise the markup is not finished yet; "<!DOCTYPE x>" reads "DOCTYPE" here
				// and then skips to the '>'.
				if (sb.indexOf(">") < 0) {
					skipUntil(">");
				}
				continue;
			}
			// start tag
			StringBuffer sb = new StringBuffer();
			while (c != '>' && c != '/' && !Character.isWhitespace((char) c)) {
				sb.append((char) c);
				c = getNextCharacter();
			}
			name = sb.toString();
			for (;;) {
				while (Character.isWhitespace((char) c)) {
					c = getNextCharacter();
				}
				if (c == '>') {
					break;
				}
				// A '/' that is not followed by '>' is dropped, and scanning goes on with the next
				// character.
				if (c == '/') {
					c = getNextCharacter();
					if (c == '>') {
						pendingEnd = true;
						break;
					}
					continue;
				}
				StringBuffer attName = new StringBuffer();
				while (c != '=' && c != '>' && c != '/' && !Character.isWhitespace((char) c)) {
					attName.append((char) c);
					c = getNextCharacter();
				}
				while (Character.isWhitespace((char) c)) {
					c = getNextCharacter();
				}
				if (c != '=') {
					// attribute without a value
					attributes.put(attName.toString(), "");
					continue;
				}
				c = getNextCharacter();
				while (Character.isWhitespace((char) c)) {
					c = getNextCharacter();
				}
				// Whatever character follows '=' is taken as the quote, and the value runs to the
				// next occurrence of that character.
				int quote = c;
				StringBuffer value = new StringBuffer();
				c = getNextCharacter();
				while (c != quote) {
					value.append((char) c);
					c = getNextCharacter();
				}
				attributes.put(attName.toString(), decode(value.toString()));
				c = getNextCharacter();
			}
			type = START_TAG;
			return type;
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * The tag name of a start or end tag; null for text.
	 */
	public String getName() {
		return name;
	}

	public String getAttribute(String attName) {
		return attributes.get(attName);
	}

	public String getText() {
		return text;
	}

	/**
	 * Reads up to and including end; returns what came before it.
	 */
	private String skipUntil(String end) throws IOException {
		StringBuffer sb = new StringBuffer();
		// Only the tail is compared. For example, skipUntil("?>") over " version='1.0'?>" returns
		// " version='1.0'".
		while (!(sb.length() >= end.length() && sb.substring(sb.length() - end.length()).equals(end))) {
			sb.append((char) getNextCharacter());
		}
		return sb.substring(0, sb.length() - end.length());
	}

	private static String decode(String s) {
		if (s.indexOf('&') < 0) {
			return s;
		}
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (i < s.length()) {
			char ch = s.charAt(i);
			// An '&' with no ';' anywhere after it is copied unchanged.
			int semi = ch == '&' ? s.indexOf(';', i) : -1;
			if (semi < 0) {
				sb.append(ch);
				i++;
				continue;
			}
			String ent = s.substring(i + 1, semi);
			if ("lt".equals(ent)) {
				sb.append('<');
			} else if ("gt".equals(ent)) {
				sb.append('>');
			} else if ("amp".equals(ent)) {
				sb.append('&');
			} else if ("quot".equals(ent)) {
				sb.append('"');
			} else if ("apos".equals(ent)) {
				sb.append('\'');
			} else if (ent.startsWith("#x") || ent.startsWith("#X")) {
				try {
					sb.append((char) Integer.parseInt(ent.substring(2), 16));
				} catch (NumberFormatException e) {
					sb.append('&').append(ent).append(';');
				}
			} else if (ent.startsWith("#")) {
				try {
					sb.append((char) Integer.parseInt(ent.substring(1)));
				} catch (NumberFormatException e) {
					sb.append('&').append(ent).append(';');
				}
			} else {
				// An unknown entity name, such as "&nbsp;", is kept as written.
				sb.append('&').append(ent).append(';');
			}
			i = semi + 1;
		}
		return sb.toString();
	}
}
