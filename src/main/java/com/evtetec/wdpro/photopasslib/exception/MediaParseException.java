/*
 * A checked exception that carries only a message string.
 */
package com.evtetec.wdpro.photopasslib.exception;

public final class MediaParseException extends Exception {

    public MediaParseException(String message) {
        super(message);
    }
}
