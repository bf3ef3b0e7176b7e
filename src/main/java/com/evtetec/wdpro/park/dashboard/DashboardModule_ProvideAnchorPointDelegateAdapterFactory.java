/*
 * Supplies the anchor point row's DelegateAdapter by taking an AnchorPointDelegateAdapter from its
 * provider and handing it to DashboardModule.provideAnchorPointDelegateAdapter. Both collaborators
 * are set once through create, the only way to build this factory; get repeats the provider call
 * and the module call each time.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideAnchorPointDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider;

  private DashboardModule_ProvideAnchorPointDelegateAdapterFactory(DashboardModule module, Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert anchorPointDelegateAdapterProvider != null;
    this.anchorPointDelegateAdapterProvider = anchorPointDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying the
    // message below instead of returning it.
    return Preconditions.checkNotNull(
        module.provideAnchorPointDelegateAdapter(anchorPointDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider) {
    return new DashboardModule_ProvideAnchorPointDelegateAdapterFactory(module, anchorPointDelegateAdapterProvider);
  }
}
