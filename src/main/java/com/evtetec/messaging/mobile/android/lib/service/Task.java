/*
 * Base for background work whose outcome is handed to callbacks on the Android main thread. A
 * subclass supplies execute. run, on whatever thread it is called from, first runs the optional
 * prelude and then execute. It then posts either the result to each callback's onSuccess or a
 * wrapped error to each onFailure. Any RuntimeException, including one from the prelude, ends as a
 * UmError.
 */
package com.evtetec.messaging.mobile.android.lib.service;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.NetworkError;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmErrorWrapper;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Represents a logically complete unit of work requested by a client.
 */
public abstract class Task<T> implements Runnable {

    private final List<Callback<T>> callbacks;
    private final Handler mainHandler;
    private UmErrorWrapper errorWrapper;

    Runnable prelude;

    // clients can invoke asynchronously, providing one or more callbacks
    protected Task(Callback<T>... callbacks) {
        // A null varargs array becomes an empty list, so run can loop over callbacks without a
        // null check; a call with no arguments already yields an empty array.
        if (callbacks == null) this.callbacks = Collections.emptyList();
        else this.callbacks = Arrays.asList(callbacks);
        mainHandler = new Handler(Looper.getMainLooper());
        errorWrapper = new UmErrorWrapper();
    }

    abstract public T execute();

    @Override
    public void run() {
        try {

            // execute the task
            if (prelude != null) prelude.run();
            final T result = execute();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Callback<T> callback : callbacks) callback.onSuccess(result);
                }
            });
        } catch (final RuntimeException e) {
            final UmError error;
            // UmError passes through unchanged. A RetrofitError becomes a NetworkError when it is
            // a network failure and a plain UmError otherwise, and anything else is wrapped in a
            // UmError.
            if (e instanceof UmError) error = (UmError) e;
            else if (e instanceof RetrofitError) {
                RetrofitError ex = (RetrofitError) e;
                if (ex.isNetworkError()) error = new NetworkError(ex);
                else error = new UmError(ex);
            }
            else error = new UmError(e);

            UmLog.warning(error.getMessage());
            error.printStackTrace();

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UmLog.status("onTaskFailure");
                    for (Callback<T> callback : callbacks) callback.onFailure(error);
                }
            });
        }
    }

}
