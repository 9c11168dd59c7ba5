/* Stand-in for com.yolanda.nohttp: response headers, a name to several values, names compared without case. */
package com.yolanda.nohttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Headers {

    private final Map<String, List<String>> mHeaders = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

    public void add(String key, String value) {
        if (key == null) {
            return;
        }
        List<String> values = mHeaders.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            mHeaders.put(key, values);
        }
        values.add(value);
    }

    public Set<String> keySet() {
        return mHeaders.keySet();
    }

    public List<String> getValues(String key) {
        List<String> values = mHeaders.get(key);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public String getValue(String key, int index) {
        List<String> values = getValues(key);
        return index < values.size() ? values.get(index) : null;
    }

    /** The charset named in Content-Type, or null. */
    public String getContentCharset() {
        String type = getValue("Content-Type", 0);
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        return null;
    }

    /** Copies the headers of a connection; the status line (null name) is left out. */
    public static Headers from(Map<String, List<String>> fields) {
        Headers headers = new Headers();
        if (fields != null) {
            for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                for (String value : entry.getValue()) {
                    headers.add(entry.getKey(), value);
                }
            }
        }
        return headers;
    }
}
