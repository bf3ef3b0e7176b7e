/*
 * Sends location and network reachability analytics in response to event bus posts, so both
 * @Subscribe methods run only while an instance is registered on the bus. A reachability event
 * sends a "Reachability Change" action. Its context data carries the last known position, whether
 * that position lies inside the property bounds, the reachability flag and, when reachable,
 * whether Wi-Fi is connected. A location update goes through sendLocationAnalytics, which keeps
 * the last reported location and tracks a new one only when its latitude or longitude differs.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.commons.monitor.EventLocationMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * This class tracks the location for the analytics collection. The Otto Event Bus is required to register or unregister
 * this class.
 * 
 */
public final class AnalyticsLocationHelper {

  private final AdobeAnalyticsHelper analyticsHelper;
  public final Bus bus;
  public final LocationMonitor locationMonitor;
  public final LocationManager locationManager;
  private final Context context;
  /**
   * Last location sent to analytics. It is null until the first send and is compared against each
   * new fix to drop repeats.
   */
  private Location lastAnalyticsLocation;

  public AnalyticsLocationHelper(final LocationMonitor locationMonitor, 
      final AdobeAnalyticsHelper analyticsHelper, 
      final Bus bus, 
      final LocationManager locationManager, 
      final Context context) {
    this.locationMonitor = locationMonitor;
    this.analyticsHelper = analyticsHelper;
    this.bus = bus;
    this.locationManager = locationManager;
    this.context = context;
  }

  
  @Subscribe
  public void onNetworkReachabilityEvent(final ReachabilityMonitor.NetworkReachabilityEvent reachabilityEvent) {
    // get last known location
    final Location location = ((MdxApplication) context.getApplicationContext()).locationMonitor
        .getLastKnownLocation(true);

    // Collect context data for the new tracker
    final Map<String, Object> data = analyticsHelper.getDefaultContext();
    // Position fields are added only when a last known location exists; the reachability entry
    // below is always sent.
    if (location != null) {
      data.put("lat", location.getLatitude());
      data.put("lng", location.getLongitude());
      data.put("onproperty", LocationUtils.onPropertyAnalytics(location) ? "1" : "0");
    }
    data.put("reachability", reachabilityEvent.reachable);

    // update connection type info
    final boolean isReachable = reachabilityEvent.reachable;
    // Connection type is reported only when reachable. Any state other than a connected Wi-Fi
    // network, including missing Wi-Fi info, is labelled carrier.
    if (isReachable) {
      boolean isWifiOn = false;

      final ConnectivityManager connService = (ConnectivityManager) MdxApplication.getGlobalContext()
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      final NetworkInfo wifiInfo = connService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

      if (wifiInfo != null && wifiInfo.getState() != null) {
        isWifiOn = wifiInfo.getState().equals(NetworkInfo.State.CONNECTED);
      }

      data.put("connection.type", (isWifiOn ? "wifi" : "carrier"));
    }

    // The breadcrumb joins the action name and the flag; for example, reachable true gives
    // "Reachability Change:true".
    analyticsHelper.trackActionWithCustomBreadcrumb("Reachability Change",
        "Reachability Change" + ":" + String.valueOf(isReachable), data);
  }

  @Subscribe
  public void onLocationUpdateEvent(EventLocationMonitor.LocationUpdateEvent event) {
    if (event != null) {
      sendLocationAnalytics(event.location);
    }
  }
  
  public void sendLocationAnalytics(Location location) {
    if (analyticsHelper == null || location == null) {
      return;
    }

    boolean update = false;
    // The first location always sends. After that, a fix sends only when its latitude or longitude
    // differs exactly from the stored one, so a new fix at identical coordinates is skipped.
    if (lastAnalyticsLocation == null) {
      update = true;
    } else if (lastAnalyticsLocation != null) {
      if (location.getLatitude() != lastAnalyticsLocation.getLatitude()
          || location.getLongitude() != lastAnalyticsLocation.getLongitude()) {
        update = true;
      }
    }

    if (update) {
      // The stored location is replaced before tracking, so the next comparison uses this fix.
      lastAnalyticsLocation = location;
      final Map<String, Object> contextData = analyticsHelper.getDefaultContext();
      analyticsHelper.trackLocation(location, contextData);
    }
  }
}
