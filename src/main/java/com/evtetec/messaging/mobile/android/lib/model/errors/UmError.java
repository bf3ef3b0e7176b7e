package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * Base of every error the library reports to its callbacks. Unchecked, so a task can throw it
 * from anywhere and Task passes it on to onFailure unchanged.
 */
public class UmError extends RuntimeException {

    public UmError(String message) {
        super(message);
    }

    public UmError(Throwable throwable) {
        super(throwable);
    }

    public UmError(String message, Throwable throwable) {
        super(message, throwable);
    }
}
