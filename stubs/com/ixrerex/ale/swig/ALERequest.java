/*
 * Stand-in for com.ixrerex.ale.swig.ALERequest, part of the native (SWIG-bound) ALE request-
 * encryption library of the card-scan SDK, which Maven Central does not serve. A request is its
 * header block followed by the body as it is; nothing is encrypted.
 */
package com.ixrerex.ale.swig;

public class ALERequest {

    /**
     * Bytes that ALEOutputStream writes for these headers and a body of clearTextLength bytes.
     */
    public int calculateRequestSize(ALEHeader header, int clearTextLength) {
        return header.toBytes().length + clearTextLength;
    }
}
