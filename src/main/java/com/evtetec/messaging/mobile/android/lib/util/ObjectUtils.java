/*
 * Null check that throws NullPointerException with the given message, otherwise returning the
 * argument.
 */
package com.evtetec.messaging.mobile.android.lib.util;

public class ObjectUtils {

	private ObjectUtils() { }

	public static <T> T requireNonNull(T obj, String message) {
		if (obj == null) throw new NullPointerException(message);
		return obj;
	}
}
