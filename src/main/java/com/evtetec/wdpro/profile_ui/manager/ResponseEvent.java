package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.midichlorian.ExceptionAwareEvent;

/**
 * Result of a manager call posted on the bus: either a payload or the exception that stopped the
 * call. success follows the last setResult, setException or setSuccess call.
 *
 * @param <T> the type of the payload
 */
public class ResponseEvent<T> implements ExceptionAwareEvent {

    public T payload;

    public Throwable throwable;

    public boolean success;

    /**
     * Stores the result and marks the event successful.
     */
    public void setResult(T result) {
        this.payload = result;
        this.success = true;
    }

    /**
     * Stores the failure and marks the event unsuccessful.
     */
    @Override
    public void setException(Throwable throwable) {
        this.throwable = throwable;
        this.success = false;
    }

    public void setSuccess() {
        this.success = true;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getPayload() {
        return payload;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
