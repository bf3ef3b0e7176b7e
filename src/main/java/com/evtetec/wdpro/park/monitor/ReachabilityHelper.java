/*
 * Reacts to network reachability events from the event bus. It shows a network error banner on
 * currentActivity when the network is lost and dismisses the banner when the network returns. The
 * bannerIsVisible flag stops repeated events from stacking banners; it is set after a banner is
 * shown and cleared by the banner's dismiss callback. currentActivity is not assigned in this
 * class and is read as it stands when each event arrives.
 */
package com.evtetec.wdpro.park.monitor;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * It's main job is to:<br/>
 *  1) listen when network state changes,
 *  2) show or dismiss error banner.
 */
@Singleton
public final class ReachabilityHelper {

    public final Set<Class<? extends BaseActivity>> excludedClassSet;
    public final ReachabilityMonitor reachabilityMonitor;
    public final AnalyticsReachabilityTracker reachabilityTracker;
    public final Bus bus;
    public Activity currentActivity;
    public final AtomicBoolean isTracking = new AtomicBoolean(false);

    public boolean bannerIsVisible;

    @Inject
    public ReachabilityHelper(Bus bus, ReachabilityMonitor reachabilityMonitor,
                              AnalyticsReachabilityTracker reachabilityTracker, Set<Class<? extends BaseActivity>> excludedClassSet) {
        this.reachabilityMonitor = reachabilityMonitor;
        this.bus = bus;
        this.reachabilityTracker = reachabilityTracker;
        this.excludedClassSet = excludedClassSet;
    }

    /**
     * Handles reachability events emitted by ReachabilityMonitor.
     * @param event
     */
    @Subscribe
    public final void onNetworkReachabilityEvent(ReachabilityMonitor.NetworkReachabilityEvent event) {
        // Only a change of state acts: a lost network with no banner up shows one, and a restored
        // network with a banner up dismisses it, while repeated events in the same state do
        // nothing.
        if(!event.reachable && !bannerIsVisible) {
            showNetworkErrorBanner(currentActivity);
        } else if(event.reachable && bannerIsVisible) {
            // bannerIsVisible is not reset here; only the dismiss listener registered in
            // showNetworkErrorBanner clears it.
            Banner.dismissCurrentBanner();
        }
    }

    public final void showNetworkErrorBanner(Activity activity) {
        // Banner needs a FragmentActivity. Any other activity gets a long toast instead and
        // bannerIsVisible stays false, so every further unreachable event shows the toast again.
        if(activity instanceof FragmentActivity) {
            Banner.Builder builder = Banner.fromNetworkError((FragmentActivity) activity).addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {

                }

                @Override
                public void onErrorBannerDismiss(String tag) {
                    // Clearing the flag lets the next unreachable event show a new banner.
                    bannerIsVisible = false;
                }
            });
            builder.bannerType = Banner.BannerType.WARNING;
            builder.isCancelable = true;
            builder.show();
            // The flag is set only after show(), so it tracks a banner that the dismiss listener
            // can later clear.
            bannerIsVisible = true;
        }
        else {
            DLog.e("Activity must extend FragmentActivity");

            Toast.makeText(activity, activity.getString(R.string.common_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }
}
