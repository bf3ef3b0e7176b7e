/*
 * Supplies MobileOrderDelegateAdapter instances from three providers held as fields. create only
 * stores the providers, and each get call asks every provider for a value and passes the values to
 * the adapter constructor. A new adapter is therefore built per call, with whatever values the
 * providers hand out at that moment.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;

import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Factory} implementation for {@link
 * MobileOrderDelegateAdapter}.
 */
public final class MobileOrderDelegateAdapter_Factory
    implements Factory<MobileOrderDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration>
      mobileOrderDelegateAdapterConfigurationProvider;

  private MobileOrderDelegateAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration>
          mobileOrderDelegateAdapterConfigurationProvider) {
    // Each assert only checks when Java assertions are enabled; with them off, a null provider is
    // kept and fails later with a NullPointerException in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    assert mobileOrderDelegateAdapterConfigurationProvider != null;
    this.mobileOrderDelegateAdapterConfigurationProvider =
        mobileOrderDelegateAdapterConfigurationProvider;
  }

  @Override
  public MobileOrderDelegateAdapter get() {
    // Arguments go in constructor order: context, link category provider, then configuration; a
    // change to the constructor signature needs this call and create to change with it.
    return new MobileOrderDelegateAdapter(
        contextProvider.get(),
        dashboardLinkCategoryProvider.get(),
        mobileOrderDelegateAdapterConfigurationProvider.get());
  }

  public static Factory<MobileOrderDelegateAdapter> create(
      Provider<Context> contextProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration>
          mobileOrderDelegateAdapterConfigurationProvider) {
    return new MobileOrderDelegateAdapter_Factory(
        contextProvider, dashboardLinkCategoryProvider, mobileOrderDelegateAdapterConfigurationProvider);
  }
}
