/*
 * Stores each header name with a list of values in one LinkedHashMap. add appends, set replaces,
 * and the getters read the whole list or its first entry.
 */
package com.talrera.lib.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Headers kept in insertion order; a name may hold several values.
 */
public class HttpTalreraHeaders implements TalreraHeaders {

    /**
     * Keys match exactly, so names that differ only in case are separate entries.
     */
    private final Map<String, List<String>> mHeaders = new LinkedHashMap<>();

    public void add(String key, String value) {
        List<String> values = mHeaders.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mHeaders.put(key, values);
        }
        // add("A","1") then add("A","2") gives [1, 2]. A later set("A","3") leaves [3] at A's
        // original place in the order.
        values.add(value);
    }

    public void set(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        mHeaders.put(key, values);
    }

    public List<String> remove(String key) {
        return mHeaders.remove(key);
    }

    public void clear() {
        mHeaders.clear();
    }

    @Override
    public Set<String> keySet() {
        return mHeaders.keySet();
    }

    @Override
    public List<String> getValues(String key) {
        List<String> values = mHeaders.get(key);
        // An unknown name gives a new empty list that is not stored. A known name gives the stored
        // list itself.
        return values == null ? new ArrayList<String>() : values;
    }

    @Override
    public String getValue(String key) {
        List<String> values = mHeaders.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
