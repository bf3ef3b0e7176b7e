/*
 * Dagger factory for WDWMyTicketsCTA. create() holds a members injector and five providers. Each
 * get() builds a new CTA from one lookup per provider, then runs the members injector on it before
 * returning it. The argument order in get() must match the constructor (ticket sales availability,
 * navigation entries, analytics, Context, link category), which differs from the order in which
 * the class stores its fields.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WDWMyTicketsCTA_Factory implements Factory<WDWMyTicketsCTA> {
  private final MembersInjector<WDWMyTicketsCTA> wDWMyTicketsCTAMembersInjector;
  private final Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider;
  /**
   * Lacks the Provider suffix that the other fields carry, but it holds a
   * Provider<NavigationEntriesProvider>, not the navigation entries provider itself. The same is
   * true of dashboardLinkCategoryProvider.
   */
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<Context> contextProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  @Override
  public WDWMyTicketsCTA get() {
    return MembersInjectors.injectMembers(
        wDWMyTicketsCTAMembersInjector,
        new WDWMyTicketsCTA(
            ticketSalesAvailabilityProvider.get(),
            navigationEntriesProvider.get(),
            analyticsHelperProvider.get(),
            contextProvider.get(),
            dashboardLinkCategoryProvider.get()));
  }

  private WDWMyTicketsCTA_Factory(
      MembersInjector<WDWMyTicketsCTA> wDWMyTicketsCTAMembersInjector,
      Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // These assertions guard against null arguments only when they are enabled in the JVM;
    // otherwise nulls are stored and fail at the first get().
    assert wDWMyTicketsCTAMembersInjector != null;
    this.wDWMyTicketsCTAMembersInjector = wDWMyTicketsCTAMembersInjector;
    assert ticketSalesAvailabilityProvider != null;
    this.ticketSalesAvailabilityProvider = ticketSalesAvailabilityProvider;
    assert navigationEntriesProvider != null;
    this.navigationEntriesProvider = navigationEntriesProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  public static Factory<WDWMyTicketsCTA> create(
      MembersInjector<WDWMyTicketsCTA> wDWMyTicketsCTAMembersInjector,
      Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new WDWMyTicketsCTA_Factory(
        wDWMyTicketsCTAMembersInjector,
        ticketSalesAvailabilityProvider,
        navigationEntriesProvider,
        analyticsHelperProvider,
        contextProvider,
        dashboardLinkCategoryProvider);
  }
}
