package com.evtetec.wdpro.base_sales_ui_lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * Handles checking the Android network connection.
 */
public final class NetworkUtils {

    private static final int CONNECTION_TIMEOUT = 2000;
    private static final int HTTP_PORT = 80;
    private static final int HTTPS_PORT = 443;

    private final Context appContext;

    @Inject
    public NetworkUtils(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Check to see if an any network connection is available
     *
     * @return true if the device on any active network, false otherwise.
     */
    @Deprecated
    public final boolean isAnyNetworkAvailable() {
        // Returns true only when the active network's state is CONNECTED. It returns false when
        // there is no active network or its state is null.
        final ConnectivityManager connMgr = (ConnectivityManager) this.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getState() != null ?
                networkInfo.getState().equals(NetworkInfo.State.CONNECTED) : false;
    }
}
