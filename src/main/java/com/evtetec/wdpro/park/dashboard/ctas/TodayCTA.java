/*
 * Defines the dashboard's "Today" button: an icon resource, a label resource, and a navigation
 * entry. The entry opens ParkHoursActivity on its today tab with the SnowballNextFlowAnimation
 * transition. Building the entry also records a "Today" analytics action tagged with the
 * dashboard's current link category, so each request for the entry counts as one use. As a
 * singleton, one instance and its injected helpers serve every caller.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.facilityui.activities.ParkHoursActivity;
import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Dashboard call to action that opens the park hours screen on today's events.
 */
@Singleton
public final class TodayCTA extends CallToAction {

    /**
     * Used only to build the intent that opens the park hours screen.
     */
    private final Context context;
    private final AnalyticsHelper analyticsHelper;
    /**
     * Queried on every getNavigationEntry() call, so the tracked category reflects the dashboard's
     * state at tap time.
     */
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public TodayCTA(Context context, AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public int iconResource() {
        return R.drawable.today;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_today_title;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // The action is tracked each time the entry is asked for, that is on each tap.
        analyticsHelper.trackAction("Today", dashboardLinkCategoryProvider.getLinkCategory());
        // The tab type is the only difference from the park-hours action's entry; a new intent is
        // built on every call.
        return new IntentNavigationEntry.Builder(ParkHoursActivity.createIntent(context, ParkHoursConfig.ParkHourTabType.TODAY_TAB))
                .withAnimations(new SnowballNextFlowAnimation())
                .build();
    }
}
