/* Stand-in for com.yolanda.nohttp: the library's switchable log, written to android.util.Log. */
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {

    private static final String TAG = "NoHttp";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(Throwable e) {
        if (debug) {
            Log.e(TAG, "", e);
        }
    }
}
