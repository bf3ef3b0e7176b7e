/*
 * Creates a new AboutAndPrivacyDelegateAdapter on each get, passing it the
 * DashboardLinkCategoryProvider the provider returns at that moment. create is the only way in,
 * since the constructor is private.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutAndPrivacyDelegateAdapter_Factory implements Factory<AboutAndPrivacyDelegateAdapter> {

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private AboutAndPrivacyDelegateAdapter_Factory(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // Checked only when assertions are enabled; with them off, a null provider fails at the first
    // get.
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public AboutAndPrivacyDelegateAdapter get() {
    return new AboutAndPrivacyDelegateAdapter(dashboardLinkCategoryProvider.get());
  }

  public static Factory<AboutAndPrivacyDelegateAdapter> create(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new AboutAndPrivacyDelegateAdapter_Factory(dashboardLinkCategoryProvider);
  }
}
