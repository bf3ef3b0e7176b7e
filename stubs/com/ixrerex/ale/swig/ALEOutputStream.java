/*
 * Stand-in for com.ixrerex.ale.swig.ALEOutputStream, part of the native (SWIG-bound) ALE request-
 * encryption library of the card-scan SDK, which Maven Central does not serve. It writes the header
 * block, then passes the body through unencrypted, holding the body to the length declared up
 * front, so that ALERequest.calculateRequestSize gives the number of bytes written.
 */
package com.ixrerex.ale.swig;

import java.io.IOException;
import java.io.OutputStream;

public class ALEOutputStream extends OutputStream {
    private final OutputStream out;
    private final int clearTextLength;
    private int written = 0;

    public ALEOutputStream(OutputStream out, ALERequest request, ALEHeader header, int clearTextLength) throws IOException {
        this.out = out;
        this.clearTextLength = clearTextLength;
        out.write(header.toBytes());
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] { (byte) b }, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        if (written + count > clearTextLength) {
            throw new IOException("Body longer than the declared " + clearTextLength + " bytes");
        }
        out.write(buffer, offset, count);
        written += count;
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    /**
     * Fails when fewer body bytes were written than declared.
     */
    @Override
    public void close() throws IOException {
        try {
            if (written != clearTextLength) {
                throw new IOException("Body of " + written + " bytes, " + clearTextLength + " declared");
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
