/*
 * Stand-in server for the app's servers (dispatcher, IM, HTTP API, media, Netty push): JSON text
 * of maps, lists and plain values for the HTTP API and the push channel, and a small reader for
 * the push channel's lines.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

	private Json() {
	}

	/** An ordered JSON object: Json.obj("a", 1, "b", "x"). */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// An odd trailing argument has no value to pair with, so it is dropped; repeated keys keep
		// the later value in the first key's position.
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	static String write(Object o) {
		StringBuilder sb = new StringBuilder();
		write(o, sb);
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(Object o, StringBuilder sb) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				str(e.getKey(), sb);
				sb.append(':');
				write(e.getValue(), sb);
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object v : (Collection<Object>) o) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(v, sb);
			}
			sb.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else {
			str(String.valueOf(o), sb);
		}
	}

	private static void str(String s, StringBuilder sb) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}

	/** Reads one JSON value: maps, lists, strings, numbers (as Double or Long), booleans, null. */
	static Object read(String s) {
		int[] pos = { 0 };
		return value(s, pos);
	}

	private static void ws(String s, int[] p) {
		while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) {
			p[0]++;
		}
	}

	private static Object value(String s, int[] p) {
		ws(s, p);
		if (p[0] >= s.length()) {
			return null;
		}
		char c = s.charAt(p[0]);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			p[0]++;
			ws(s, p);
			if (s.charAt(p[0]) == '}') {
				p[0]++;
				return m;
			}
			for (;;) {
				ws(s, p);
				String k = (String) value(s, p);
				ws(s, p);
				p[0]++; // ':'
				m.put(k, value(s, p));
				ws(s, p);
				char d = s.charAt(p[0]++);
				if (d == '}') {
					return m;
				}
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<Object>();
			p[0]++;
			ws(s, p);
			if (s.charAt(p[0]) == ']') {
				p[0]++;
				return l;
			}
			for (;;) {
				l.add(value(s, p));
				ws(s, p);
				char d = s.charAt(p[0]++);
				if (d == ']') {
					return l;
				}
			}
		}
		if (c == '"') {
			StringBuilder sb = new StringBuilder();
			p[0]++;
			for (;;) {
				char d = s.charAt(p[0]++);
				if (d == '"') {
					return sb.toString();
				}
				if (d == '\\') {
					char e = s.charAt(p[0]++);
					switch (e) {
					case 'n':
						sb.append('\n');
						break;
					case 't':
						sb.append('\t');
						break;
					case 'r':
						sb.append('\r');
						break;
					case 'b':
						sb.append('\b');
						break;
					case 'f':
						sb.append('\f');
						break;
					case 'u':
						sb.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16));
						p[0] += 4;
						break;
					default:
						sb.append(e);
					}
				} else {
					sb.append(d);
				}
			}
		}
		int start = p[0];
		while (p[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(p[0])) < 0) {
			p[0]++;
		}
		String w = s.substring(start, p[0]);
		if ("true".equals(w)) {
			return Boolean.TRUE;
		}
		if ("false".equals(w)) {
			return Boolean.FALSE;
		}
		if ("null".equals(w)) {
			return null;
		}
		// Any word with a dot or exponent becomes a Double and everything else a Long, so "12"
		// reads as 12L, "1e3" as 1000.0, and an integer beyond the long range throws
		// NumberFormatException.
		if (w.indexOf('.') >= 0 || w.indexOf('e') >= 0 || w.indexOf('E') >= 0) {
			return Double.valueOf(w);
		}
		return Long.valueOf(w);
	}
}
