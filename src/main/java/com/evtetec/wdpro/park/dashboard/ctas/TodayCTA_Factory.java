/*
 * Builds a TodayCTA in two steps. First comes constructor injection, with a Context, an
 * AnalyticsHelper and a DashboardLinkCategoryProvider drawn from their providers. Then comes
 * member injection through the given MembersInjector. Each get() creates a new instance, so the
 * @Singleton scope is not kept here. Because the constructor is private, create() is the only way
 * to get the factory.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import android.content.Context;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TodayCTA_Factory implements Factory<TodayCTA> {
  private final MembersInjector<TodayCTA> todayCTAMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private TodayCTA_Factory(MembersInjector<TodayCTA> todayCTAMembersInjector, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // Asserts run only when assertions are enabled; otherwise a null argument fails later, at
    // get().
    assert todayCTAMembersInjector != null;
    this.todayCTAMembersInjector = todayCTAMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public TodayCTA get() {
    // Member injection runs after construction, so injected members cannot be used in the
    // constructor; the same instance is returned.
    return MembersInjectors.injectMembers(todayCTAMembersInjector, new TodayCTA(contextProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get()));
  }

  public static Factory<TodayCTA> create(MembersInjector<TodayCTA> todayCTAMembersInjector, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new TodayCTA_Factory(todayCTAMembersInjector, contextProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
