/*
 * Provides the title section's DelegateAdapter by passing a TitleDelegateAdapter from its provider
 * to DashboardModule.provideTitleSectionAdapter. create stores both collaborators for the life of
 * the factory, and each get call goes through the provider and the module again.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.TitleDelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideTitleSectionAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<TitleDelegateAdapter> titleDelegateAdapterProvider;

  private DashboardModule_ProvideTitleSectionAdapterFactory(DashboardModule module, Provider<TitleDelegateAdapter> titleDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert titleDelegateAdapterProvider != null;
    this.titleDelegateAdapterProvider = titleDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // get never returns null: a null from the module method becomes a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideTitleSectionAdapter(titleDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<TitleDelegateAdapter> titleDelegateAdapterProvider) {
    return new DashboardModule_ProvideTitleSectionAdapterFactory(module, titleDelegateAdapterProvider);
  }
}
