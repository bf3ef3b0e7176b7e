package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * Thrown when no deviceId is available.
 */
public class NoDeviceIdException extends RuntimeException {

    public NoDeviceIdException(String message) {
        // Unchecked, so callers need not declare or catch it.
        super(message);
    }
}
