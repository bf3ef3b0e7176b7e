package com.evtetec.wdpro.beaconanalytics.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evtetec.wdpro.beaconanalytics.BeaconAnalytics;
import com.evtetec.wdpro.beaconanalytics.di.BeaconAnalyticsComponentProvider;

import javax.inject.Inject;

/**
 * Sends the beacon reports that were cached while the device was offline, once it has a network
 * again.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Inject BeaconAnalytics beaconAnalytics;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof BeaconAnalyticsComponentProvider) {
            ((BeaconAnalyticsComponentProvider) applicationContext).getBeaconAnalyticsComponent().inject(this);
        }
        // postCachedReports checks the connection itself and keeps the cache while offline.
        if (beaconAnalytics != null) {
            beaconAnalytics.postCachedReports();
        }
    }
}
