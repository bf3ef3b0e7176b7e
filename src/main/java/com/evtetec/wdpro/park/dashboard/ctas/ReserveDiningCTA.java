/*
 * Dashboard call-to-action for booking a table, with a fixed icon and label. When its destination
 * is requested, it reports a "ReserveDining" analytics action with the current link category and
 * then delegates to the injected DineBookNavigationEntry. It carries no scope annotation, and its
 * factory builds a new instance on every request.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;

public final class ReserveDiningCTA extends CallToAction {

    @Inject
    public ReserveDiningCTA(Context context, AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider, DineBookNavigationEntry dineBookNavigationEntry) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.dineBookNavigationEntry = dineBookNavigationEntry;
    }

    /**
     * Binding point for the booking destination; getNavigationEntry forwards to whichever
     * implementation is injected.
     */
    public interface DineBookNavigationEntry {

        public NavigationEntry getNavigationEntry();
    }

    private DineBookNavigationEntry dineBookNavigationEntry;
    private Context context;
    private AnalyticsHelper analyticsHelper;
    private DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Override
    public final int iconResource() {
        return R.drawable.bookdining;
    }

    @Override
    public final int textResource() {
        return R.string.find_a_table;
    }

    @Override
    public final NavigationEntry getNavigationEntry() {
        analyticsHelper.trackAction("ReserveDining", dashboardLinkCategoryProvider.getLinkCategory());
        return dineBookNavigationEntry.getNavigationEntry();
    }
}
