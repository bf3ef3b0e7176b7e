package com.evtetec.wdpro.ticket_sales_base_lib.utils;

/**
 * Mini string utility.
 */
public final class StringUtils {

    /**
     * Throws so that even reflective construction of this static-only class fails.
     */
    private StringUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Separates the input string by the separator string. An example is "hello" and "_" will be "h_e_l_l_o".
     * @param input the input string to be separated by the input separator string, may be {@code null}
     * @param separator the separator string, may be {@code null}
     * @return null if the input string is {@code null}, or the non separated string if the separator is {@code null},
     *      or the separated string with the separator string
     */
    public static String separate(final String input, final String separator) {

        String result = null;

        if (input != null) {
            if (separator == null) {
                result = input;
            } else {
                final StringBuilder out = new StringBuilder();
                // Splits by UTF-16 char, so a surrogate pair would get the separator between its
                // two halves.
                for (char c : input.toCharArray()) {
                    // The separator goes before every character but the first, so "abc" with "-"
                    // gives "a-b-c". An empty input gives an empty string.
                    if (out.length() != 0) {
                        out.append(separator);
                    }
                    out.append(c);
                }
                result = out.toString();
            }
        }

        return result;
    }
}
