/*
 * Stand-in for com.ixrerex.ale.swig.ALEHeader, part of the native (SWIG-bound) ALE request-
 * encryption library of the card-scan SDK, which Maven Central does not serve. It keeps the
 * request headers in order and writes them as "Name: value" lines; nothing is encrypted.
 */
package com.ixrerex.ale.swig;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ALEHeader {
    private final List<String[]> headers = new ArrayList<String[]>();

    public void add(String name, String value) {
        headers.add(new String[] { name, value });
    }

    /**
     * Each header as "Name: value" CR LF, then an empty line.
     */
    byte[] toBytes() {
        StringBuilder text = new StringBuilder();
        for (String[] header : headers) {
            text.append(header[0]).append(": ").append(header[1]).append("\r\n");
        }
        text.append("\r\n");
        return text.toString().getBytes(Charset.forName("UTF-8"));
    }
}
