/*
 * Builds a DashboardLinkCategoryProvider for Dagger from two providers passed to create(). Each
 * get() asks both providers for their current value and constructs a new provider object, so
 * whether callers share one instance depends on the scoping around this factory, not on the
 * factory.
 */
package com.evtetec.wdpro.park.dashboard.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardLinkCategoryProvider_Factory implements Factory<DashboardLinkCategoryProvider> {

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private DashboardLinkCategoryProvider_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts reject a null provider only when Java assertions are enabled.
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public DashboardLinkCategoryProvider get() {
    // Arguments follow the constructor's order: authentication manager first, analytics helper
    // second.
    return new DashboardLinkCategoryProvider(authenticationManagerProvider.get(), analyticsHelperProvider.get());
  }

  public static Factory<DashboardLinkCategoryProvider> create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new DashboardLinkCategoryProvider_Factory(authenticationManagerProvider, analyticsHelperProvider);
  }
}
