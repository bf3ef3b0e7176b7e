/*
 * Builds a ParkHoursCTA in two steps. First comes constructor injection, with a Context, an
 * AnalyticsHelper and a DashboardLinkCategoryProvider read from their providers. Then comes member
 * injection through the given MembersInjector. get() creates a new instance on each call, so
 * keeping one instance for the @Singleton scope is not done here. Because the constructor is
 * private, create() is the only way to get the factory.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import android.content.Context;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParkHoursCTA_Factory implements Factory<ParkHoursCTA> {
  private final MembersInjector<ParkHoursCTA> parkHoursCTAMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private ParkHoursCTA_Factory(MembersInjector<ParkHoursCTA> parkHoursCTAMembersInjector, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // Asserts run only when assertions are enabled; otherwise a null argument fails later, inside
    // get().
    assert parkHoursCTAMembersInjector != null;
    this.parkHoursCTAMembersInjector = parkHoursCTAMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public ParkHoursCTA get() {
    // Members are injected after the constructor returns, so anything set by member injection is
    // not yet available inside the constructor; injectMembers hands back the same instance it was
    // given.
    return MembersInjectors.injectMembers(parkHoursCTAMembersInjector, new ParkHoursCTA(contextProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get()));
  }

  public static Factory<ParkHoursCTA> create(MembersInjector<ParkHoursCTA> parkHoursCTAMembersInjector, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new ParkHoursCTA_Factory(parkHoursCTAMembersInjector, contextProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
