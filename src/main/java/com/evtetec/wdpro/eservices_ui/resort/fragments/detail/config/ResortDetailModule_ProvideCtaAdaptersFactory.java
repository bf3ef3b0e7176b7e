/*
 * Supplies a DelegateAdapter typed over CTAViewHolder and FinderDetailViewModel. get() asks the
 * injected provider for a FacilityResortCTADelegateAdapter, rejects a null result, and casts the
 * value to that adapter type. create stores the module and the adapter provider, and the factory
 * is then ready.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.FacilityResortCTADelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideCtaAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<FacilityResortCTADelegateAdapter> facilityResortCTADelegateAdapterProvider;

  /**
   * A null from the provider throws NullPointerException with the given message instead of being
   * returned. Every call asks the provider again, so whether adapters are shared depends on that
   * provider.
   */
  @Override
  public DelegateAdapter<FacilityResortCTADelegateAdapter.CTAViewHolder, FinderDetailViewModel> get() {  
    return (DelegateAdapter<FacilityResortCTADelegateAdapter.CTAViewHolder, FinderDetailViewModel>) Preconditions.checkNotNull(facilityResortCTADelegateAdapterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * These are Java assert statements, so they only fire when assertions are enabled in the JVM.
   */
  private ResortDetailModule_ProvideCtaAdaptersFactory(ResortDetailModule module, Provider<FacilityResortCTADelegateAdapter> facilityResortCTADelegateAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert facilityResortCTADelegateAdapterProvider != null;
    this.facilityResortCTADelegateAdapterProvider = facilityResortCTADelegateAdapterProvider;
  }

  public static Factory<DelegateAdapter> create(ResortDetailModule module, Provider<FacilityResortCTADelegateAdapter> facilityResortCTADelegateAdapterProvider) {  
    return new ResortDetailModule_ProvideCtaAdaptersFactory(module, facilityResortCTADelegateAdapterProvider);
  }
}
