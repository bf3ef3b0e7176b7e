/*
 * Dagger factory that creates a new ResortCTADelegateAdapter on each get call, taking its
 * ResortCTAProvider from the stored provider at that time.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.ResortCTAProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortCTADelegateAdapter_Factory implements Factory<ResortCTADelegateAdapter> {
  private final Provider<ResortCTAProvider> resortCTAProvider;

  private ResortCTADelegateAdapter_Factory(Provider<ResortCTAProvider> resortCTAProvider) {
    // This null check runs only when assertions are enabled in the JVM.
    assert resortCTAProvider != null;
    this.resortCTAProvider = resortCTAProvider;
  }

  @Override
  public ResortCTADelegateAdapter get() {
    return new ResortCTADelegateAdapter(resortCTAProvider.get());
  }

  public static Factory<ResortCTADelegateAdapter> create(
      Provider<ResortCTAProvider> resortCTAProvider) {
    return new ResortCTADelegateAdapter_Factory(resortCTAProvider);
  }
}
