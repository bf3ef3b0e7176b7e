/*
 * Builds ReserveDiningCTA instances for the dependency-injection graph. The static create method
 * stores a members injector and one provider per constructor argument. get asks each provider for
 * a value and constructs the CTA in constructor order: context, analytics helper, category
 * provider, booking entry. It then runs the result through the members injector before returning
 * it.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReserveDiningCTA_Factory implements Factory<ReserveDiningCTA> {
  private final MembersInjector<ReserveDiningCTA> reserveDiningCTAMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private final Provider<ReserveDiningCTA.DineBookNavigationEntry> dineBookNavigationEntryProvider;

  @Override
  public ReserveDiningCTA get() {
    // Every call yields a new ReserveDiningCTA, since nothing here caches the instance. All four
    // providers are also queried afresh each time.
    return MembersInjectors.injectMembers(reserveDiningCTAMembersInjector, new ReserveDiningCTA(contextProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get(), dineBookNavigationEntryProvider.get()));
  }

  private ReserveDiningCTA_Factory(MembersInjector<ReserveDiningCTA> reserveDiningCTAMembersInjector, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<ReserveDiningCTA.DineBookNavigationEntry> dineBookNavigationEntryProvider) {  
    // assert statements are skipped unless assertions are enabled. In a normal run a null argument
    // is stored and only fails as a NullPointerException when get dereferences it.
    assert reserveDiningCTAMembersInjector != null;
    this.reserveDiningCTAMembersInjector = reserveDiningCTAMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    assert dineBookNavigationEntryProvider != null;
    this.dineBookNavigationEntryProvider = dineBookNavigationEntryProvider;
  }

  /**
   * This is the only way to obtain the factory, because the constructor is private.
   */
  public static Factory<ReserveDiningCTA> create(MembersInjector<ReserveDiningCTA> reserveDiningCTAMembersInjector, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<ReserveDiningCTA.DineBookNavigationEntry> dineBookNavigationEntryProvider) {  
      return new ReserveDiningCTA_Factory(reserveDiningCTAMembersInjector, contextProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, dineBookNavigationEntryProvider);
  }
}
