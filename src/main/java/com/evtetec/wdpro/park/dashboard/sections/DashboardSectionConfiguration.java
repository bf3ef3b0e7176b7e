package com.evtetec.wdpro.park.dashboard.sections;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.DashboardCommand;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsCardId;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsStateCardGroupingTracker;
import com.evtetec.wdpro.support.views.CTAProvider;

import java.util.List;

/**
 * A section is itself a recycler row and an analytics card, exposing its rows, command and
 * analytics groupings.
 */
public interface DashboardSectionConfiguration extends RecyclerViewType, AnalyticsCardId {

    List<RecyclerViewType> getRows();

    DashboardCommand getCommand();

    List<AnalyticsCardGroupingTracker> getAnalyticsCardGroupings();

    List<AnalyticsStateCardGroupingTracker> getAnalyticsStateCardGroupings();

    /**
     * Return a CTAProvider that can be used to configure a button.
     */
    CTAProvider getCallToActionsProvider();

    /**
     * When true, the section is meant to be hidden while getRows has nothing to show.
     */
    boolean shouldHideEmptySection();

    /**
     * If the {@link RecyclerViewType} is not null, this section should be replaced immediately by this new one
     */
    RecyclerViewType getRefreshSection();

}
