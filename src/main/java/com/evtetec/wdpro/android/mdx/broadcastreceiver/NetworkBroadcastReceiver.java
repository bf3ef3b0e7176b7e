package com.evtetec.wdpro.android.mdx.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;

/**
 * Receives network changes and notifies its listeners.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Immutable snapshot posted on the bus. The constructor is private, so only this receiver can
	 * create one.
	 */
	public static class NetworkChangedEvent {

        private final boolean hasConnection;

        private NetworkChangedEvent(boolean hasConnection) {
            this.hasConnection = hasConnection;
        }

        public boolean hasConnection() {
            return hasConnection;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo returns null for a network type the device does not support, so both
        // results are null-checked before use.
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A network counts only when it is connected, not merely when it is available. No network of
        // either type yields an event with false.
        boolean isWifiNetwork = wifi != null && wifi.isConnected();
        boolean isMobileNetwork = mobile != null && mobile.isConnected();

        // Notify Observers
        NetworkChangedEvent event = new NetworkChangedEvent(isWifiNetwork || isMobileNetwork);
        // Posted on every broadcast, even when the state has not changed.
        MdxApplication.getGlobalContext().getBus().post(event);
    }
}
