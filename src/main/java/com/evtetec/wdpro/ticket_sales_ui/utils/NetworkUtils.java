package com.evtetec.wdpro.ticket_sales_ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network utils needed for Ticket and Park Pass Sales.
 */
public final class NetworkUtils {
    /**
     * Timeout in milliseconds.
     */
    private static final int CONNECTION_TIMEOUT = 2000;
    private static final int HTTP_PORT = 80;
    private static final int HTTPS_PORT = 443;

    private final Context appContext;

    public NetworkUtils(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Checks if is any network available.
     *
     * @return true, if is any network available
     */
    @Deprecated
    public boolean isAnyNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, which counts as unavailable.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Only CONNECTED counts; a network that is still CONNECTING or is suspended gives false.
        return netInfo != null && netInfo.getState() != null && netInfo.getState().equals(NetworkInfo.State.CONNECTED);
    }
}
