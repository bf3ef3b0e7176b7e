package com.evtetec.messaging.mobile.android.lib.util;

public class ParseUtils {

	private ParseUtils() { }

	/**
	 * Parses a setting as a decimal int, ignoring surrounding blanks. Null or a value that is no
	 * int gives defaultValue.
	 */
	public static int stringToInt(String value, int defaultValue) {
		if (value == null) return defaultValue;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
