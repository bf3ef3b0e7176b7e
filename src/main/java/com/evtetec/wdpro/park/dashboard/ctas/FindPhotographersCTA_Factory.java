/*
 * Factory that creates a new CTA on each get(). It reads the navigation entry, analytics helper
 * and link category provider from their Providers, constructs the CTA, and then runs the members
 * injector on it. Instances come only from the static create method, because the constructor is
 * private.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FindPhotographersCTA_Factory implements Factory<FindPhotographersCTA> {
  private final MembersInjector<FindPhotographersCTA> findPhotographersCTAMembersInjector;

  private final Provider<FindPhotographersCTA.FindPhotographersNavigationEntry> navigationEntryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  @Override
  public final FindPhotographersCTA get() {
    // Construction comes first, then member injection, so injected members are set on an object
    // whose constructor has already stored its three collaborators.
    return MembersInjectors.injectMembers(
        findPhotographersCTAMembersInjector,
        new FindPhotographersCTA(
            navigationEntryProvider.get(),
            analyticsHelperProvider.get(),
            dashboardLinkCategoryProvider.get()));
  }

  private FindPhotographersCTA_Factory(
      MembersInjector<FindPhotographersCTA> findPhotographersCTAMembersInjector,
      Provider<FindPhotographersCTA.FindPhotographersNavigationEntry> navigationEntryProvider, 
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // Each check is an assertion, enforced only with assertions enabled. Otherwise a null Provider
    // fails later, inside get().
    assert findPhotographersCTAMembersInjector != null;
    this.findPhotographersCTAMembersInjector = findPhotographersCTAMembersInjector;
    assert navigationEntryProvider != null;
    this.navigationEntryProvider = navigationEntryProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  public static Factory<FindPhotographersCTA> create(
      MembersInjector<FindPhotographersCTA> findPhotographersCTAMembersInjector,
      Provider<FindPhotographersCTA.FindPhotographersNavigationEntry> navigationEntryProvider, 
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    // The arguments keep the constructor's order. The factory holds only Providers, so every get()
    // may see different dependency instances if the Providers return them.
    return new FindPhotographersCTA_Factory(findPhotographersCTAMembersInjector, navigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
