package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * An error that carries a status code.
 */
public class BusinessError extends UmError {

    /**
     * Stored as given, with no range check.
     */
    public int status;

    public BusinessError(String message, int status, Throwable throwable) {
        super(message, throwable);
        this.status = status;
    }
}
