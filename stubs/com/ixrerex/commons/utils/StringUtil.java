/*
 * Stand-in for the card-scan vendor's commons StringUtil, which no registry serves. It hands on to
 * Guava's Strings.
 */
package com.ixrerex.commons.utils;

import com.google.common.base.Strings;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean nullOrEmpty(String value) {
        return Strings.isNullOrEmpty(value);
    }
}
