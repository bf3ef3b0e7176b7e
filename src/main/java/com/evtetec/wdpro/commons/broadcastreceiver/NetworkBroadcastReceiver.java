package com.evtetec.wdpro.commons.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>
 *
 * Broadcast receiver for network changing.
 * It is intended to be registered/unregistered at any time.
 * It providers a listener to be invoked when network status is changing.
 *
 */
public final class NetworkBroadcastReceiver extends BroadcastReceiver {

    private final NetworkBroadcastListener listener;

    public NetworkBroadcastReceiver(final NetworkBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The connectivity state is read fresh on each broadcast, not taken from the intent.
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network; the event keeps that
        // null.
        final NetworkChangedEvent event = new NetworkChangedEvent(connMgr.getActiveNetworkInfo());
        listener.onNetworkChangedEvent(event);
    }

    /**
     * <p>
     *
     * Listener of network changing. It will be called each time this event occurs.
     *
     */
    public interface NetworkBroadcastListener {
        void onNetworkChangedEvent(NetworkChangedEvent event);
    }

    /**
     * <p>
     *
     * Pojo containing network information.
     *
     */
    public final static class NetworkChangedEvent {

        public final NetworkInfo networkInfo;

        /**
         * Private, so only this receiver creates events.
         */
        private NetworkChangedEvent(final NetworkInfo networkInfo) {
            this.networkInfo = networkInfo;
        }

        /**
         * Reports false when there is no network info; otherwise reports whether the active
         * network is connected.
         */
        public boolean hasConnection() {
            final boolean result;
            if (this.networkInfo != null) {
                result = this.networkInfo.isConnected();
            } else {
                result = false;
            }
            return result;
        }


    }
}
