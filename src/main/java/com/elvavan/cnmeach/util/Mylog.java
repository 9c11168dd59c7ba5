/*
 * Writes info, warning and error logs under a tag the caller chooses, wrapping each message in
 * "###" markers, and only when App.isLogEnable() returns true.
 */
package com.elvavan.cnmeach.util;

import android.util.Log;

import com.elvavan.cnmeach.App;

public class Mylog {
	public static boolean enabled = true;

	public static void logInfo(String tag, String msg) {
		if (App.isLogEnable()) {
			Log.i(tag, "### " + msg + " ###");
		}
	}

	public static void logWarn(String tag, String msg) {
		if (App.isLogEnable()) {
			Log.w(tag, "### " + msg + " ###");
		}
	}

	public static void logError(String tag, String msg) {
		if (App.isLogEnable()) {
			Log.e(tag, "### " + msg + " ###");
		}
	}
}
