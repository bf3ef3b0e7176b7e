/*
 * Dagger factory creating a FacilityResortCTADelegateAdapter per get() call, each with a
 * CustomCTAProvider fetched from the stored provider at that time; create() is the only entry
 * point because the constructor is private.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.cta.CustomCTAProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityResortCTADelegateAdapter_Factory implements Factory<FacilityResortCTADelegateAdapter> {
  private final Provider<CustomCTAProvider> ctaProvider;
  
  private FacilityResortCTADelegateAdapter_Factory(Provider<CustomCTAProvider> ctaProvider) {  
    // Checked only when Java assertions are enabled.
    assert ctaProvider != null;
    this.ctaProvider = ctaProvider;
  }

  @Override
  public FacilityResortCTADelegateAdapter get() {  
    return new FacilityResortCTADelegateAdapter(ctaProvider.get());  
  }

  public static Factory<FacilityResortCTADelegateAdapter> create(Provider<CustomCTAProvider> ctaProvider) {  
    return new FacilityResortCTADelegateAdapter_Factory(ctaProvider);  
  }
}
