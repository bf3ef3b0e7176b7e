package com.evtetec.wdpro.friendsservices.utils;

/**
 * Text checks of the friends services.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * True for null or empty text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when both are null or hold the same characters.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }
}
