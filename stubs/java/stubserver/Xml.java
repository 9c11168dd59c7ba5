/*
 * Stand-in server for the app's servers (dispatcher, IM, HTTP API, media, Netty push): the XML of
 * the IM stream. El is one element (read from a client or built for a reply); Reader reads the
 * stanzas of one stream.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Xml {

	private Xml() {
	}

	/** One element: name, attributes, text and children. */
	static final class El {
		final String name;
		final Map<String, String> atts = new LinkedHashMap<String, String>();
		final List<El> kids = new ArrayList<El>();
		final StringBuilder text = new StringBuilder();
		/** Set on the opening stream:stream tag, which is read without its content. */
		boolean open;

		El(String name) {
			this.name = name;
		}

		El a(String key, Object value) {
			if (value != null) {
				atts.put(key, String.valueOf(value));
			}
			return this;
		}

		El t(Object value) {
			if (value != null) {
				text.append(value);
			}
			return this;
		}

		El c(El kid) {
			if (kid != null) {
				kids.add(kid);
			}
			return this;
		}

		/** Adds a child &lt;name&gt;text&lt;/name&gt; and returns this element. */
		El tc(String name, Object text) {
			kids.add(new El(name).t(text == null ? "" : text));
			return this;
		}

		/** Adds and returns a new child. */
		El add(String name) {
			El e = new El(name);
			kids.add(e);
			return e;
		}

		String att(String key) {
			return atts.get(key);
		}

		String att(String key, String def) {
			String v = atts.get(key);
			return v == null ? def : v;
		}

		/** First child of that name, searched depth first; null if none. */
		El find(String n) {
			for (El k : kids) {
				if (k.name.equals(n)) {
					return k;
				}
				El f = k.find(n);
				if (f != null) {
					return f;
				}
			}
			return null;
		}

		/** All descendants of that name, depth first. */
		List<El> all(String n) {
			List<El> out = new ArrayList<El>();
			collect(n, out);
			return out;
		}

		private void collect(String n, List<El> out) {
			for (El k : kids) {
				if (k.name.equals(n)) {
					out.add(k);
				}
				k.collect(n, out);
			}
		}

		/** Text of the first descendant of that name, or null. */
		String text(String n) {
			El f = find(n);
			return f == null ? null : f.text.toString().trim();
		}

		String text() {
			return text.toString().trim();
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			write(sb);
			return sb.toString();
		}

		void write(StringBuilder sb) {
			sb.append('<').append(name);
			for (Map.Entry<String, String> e : atts.entrySet()) {
				sb.append(' ').append(e.getKey()).append("=\"").append(esc(e.getValue())).append('"');
			}
			if (kids.isEmpty() && text.length() == 0) {
				sb.append("/>");
				return;
			}
			sb.append('>');
			sb.append(esc(text.toString()));
			for (El k : kids) {
				k.write(sb);
			}
			sb.append("</").append(name).append('>');
		}
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	static String unesc(String s) {
		if (s.indexOf('&') < 0) {
			return s;
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			int semi = c == '&' ? s.indexOf(';', i) : -1;
			if (semi < 0) {
				sb.append(c);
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
			} else if (ent.startsWith("#x")) {
				sb.append((char) Integer.parseInt(ent.substring(2), 16));
			} else if (ent.startsWith("#")) {
				sb.append((char) Integer.parseInt(ent.substring(1)));
			} else {
				sb.append('&').append(ent).append(';');
			}
			i = semi + 1;
		}
		return sb.toString();
	}

	/** Parses one whole document held in a string (used for tests and the HTTP side). */
	static El parse(String s) throws IOException {
		return new Reader(new java.io.ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8))).next();
	}

	/**
	 * Reads the stanzas of a stream one by one. The opening stream:stream tag comes back as an
	 * element with open set (its children are the later stanzas, read one at a time); the closing
	 * tag and the end of the stream give null.
	 */
	static final class Reader {
		private final java.io.Reader in;
		private int back = -2;

		Reader(InputStream is) {
			in = new InputStreamReader(is, StandardCharsets.UTF_8);
		}

		private int read() throws IOException {
			if (back != -2) {
				int c = back;
				back = -2;
				return c;
			}
			return in.read();
		}

		/** The next top-level element, or null at the end of the stream. */
		El next() throws IOException {
			for (;;) {
				int c = read();
				if (c == -1) {
					return null;
				}
				if (c != '<') {
					continue;
				}
				c = read();
				if (c == '?' || c == '!') {
					skipTo('>');
					continue;
				}
				if (c == '/') {
					skipTo('>');
					return null;
				}
				back = c;
				return element(true);
			}
		}

		private void skipTo(int end) throws IOException {
			int c;
			while ((c = read()) != -1 && c != end) {
				// skip
			}
		}

		/** Reads an element after its '<'. */
		private El element(boolean top) throws IOException {
			StringBuilder nb = new StringBuilder();
			int c = read();
			while (c != -1 && c != '>' && c != '/' && !Character.isWhitespace(c)) {
				nb.append((char) c);
				c = read();
			}
			El el = new El(nb.toString());
			for (;;) {
				while (c != -1 && Character.isWhitespace(c)) {
					c = read();
				}
				if (c == -1) {
					throw new java.io.EOFException();
				}
				if (c == '>') {
					break;
				}
				if (c == '/') {
					skipTo('>');
					return el;
				}
				StringBuilder an = new StringBuilder();
				while (c != -1 && c != '=' && c != '>' && c != '/' && !Character.isWhitespace(c)) {
					an.append((char) c);
					c = read();
				}
				while (c != -1 && Character.isWhitespace(c)) {
					c = read();
				}
				if (c != '=') {
					el.atts.put(an.toString(), "");
					continue;
				}
				c = read();
				while (c != -1 && Character.isWhitespace(c)) {
					c = read();
				}
				int q = c;
				StringBuilder av = new StringBuilder();
				c = read();
				while (c != -1 && c != q) {
					av.append((char) c);
					c = read();
				}
				el.atts.put(an.toString(), unesc(av.toString()));
				c = read();
			}
			if (top && el.name.equals("stream:stream")) {
				el.open = true;
				return el;
			}
			// content
			StringBuilder tb = new StringBuilder();
			for (;;) {
				c = read();
				if (c == -1) {
					throw new java.io.EOFException();
				}
				if (c != '<') {
					tb.append((char) c);
					continue;
				}
				c = read();
				if (c == '/') {
					skipTo('>');
					el.text.append(unesc(tb.toString()));
					return el;
				}
				if (c == '!') {
					// CDATA or comment
					StringBuilder sb = new StringBuilder();
					while (sb.length() < 7) {
						sb.append((char) read());
						if ("--".equals(sb.toString())) {
							break;
						}
					}
					if ("[CDATA[".equals(sb.toString())) {
						StringBuilder cd = new StringBuilder();
						while (!(cd.length() >= 3 && cd.substring(cd.length() - 3).equals("]]>"))) {
							cd.append((char) read());
						}
						tb.append(esc(cd.substring(0, cd.length() - 3)));
					} else {
						StringBuilder cm = new StringBuilder();
						while (!(cm.length() >= 3 && cm.substring(cm.length() - 3).equals("-->"))) {
							cm.append((char) read());
						}
					}
					continue;
				}
				if (c == '?') {
					skipTo('>');
					continue;
				}
				back = c;
				el.kids.add(element(false));
			}
		}
	}
}
