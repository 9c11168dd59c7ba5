package com.elvavan.cnmeach.newpack.util;

/**
 * Number parsing that never throws: text that is null or not a number gives the default.
 */
public class NumericUtils {

	public static int parseInt(String s, int defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			// Spaces around the number are allowed: " 12 " gives 12. A value outside the int
			// range, such as "3000000000", also gives the default.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long parseLong(String s, long defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static float parseFloat(String s, float defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			// Float and double also accept forms like "1e3" and "NaN".
			return Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static double parseDouble(String s, double defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The same as parseInt; newer callers use this name. */
	public static int toInt(String s, int defaultValue) {
		return parseInt(s, defaultValue);
	}

	/** The same as parseLong; newer callers use this name. */
	public static long toLong(String s, long defaultValue) {
		return parseLong(s, defaultValue);
	}
}
