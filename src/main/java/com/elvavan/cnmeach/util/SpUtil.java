/*
 * Stores and reads small values in the private preferences file named by FILE_NAME. put chooses
 * the typed setter from the runtime type of value, and get chooses the typed getter from the
 * runtime type of defaultValue. A value must therefore be read back with a default of the type it
 * was written with, or the preferences getter throws ClassCastException. remove deletes one key,
 * and each write is committed before the method returns.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's preferences file "share_data"; the type of the value (or of the
 * default) picks how it is stored and read.
 */
public class SpUtil {
    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double or a custom object, is stored as its toString() text.
            // A null value goes to putString as null, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit() writes synchronously, so the value is stored by the time put returns.
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Reached for a String default, a null default or any other type; the default is turned
        // into text, so a Double default 1.5 gives the stored string or "1.5".
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
