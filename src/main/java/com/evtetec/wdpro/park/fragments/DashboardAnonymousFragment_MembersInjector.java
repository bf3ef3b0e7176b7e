/*
 * Sets five injected fields of an existing DashboardAnonymousFragment from the providers given to
 * create(): dashboard configuration, adapter, link category provider, Vendomatic and the card
 * animation rules. Each injectMembers call reads every provider again, so injecting the same
 * fragment twice may replace its adapter or other objects, depending on how the providers are
 * scoped. The fields are written directly, so they must stay visible to this package.
 */
package com.evtetec.wdpro.park.fragments;

import com.evtetec.wdpro.park.dashboard.DashboardConfig;
import com.evtetec.wdpro.park.dashboard.adapters.DashboardAdapter;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.distinctly.DistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.sync.Vendomatic;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardAnonymousFragment_MembersInjector implements MembersInjector<DashboardAnonymousFragment> {
  private final Provider<DashboardConfig> dashboardConfigProvider;

  private final Provider<DashboardAdapter> dashboardAdapterProvider;

  private final Provider<DashboardLinkCategoryProvider> linkCategoryProviderProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private final Provider<DistinctlyDashboardAnimationRules> distinctlyDashboardAnimationRulesProvider;

  /**
   * The constructor is private and create() is the only way in; each assert checks its provider
   * only when assertions are enabled.
   */
  private DashboardAnonymousFragment_MembersInjector(Provider<DashboardConfig> dashboardConfigProvider, Provider<DashboardAdapter> dashboardAdapterProvider, Provider<DashboardLinkCategoryProvider> linkCategoryProviderProvider, Provider<Vendomatic> vendomaticProvider, Provider<DistinctlyDashboardAnimationRules> distinctlyDashboardAnimationRulesProvider) {
    assert dashboardConfigProvider != null;
    this.dashboardConfigProvider = dashboardConfigProvider;
    assert dashboardAdapterProvider != null;
    this.dashboardAdapterProvider = dashboardAdapterProvider;
    assert linkCategoryProviderProvider != null;
    this.linkCategoryProviderProvider = linkCategoryProviderProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert distinctlyDashboardAnimationRulesProvider != null;
    this.distinctlyDashboardAnimationRulesProvider = distinctlyDashboardAnimationRulesProvider;
  }

  public static MembersInjector<DashboardAnonymousFragment> create(Provider<DashboardConfig> dashboardConfigProvider, Provider<DashboardAdapter> dashboardAdapterProvider, Provider<DashboardLinkCategoryProvider> linkCategoryProviderProvider, Provider<Vendomatic> vendomaticProvider, Provider<DistinctlyDashboardAnimationRules> distinctlyDashboardAnimationRulesProvider) {
    return new DashboardAnonymousFragment_MembersInjector(dashboardConfigProvider, dashboardAdapterProvider, linkCategoryProviderProvider, vendomaticProvider, distinctlyDashboardAnimationRulesProvider);
  }

  @Override
  public void injectMembers(DashboardAnonymousFragment instance) {
    // A null fragment throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one by one in this order; if a provider throws, the fields before it are
    // already set and those after it keep their previous values.
    instance.dashboardConfig = dashboardConfigProvider.get();
    instance.dashboardAdapter = dashboardAdapterProvider.get();
    instance.linkCategoryProvider = linkCategoryProviderProvider.get();
    instance.vendomatic = vendomaticProvider.get();
    instance.distinctlyDashboardAnimationRules = distinctlyDashboardAnimationRulesProvider.get();
  }
}
