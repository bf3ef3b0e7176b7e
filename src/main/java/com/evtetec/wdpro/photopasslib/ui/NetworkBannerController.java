/*
 * Shows a cancelable warning banner tagged NO_INTERNET_CONNECTION when a reachability event
 * reports no network and no visible fragment already holds that tag. The banner is built later on
 * a Handler. Analytics with the last known location are recorded at once on the calling thread.
 */
package com.evtetec.wdpro.photopasslib.ui;

import android.location.Location;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.dialog.Banner;

import java.util.Map;

/**
 * Controller used to display the network banner
 */
public final class NetworkBannerController {

    private static final int DEFAULT_DELAY_TIME_FOR_MSG_BANNER = 0;
    /**
     * Both the banner show and isNetworkBannerVisible use this tag, so the two must stay the same
     * for the duplicate check to work.
     */
    private static final String INTERNET_CONNECTION_BANNER_TAG = "NO_INTERNET_CONNECTION";

    final FragmentActivity fragmentActivity;
    private final AnalyticsHelper analyticsHelper;
    private final LocationMonitor locationMonitor;

    public NetworkBannerController(final FragmentActivity fragmentActivity,
                                   final AnalyticsHelper analyticsHelper,
                                   final LocationMonitor locationMonitor) {
        super();
        this.fragmentActivity = fragmentActivity;
        this.analyticsHelper = analyticsHelper;
        this.locationMonitor = locationMonitor;
    }

    /**
     * Checks the network event and, if no internet connection is available and the banner is not
     * already visible, shows a network banner after the given delay and tracks the location.
     */
    public final void showNetworkBannerIfNeeded(final ReachabilityMonitor.NetworkReachabilityEvent networkEvent,
                                          final int bannerMsgResource,
                                          final int delayInMilliSeconds) {
        // Nothing happens for a null event, for a reachable one, or while the tagged fragment is
        // visible.
        if (networkEvent != null && !networkEvent.reachable && !isNetworkBannerVisible(INTERNET_CONNECTION_BANNER_TAG)) {
            // new Handler() binds to the calling thread's Looper, so the caller needs one, such as
            // the main thread. A delay of 0 still defers the banner to a later pass of that loop.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try  {
                        Banner.Builder builder = Banner.from(fragmentActivity.getString(bannerMsgResource),
                                INTERNET_CONNECTION_BANNER_TAG,
                                fragmentActivity);
                        builder.bannerType = Banner.BannerType.WARNING;
                        builder.isCancelable = true;
                        builder.show();

                    } catch (IllegalStateException ise){
                        // An IllegalStateException from building or showing the banner is logged
                        // and swallowed, so the posted Runnable does not crash the thread.
                        DLog.e(ise.toString());
                    }
                }

            }, delayInMilliSeconds);

            // Track the location of where the no internet error occurred
            Location location = locationMonitor.getLastKnownLocation(true);
            Map<String, Object> analyticsInfo = analyticsHelper.getDefaultContext();
            // Inside this branch reachable is always false, so connectivity is always recorded as
            // "0".
            analyticsInfo.put("connectivity", networkEvent.reachable ? "1" : "0");
            // Coordinates are added only when a location is known. trackLocation is still called
            // when the location is null.
            if (location != null) {
                analyticsInfo.put("lat", location.getLatitude());
                analyticsInfo.put("long", location.getLongitude());
            }
            analyticsHelper.trackLocation(location, analyticsInfo);
        }
    }

    public final boolean isNetworkBannerVisible(String tag) {
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that has the tag but is not visible counts as absent, so a new banner would
        // be scheduled.
        return fragment != null && fragment.isVisible();
    }
}
