/*
 * Call to action for ticket sales. The icon and label are fixed resources, and the destination is
 * taken from NavigationEntriesProvider. The class is final and injected as a singleton, and its
 * three collaborators are passed to the constructor.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <p>
 * This {@link CallToAction} corresponds to the Buy Tickets CTA.
 * </p>
 * 
 *
 */
@Singleton
public final class BuyTicketsCTA extends CallToAction {

    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public BuyTicketsCTA(NavigationEntriesProvider navigationEntriesProvider,
            AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int iconResource() {
        return R.drawable.ticketsales;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int textResource() {
        return R.string.buy_tickets;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NavigationEntry getNavigationEntry() {

        // Every lookup logs the "BuyTickets" action under the current link category before
        // returning. Calling getNavigationEntry only to inspect the target still counts as an
        // action.
        analyticsHelper.trackAction("BuyTickets", dashboardLinkCategoryProvider.getLinkCategory());

        // The ticket sales entry is fetched from the provider on each call rather than stored in
        // this CTA.
        return navigationEntriesProvider.getTicketSalesNavigationEntry();
    }
}
