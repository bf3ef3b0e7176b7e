/*
 * Delivers the subtitle row's DelegateAdapter: get takes a SubtitleDelegateAdapter from the
 * provider and returns the result of DashboardModule.provideSubtitleAdapter for it. The module and
 * provider come in through create and stay fixed, and get keeps no earlier result.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.SubtitleDelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideSubtitleAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider;

  private DashboardModule_ProvideSubtitleAdapterFactory(DashboardModule module, Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider) {
    // Enforced only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert subtitleDelegateAdapterProvider != null;
    this.subtitleDelegateAdapterProvider = subtitleDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // Should the module method return null, a NullPointerException with the message below is
    // thrown instead.
    return Preconditions.checkNotNull(
        module.provideSubtitleAdapter(subtitleDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider) {
    return new DashboardModule_ProvideSubtitleAdapterFactory(module, subtitleDelegateAdapterProvider);
  }
}
