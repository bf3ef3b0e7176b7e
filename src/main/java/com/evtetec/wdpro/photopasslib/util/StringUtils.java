/*
 * Null-tolerant string helpers: null and zero-length strings both count as empty, and orEmpty maps
 * either one to the empty string.
 */
package com.evtetec.wdpro.photopasslib.util;

public final class StringUtils {

    public static final String EMPTY = "";

    public static String orEmpty(final String str) {
        return isEmpty(str) ? "" : str;
    }

    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }


}
