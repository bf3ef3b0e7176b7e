/*
 * Wraps a failure cause as an UmError, passing it straight to the superclass.
 */
package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * Wraps a network failure.
 */
public class NetworkError extends UmError {

    public NetworkError(Throwable throwable) {
        super(throwable);
    }
}
