/*
 * Dashboard call-to-action for tickets, with a fixed icon and label. Its destination is the
 * tickets-and-passes entry from the navigation entries provider, chosen by whether ticket sales
 * are available. Each request for the entry also reports a "MyTickets" analytics action with the
 * link category.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MyTicketsCTA extends CallToAction {

    private final TicketSalesAvailability ticketSalesAvailability;
    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public MyTicketsCTA(
        TicketSalesAvailability ticketSalesAvailability,
        NavigationEntriesProvider navigationEntriesProvider, AnalyticsHelper analyticsHelper,
        DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.ticketSalesAvailability = ticketSalesAvailability;
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public int iconResource() {
        return R.drawable.dlr_my_tickets;
    }

    @Override
    public final int textResource() {
        return R.string.dashboard_cta_my_tickets;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        analyticsHelper.trackAction("MyTickets", dashboardLinkCategoryProvider.getLinkCategory());
        // Availability is read on every call rather than at construction, so a change in sales
        // status affects the next entry handed out.
        return navigationEntriesProvider
            .getTicketsAndPassesNavigationEntry(ticketSalesAvailability.isTicketSalesAvailable());
    }
}
