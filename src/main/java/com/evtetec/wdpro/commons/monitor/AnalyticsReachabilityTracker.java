/*
 * Reports network reachability to analytics along with the device's last known location.
 * Reachability changes arrive as bus events. Location outcomes arrive through the inner listener,
 * which reads the active network itself. Both paths end in handleNetworkReachabilityChange. That
 * method sends the previous and current connection status plus latitude and longitude. It then
 * stores the current network info so the next report can name it as the previous one.
 */
package com.evtetec.wdpro.commons.monitor;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AnalyticsReachabilityTracker {

    public final Bus bus;
    public final OnSingleLocationUpdateListener locationListener;
    public final ReachabilityMonitor reachabilityMonitor;
    public final AtomicBoolean isRunning = new AtomicBoolean(false);
    final Context context;
    public final LocationMonitor locationMonitor;
    private final AnalyticsHelper analyticsHelper;
    /**
     * Network info from the last report. It is null before the first report, so that report's
     * previous status is Unreachable.
     */
    private NetworkInfo previousEvent;

    @Inject
    public AnalyticsReachabilityTracker(final Context context, final Bus bus,
            final ReachabilityMonitor reachabilityMonitor, final LocationMonitor locationMonitor,
            final AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.locationMonitor = locationMonitor;
        this.analyticsHelper = analyticsHelper;
        this.reachabilityMonitor = reachabilityMonitor;
        this.bus = bus;
        this.locationListener = new OnSingleLocationUpdateListener();
    }

    @Subscribe
    public void onNetworkReachabilityEvent(final ReachabilityMonitor.NetworkReachabilityEvent event) {
        // Events that carry no network change are ignored and produce no report.
        if (event.networkChangedEvent != null) {
            handleNetworkReachabilityChange(event.networkChangedEvent.networkInfo);
        }
    }

    /**
     * Bus subscriber that turns an update, no-provider or unchanged location event into one
     * reachability report; the already-listening event is not handled. Its constructor is private,
     * so only the enclosing tracker creates it.
     */
    public final class OnSingleLocationUpdateListener {

        private OnSingleLocationUpdateListener() {
        }

        @Subscribe
        public void onLocationUpdateEvent(final LocationMonitorEventListener.LocationUpdateEvent event) {
            locationEventAction();
        }

        @Subscribe
        public void onNoLocationEvent(final LocationMonitorEventListener.LocationNoProviderEvent event) {
            locationEventAction();
        }

        @Subscribe
        public void onLocationUnchangedEvent(final LocationMonitorEventListener.LocationUnchangedEvent event) {
            locationEventAction();
        }

        private void locationEventAction() {
            // Unregistering first means each registration yields at most one report; later
            // location events reach this listener only after it is registered again.
            bus.unregister(locationListener);
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // This is null when no network is active, which the report records as connectivity 0
            // and Unreachable.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            handleNetworkReachabilityChange(networkInfo);

        }
    }

    void handleNetworkReachabilityChange(final NetworkInfo networkInfo) {
        // Passing true makes the monitor refresh its cache first. The result may still be null,
        // and then lat and long are left out.
        Location location = locationMonitor.getLastKnownLocation(true);

        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();

        analyticsContext.put("previous.reachability", getConnectionStatus(previousEvent));
        if (location != null) {
            analyticsContext.put("lat", location.getLatitude());
            analyticsContext.put("long", location.getLongitude());
        }
        // Example: a connected mobile network gives connectivity 1 and reachability Phone Carrier,
        // while previous reflects the network stored by the last call.
        analyticsContext.put("connectivity",
                networkInfo != null && networkInfo.isConnected() ? "1" : "0");

        analyticsContext.put("reachability", getConnectionStatus(networkInfo));

        analyticsHelper.trackLocation(location, analyticsContext);
        previousEvent = networkInfo;

    }

    /**
     * A null or disconnected network is Unreachable, a connected Wi-Fi network is WiFi, and any
     * other connected type is Phone Carrier.
     */
    private static String getConnectionStatus(final NetworkInfo networkInfo) {

        String status = "Unreachable";

        if (networkInfo != null && networkInfo.isConnected()) {
            int networkType = networkInfo.getType();

            boolean isWiFi = networkType == ConnectivityManager.TYPE_WIFI;

            if (isWiFi) {
                status = "WiFi";
            } else {
                status = "Phone Carrier";
            }

        }

        return status;
    }
}
