/*
 * Builds AnnualPassBlockoutCTA objects for dependency injection. Each get() draws one value from
 * every stored provider and calls the public constructor with them in context, analytics,
 * link-category order. It then hands the new object to the members injector and returns the
 * result. The constructor is private, so instances of this factory come only from create, which
 * passes its arguments through unchanged. The factory keeps no instance of its own, so reuse of
 * one CTA object depends on how the factory is wrapped.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AnnualPassBlockoutCTA_Factory implements Factory<AnnualPassBlockoutCTA> {
  private final MembersInjector<AnnualPassBlockoutCTA> annualPassBlockoutCTAMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  @Override
  public AnnualPassBlockoutCTA get() {
    // Construction comes first and member injection second, so anything the members injector sets
    // sees a fully constructed object.
    return MembersInjectors.injectMembers(
        annualPassBlockoutCTAMembersInjector,
        new AnnualPassBlockoutCTA(
            contextProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get()));
  }

  private AnnualPassBlockoutCTA_Factory(
      MembersInjector<AnnualPassBlockoutCTA> annualPassBlockoutCTAMembersInjector,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // These null checks only run when Java assertions are enabled.
    assert annualPassBlockoutCTAMembersInjector != null;
    this.annualPassBlockoutCTAMembersInjector = annualPassBlockoutCTAMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  public static Factory<AnnualPassBlockoutCTA> create(
      MembersInjector<AnnualPassBlockoutCTA> annualPassBlockoutCTAMembersInjector,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new AnnualPassBlockoutCTA_Factory(
        annualPassBlockoutCTAMembersInjector, contextProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
