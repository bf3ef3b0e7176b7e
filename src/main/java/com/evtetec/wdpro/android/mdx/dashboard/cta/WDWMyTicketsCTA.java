/*
 * Specialises MyTicketsCTA with its own icon and navigation. Each request for the navigation entry
 * records a MyTickets analytics action under the dashboard link category. It then asks the
 * navigation entries provider for the tickets-and-passes entry, passing whether ticket sales are
 * currently available. The constructor forwards the same collaborators to the superclass and also
 * keeps its own references for these overrides.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.ctas.MyTicketsCTA;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class WDWMyTicketsCTA extends MyTicketsCTA {

  private final Context context;
  private final AnalyticsHelper analyticsHelper;
  private final TicketSalesAvailability ticketSalesAvailability;
  private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
  private final NavigationEntriesProvider navigationEntriesProvider;

  @Inject
  public WDWMyTicketsCTA(TicketSalesAvailability ticketSalesAvailability,
                         NavigationEntriesProvider navigationEntriesProvider,
                         AnalyticsHelper analyticsHelper,
                         Context context,
                         DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    super(ticketSalesAvailability,
        navigationEntriesProvider,
        analyticsHelper,
        dashboardLinkCategoryProvider);

    this.context = context;
    this.analyticsHelper = analyticsHelper;
    this.ticketSalesAvailability = ticketSalesAvailability;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
  }

  /**
   * Analytics is recorded before the entry is built, on every call, so merely fetching the entry
   * counts as a tap. The availability flag is read at call time, not at construction.
   */
  @Override
  public NavigationEntry getNavigationEntry() {
    analyticsHelper.trackAction("MyTickets", dashboardLinkCategoryProvider.getLinkCategory());
    return navigationEntriesProvider.getTicketsAndPassesNavigationEntry(ticketSalesAvailability.isTicketSalesAvailable());
  }

  @Override
  public int iconResource() {
    return R.drawable.cta_tickets;
  }
}
