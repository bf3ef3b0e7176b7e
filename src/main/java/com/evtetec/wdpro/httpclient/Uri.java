package com.evtetec.wdpro.httpclient;

import com.google.common.base.Charsets;

import java.io.ByteArrayOutputStream;

/**
 * An immutable URI reference made of encoded parts, built with {@link Builder}. It is plain Java,
 * so request urls and form bodies can be built off the Android runtime as well. Path segments and
 * query parameters are percent-encoded as UTF-8; letters, digits and {@code _-!.~'()*} stay as
 * they are.
 */
public final class Uri {

    private static final String UNRESERVED = "_-!.~'()*";
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private final String scheme;
    private final String encodedAuthority;
    private final String encodedPath;
    private final String encodedQuery;
    private final String encodedFragment;

    private Uri(String scheme, String encodedAuthority, String encodedPath, String encodedQuery,
            String encodedFragment) {
        this.scheme = scheme;
        this.encodedAuthority = encodedAuthority;
        this.encodedPath = encodedPath;
        this.encodedQuery = encodedQuery;
        this.encodedFragment = encodedFragment;
    }

    /**
     * Splits an already encoded uri string into its parts, for example
     * "https://host:8080/a/b?c=d#e". Nothing is decoded or checked.
     */
    public static Uri parse(String uriString) {
        String rest = uriString;
        String scheme = null;
        String authority = null;
        String query = null;
        String fragment = null;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            fragment = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question >= 0) {
            query = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }
        int colon = rest.indexOf(':');
        int slash = rest.indexOf('/');
        if (colon > 0 && (slash < 0 || colon < slash)) {
            scheme = rest.substring(0, colon);
            rest = rest.substring(colon + 1);
        }
        if (rest.startsWith("//")) {
            int pathStart = rest.indexOf('/', 2);
            if (pathStart < 0) {
                authority = rest.substring(2);
                rest = "";
            } else {
                authority = rest.substring(2, pathStart);
                rest = rest.substring(pathStart);
            }
        }
        return new Uri(scheme, authority, rest, query, fragment);
    }

    /**
     * @return the encoded query, for example "a=b%20c&d=e", or null if there is none.
     */
    public String getEncodedQuery() {
        return encodedQuery;
    }

    /**
     * @return the decoded query, for example "a=b c&d=e", or null if there is none.
     */
    public String getQuery() {
        return encodedQuery == null ? null : decode(encodedQuery);
    }

    /**
     * @return a builder that starts from the parts of this uri.
     */
    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.scheme = scheme;
        builder.encodedAuthority = encodedAuthority;
        builder.encodedPath.append(encodedPath == null ? "" : encodedPath);
        if (encodedQuery != null) {
            builder.encodedQuery.append(encodedQuery);
        }
        builder.encodedFragment = encodedFragment;
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (scheme != null) {
            result.append(scheme).append(':');
        }
        if (encodedAuthority != null) {
            result.append("//").append(encodedAuthority);
        }
        if (encodedPath != null) {
            result.append(encodedPath);
        }
        if (encodedQuery != null) {
            result.append('?').append(encodedQuery);
        }
        if (encodedFragment != null) {
            result.append('#').append(encodedFragment);
        }
        return result.toString();
    }

    /**
     * Percent-encodes every character outside letters, digits and {@code _-!.~'()*} as UTF-8, so
     * "a b/c" becomes "a%20b%2Fc".
     */
    public static String encode(String value) {
        StringBuilder result = new StringBuilder(value.length());
        for (byte b : value.getBytes(Charsets.UTF_8)) {
            char c = (char) (b & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || UNRESERVED.indexOf(c) >= 0) {
                result.append(c);
            } else {
                result.append('%').append(HEX_DIGITS[(b >> 4) & 0xF]).append(HEX_DIGITS[b & 0xF]);
            }
        }
        return result.toString();
    }

    /**
     * Decodes "%XX" escapes as UTF-8. A '+' stays a '+', and a malformed escape is kept as it is.
     */
    public static String decode(String value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(value.length());
        int i = 0;
        while (i < value.length()) {
            char c = value.charAt(i);
            if (c == '%' && i + 2 < value.length() && isHex(value.charAt(i + 1)) && isHex(value.charAt(i + 2))) {
                bytes.write(Character.digit(value.charAt(i + 1), 16) * 16 + Character.digit(value.charAt(i + 2), 16));
                i += 3;
            } else {
                byte[] encoded = String.valueOf(c).getBytes(Charsets.UTF_8);
                bytes.write(encoded, 0, encoded.length);
                i++;
            }
        }
        return new String(bytes.toByteArray(), Charsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /**
     * Builds a {@link Uri} part by part.
     */
    public static final class Builder {

        private String scheme;
        private String encodedAuthority;
        private final StringBuilder encodedPath = new StringBuilder();
        private final StringBuilder encodedQuery = new StringBuilder();
        private String encodedFragment;

        /**
         * Encodes the segment, slashes included, and appends it to the path.
         */
        public Builder appendPath(String segment) {
            return appendEncodedPath(encode(segment));
        }

        /**
         * Appends an already encoded part, which may hold several segments ("a/b"). One slash
         * separates it from the path before it.
         */
        public Builder appendEncodedPath(String encodedSegment) {
            String segment = encodedSegment;
            if (encodedPath.length() == 0 || encodedPath.charAt(encodedPath.length() - 1) != '/') {
                encodedPath.append('/');
            }
            while (segment.startsWith("/")) {
                segment = segment.substring(1);
            }
            encodedPath.append(segment);
            return this;
        }

        /**
         * Encodes the key and the value and appends them to the query.
         */
        public Builder appendQueryParameter(String key, String value) {
            if (encodedQuery.length() > 0) {
                encodedQuery.append('&');
            }
            encodedQuery.append(encode(key)).append('=').append(encode(String.valueOf(value)));
            return this;
        }

        public Uri build() {
            return new Uri(scheme, encodedAuthority, encodedPath.toString(),
                    encodedQuery.length() > 0 ? encodedQuery.toString() : null, encodedFragment);
        }
    }
}
