package com.evtetec.wdpro.facilityui.fragments.detail;

import com.evtetec.wdpro.facilityui.fragments.detail.cta.CTAProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityCTADelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityCTADelegateAdapter_Factory implements Factory<FacilityCTADelegateAdapter> {
  private final Provider<CTAProvider> ctaProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityCTADelegateAdapter_Factory(Provider<CTAProvider> ctaProviderProvider) {
    assert ctaProviderProvider != null;
    this.ctaProviderProvider = ctaProviderProvider;
  }

  @Override
  public FacilityCTADelegateAdapter get() {
    return new FacilityCTADelegateAdapter(ctaProviderProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityCTADelegateAdapter> create(Provider<CTAProvider> ctaProviderProvider) {
    return new FacilityCTADelegateAdapter_Factory(ctaProviderProvider);
  }
}
