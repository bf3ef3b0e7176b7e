/*
 * A dashboard call-to-action for annual pass blockout dates. It supplies an icon and a label
 * resource. When asked for its navigation entry, it first records an analytics action tagged with
 * the current dashboard link category. It then builds an intent entry that opens the park hours
 * screen with a forward-flow animation. Its three collaborators arrive through the injected
 * constructor and are kept in final fields for later calls.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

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

@Singleton
public final class AnnualPassBlockoutCTA extends CallToAction {

    private final Context context;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Override
    public final int iconResource() {
        return R.drawable.cta_annual_pass_blockout;
    }

    @Override
    public final int textResource() {
        return R.string.dashboard_cta_annual_pass_blockout;
    }

    @Inject
    public AnnualPassBlockoutCTA(Context context, AnalyticsHelper analyticsHelper,
            DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public final NavigationEntry getNavigationEntry() {
        // Tracking runs on every call, before the entry is built, and the link category is asked
        // of the provider each time rather than stored.
        analyticsHelper.trackAction("APBlockoutCal", dashboardLinkCategoryProvider.getLinkCategory());

        // withAnimations returns the intent builder itself, so it is kept as one. The park hours
        // screen opens directly on its blockout tab.
        IntentNavigationEntry.Builder navigationEntry = new IntentNavigationEntry.Builder(
                ParkHoursActivity.createIntent(context, ParkHoursConfig.ParkHourTabType.BLOCKOUT_TAB)).withAnimations(
                        new SnowballNextFlowAnimation());

        // Only an entry is returned; starting the screen is left to whoever receives it.
        return navigationEntry.build();
    }
}
