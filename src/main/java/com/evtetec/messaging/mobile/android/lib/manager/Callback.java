package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;

/**
 * Receives the outcome of an asynchronous call of the library, on the main thread.
 *
 * @param <T> the type of the result
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(UmError error);
}
