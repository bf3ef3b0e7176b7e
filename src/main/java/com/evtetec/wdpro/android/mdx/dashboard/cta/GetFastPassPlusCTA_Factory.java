/*
 * Creates GetFastPassPlusCTA objects for dependency injection. Each get() reads the navigation
 * entry, analytics helper and link category provider from their providers in that order and
 * constructs the CTA. It then passes the CTA through the members injector, and the object the
 * injector returns is what callers receive. The private constructor means the factory is built
 * only by create, which forwards its four arguments as given. No instance is cached here, so any
 * single shared CTA depends on how this factory is wrapped.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetFastPassPlusCTA_Factory implements Factory<GetFastPassPlusCTA> {
  private final MembersInjector<GetFastPassPlusCTA> getFastPassPlusCTAMembersInjector;

  /**
   * Typed with the entry class nested in GetFastPassCTA, which the CTA's constructor names through
   * inheritance.
   */
  private final Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  @Override
  public GetFastPassPlusCTA get() {
    // The member injection step runs after the constructor, never before.
    return MembersInjectors.injectMembers(
        getFastPassPlusCTAMembersInjector,
        new GetFastPassPlusCTA(
            fastPassNavigationEntryProvider.get(),
            analyticsHelperProvider.get(),
            dashboardLinkCategoryProvider.get()));
  }

  private GetFastPassPlusCTA_Factory(
      MembersInjector<GetFastPassPlusCTA> getFastPassPlusCTAMembersInjector,
      Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // Asserts check arguments only when the JVM runs with assertions enabled.
    assert getFastPassPlusCTAMembersInjector != null;
    this.getFastPassPlusCTAMembersInjector = getFastPassPlusCTAMembersInjector;
    assert fastPassNavigationEntryProvider != null;
    this.fastPassNavigationEntryProvider = fastPassNavigationEntryProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  public static Factory<GetFastPassPlusCTA> create(
      MembersInjector<GetFastPassPlusCTA> getFastPassPlusCTAMembersInjector,
      Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new GetFastPassPlusCTA_Factory(
        getFastPassPlusCTAMembersInjector,
        fastPassNavigationEntryProvider,
        analyticsHelperProvider,
        dashboardLinkCategoryProvider);
  }
}
