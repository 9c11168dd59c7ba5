package com.talrera.lib.utils;

import android.util.Log;

/**
 * Library log: writes to logcat while debug is on (VersionConfig sets it from the build's log
 * switch). The tag is the calling class's simple name.
 */
public class ALLog {

    /**
     * On by default, so every call logs until setDebug(false) is called.
     */
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            // String.valueOf turns a null msg into "null", because Log throws on a null message.
            Log.d(tag(), String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(tag(), String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(tag(), String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(tag(), String.valueOf(msg));
        }
    }

    private static String tag() {
        // Each log call walks the stack; this only happens while debug is on.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] is tag(), [1] the ALLog method, [2] its caller
        if (trace.length > 2) {
            String name = trace[2].getClassName();
            // A nested class keeps its $ part, so the tag reads e.g. Outer$Inner.
            return name.substring(name.lastIndexOf('.') + 1);
        }
        return "ALLog";
    }
}
