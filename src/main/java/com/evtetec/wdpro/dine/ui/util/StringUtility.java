package com.evtetec.wdpro.dine.ui.util;

public final class StringUtility {

	/**
	 * @return true if a string is null or empty
	 */
	public static boolean isEmpty(final String text) {
        // Whitespace-only strings count as non-empty.
        return text == null || text.length() == 0;
    }
}
