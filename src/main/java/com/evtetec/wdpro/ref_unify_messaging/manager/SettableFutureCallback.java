package com.evtetec.wdpro.ref_unify_messaging.manager;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Callback that completes a future with the outcome of a UM call, so a caller off the main thread
 * can wait for it (see UmUtils.unwrapResult). Subclasses that override onSuccess complete the
 * future themselves, through super.onSuccess or the future.
 */
public class SettableFutureCallback<T> implements Callback<T> {

    private final SettableFuture<T> future;

    public SettableFutureCallback() {
        this(SettableFuture.<T>create());
    }

    public SettableFutureCallback(SettableFuture<T> future) {
        this.future = future;
    }

    public final SettableFuture<T> getFuture() {
        return future;
    }

    @Override
    public void onSuccess(T result) {
        future.set(result);
    }

    /**
     * A null error still fails the future, with an UmError saying so.
     */
    @Override
    public void onFailure(UmError error) {
        future.setException(error != null ? error : new UmError("UM call failed without an error"));
    }
}
