/*
 * Factory that builds a fresh CTA on each get(). It pulls the three dependencies from their
 * Providers, calls the constructor, and then hands the new object to the members injector to fill
 * any injected fields or methods. The static create method is the only way to get a factory, since
 * its constructor is private.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BuyTicketsCTA_Factory implements Factory<BuyTicketsCTA> {
  private final MembersInjector<BuyTicketsCTA> buyTicketsCTAMembersInjector;

  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  @Override
  public final BuyTicketsCTA get() {
    // Members are injected only after the constructor has run. The Providers are read in the order
    // the constructor declares them: navigation entries, analytics helper, link category provider.
    return MembersInjectors.injectMembers(
        buyTicketsCTAMembersInjector,
        new BuyTicketsCTA(
            navigationEntriesProvider.get(),
            analyticsHelperProvider.get(),
            dashboardLinkCategoryProvider.get()));
  }

  private BuyTicketsCTA_Factory(
      MembersInjector<BuyTicketsCTA> buyTicketsCTAMembersInjector,
      Provider<NavigationEntriesProvider> navigationEntriesProvider, 
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // These null checks are assertions, so they are enforced only when the VM runs with assertions
    // enabled.
    assert buyTicketsCTAMembersInjector != null;
    this.buyTicketsCTAMembersInjector = buyTicketsCTAMembersInjector;
    assert navigationEntriesProvider != null;
    this.navigationEntriesProvider = navigationEntriesProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  public static Factory<BuyTicketsCTA> create(
      MembersInjector<BuyTicketsCTA> buyTicketsCTAMembersInjector,
      Provider<NavigationEntriesProvider> navigationEntriesProvider, 
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    // Arguments pass straight through to the private constructor. Nothing is cached here, so the
    // Providers decide whether each get() receives shared or new dependencies.
    return new BuyTicketsCTA_Factory(buyTicketsCTAMembersInjector, navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
