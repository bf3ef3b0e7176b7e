package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * A push payload that carries no valid UM broadcast.
 */
public class BadBroadcastFormatError extends UmError {

    public BadBroadcastFormatError(String message) {
        super("Bad broadcast format: " + message);
    }
}
