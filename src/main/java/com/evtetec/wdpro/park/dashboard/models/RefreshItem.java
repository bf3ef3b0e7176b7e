package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.DashboardCommand;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

/**
 * Control row of a section that reloads the section's cards on demand.
 */
public final class RefreshItem implements RecyclerViewType {

    /**
     * Tracked when the guest asks for a refresh.
     */
    public final AnalyticsModel analyticsModel;

    /**
     * Run with the section when the guest asks for a refresh.
     */
    public final DashboardCommand refreshCommand;

    public final DashboardSectionConfiguration dashboardSectionConfiguration;

    /**
     * True while the refresh runs: the row shows its loader instead of the refresh button.
     */
    public boolean isDisplayingLoader;

    /**
     * Time of the last refresh asked for, in milliseconds, 0 for none.
     */
    public long lastRefreshTime;

    public RefreshItem(AnalyticsModel analyticsModel, DashboardCommand refreshCommand,
                       DashboardSectionConfiguration dashboardSectionConfiguration) {
        this.analyticsModel = analyticsModel;
        this.refreshCommand = refreshCommand;
        this.dashboardSectionConfiguration = dashboardSectionConfiguration;
    }

    @Override
    public int getViewType() {
        return 15020;
    }
}
