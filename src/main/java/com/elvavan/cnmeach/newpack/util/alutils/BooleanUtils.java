/*
 * Converts booleans to "on"/"off" and parses "on", "true" or "1" back; null or empty input gives
 * false, or the given default in the two-argument parse1.
 */
package com.elvavan.cnmeach.newpack.util.alutils;

import android.text.TextUtils;

public class BooleanUtils {
	public static String parseOnOf(boolean b) {
		if (b) {
			return "on";
		}
		return "off";
	}

	public static boolean parseOnOf(String s) {
		if (TextUtils.isEmpty(s)) {
			return false;
		}
		// Comparison is exact and case-sensitive, so "ON" gives false.
		return s.equals("on");
	}

	public static boolean parseTrue(String s) {
		if (TextUtils.isEmpty(s)) {
			return false;
		}
		return s.equals("true");
	}

	public static boolean parse1(String s) {
		if (TextUtils.isEmpty(s)) {
			return false;
		}
		return s.equals("1");
	}

	public static boolean parse1(String s, boolean defaultValue) {
		if (TextUtils.isEmpty(s)) {
			return defaultValue;
		}
		return s.equals("1");
	}
}
