/*
 * Wraps DashboardModule.provideLoaderAdapter: each get passes a LoaderDelegateAdapter from the
 * provider to that method and returns the result as a DelegateAdapter. The module and provider are
 * fixed by create and shared by all later get calls.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoaderDelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideLoaderAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<LoaderDelegateAdapter> loaderDelegateAdapterProvider;

  private DashboardModule_ProvideLoaderAdapterFactory(DashboardModule module, Provider<LoaderDelegateAdapter> loaderDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert loaderDelegateAdapterProvider != null;
    this.loaderDelegateAdapterProvider = loaderDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // The provider is asked before the module method runs; a null from the module becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLoaderAdapter(loaderDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<LoaderDelegateAdapter> loaderDelegateAdapterProvider) {
    return new DashboardModule_ProvideLoaderAdapterFactory(module, loaderDelegateAdapterProvider);
  }
}
