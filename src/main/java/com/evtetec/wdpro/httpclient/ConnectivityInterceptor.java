/*
 * Stops a request before it proceeds when the device has no connected active network, by throwing
 * NoConnectionException from intercept(Request). It does nothing with responses. interceptResponse
 * returns false for every code, the response hook is empty and shouldRetryRequest never asks for a
 * retry.
 */
package com.evtetec.wdpro.httpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * An {@link Interceptor} to halt further processing if there is no network connectivity
 */
public final class ConnectivityInterceptor implements Interceptor {
    private final Context context;

    @Inject
    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final void intercept(Request<?> request) throws InterceptException {
        if (!isOnline()) {
            // Its own subtype lets callers catch a missing connection separately from other
            // InterceptException failures.
            throw new NoConnectionException();
        }
    }

    @Override
    public final boolean interceptResponse(int response) {
        return false;
    }

    @Override
    public final void intercept(Response<?> response) throws InterceptException {
    }

    @Override
    public final boolean shouldRetryRequest() {
        return false;
    }

    private boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, such as in airplane mode.
        // That case and a network that exists but is not connected both count as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** An {@link InterceptException} thrown when there is no network connectivity */
    public static final class NoConnectionException extends InterceptException {
        private static final long serialVersionUID = 1L;
    }
}
