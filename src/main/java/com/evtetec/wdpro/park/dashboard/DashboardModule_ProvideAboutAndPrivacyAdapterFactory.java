/*
 * Supplies the DelegateAdapter for the about and privacy section: get asks the provider for an
 * AboutAndPrivacyDelegateAdapter and passes it to DashboardModule.provideAboutAndPrivacyAdapter.
 * The module and provider are fixed through create, and each get call repeats both steps.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AboutAndPrivacyDelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideAboutAndPrivacyAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<AboutAndPrivacyDelegateAdapter> aboutAndPrivacyDelegateAdapterProvider;

  private DashboardModule_ProvideAboutAndPrivacyAdapterFactory(DashboardModule module, Provider<AboutAndPrivacyDelegateAdapter> aboutAndPrivacyDelegateAdapterProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert aboutAndPrivacyDelegateAdapterProvider != null;
    this.aboutAndPrivacyDelegateAdapterProvider = aboutAndPrivacyDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // A null result from the module method becomes a NullPointerException here, so get never
    // returns null.
    return Preconditions.checkNotNull(
        module.provideAboutAndPrivacyAdapter(aboutAndPrivacyDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<AboutAndPrivacyDelegateAdapter> aboutAndPrivacyDelegateAdapterProvider) {
    return new DashboardModule_ProvideAboutAndPrivacyAdapterFactory(module, aboutAndPrivacyDelegateAdapterProvider);
  }
}
