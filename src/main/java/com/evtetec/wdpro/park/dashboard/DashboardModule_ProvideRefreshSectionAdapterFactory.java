/*
 * Supplies the refresh section's DelegateAdapter by running
 * DashboardModule.provideRefreshSectionAdapter on a RefreshDelegateAdapter fetched from its
 * provider. create is the single entry point and fixes both collaborators; each get fetches and
 * calls again rather than reusing an earlier result.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.RefreshDelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideRefreshSectionAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<RefreshDelegateAdapter> refreshDelegateAdapterProvider;

  private DashboardModule_ProvideRefreshSectionAdapterFactory(DashboardModule module, Provider<RefreshDelegateAdapter> refreshDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert refreshDelegateAdapterProvider != null;
    this.refreshDelegateAdapterProvider = refreshDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // The module's result is checked for null before it is returned; null throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRefreshSectionAdapter(refreshDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<RefreshDelegateAdapter> refreshDelegateAdapterProvider) {
    return new DashboardModule_ProvideRefreshSectionAdapterFactory(module, refreshDelegateAdapterProvider);
  }
}
