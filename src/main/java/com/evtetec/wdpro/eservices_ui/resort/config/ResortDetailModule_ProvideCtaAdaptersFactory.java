/*
 * Supplies the call-to-action delegate adapter for the resort detail list. get() takes a
 * ResortCTADelegateAdapter from the stored provider, checks it for null, and returns it as a
 * DelegateAdapter over ResortReservationViewModel. The private constructor leaves create as the
 * only way to build one.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortCTADelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideCtaAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<ResortCTADelegateAdapter> resortCTADelegateAdapterProvider;

  private ResortDetailModule_ProvideCtaAdaptersFactory(
      ResortDetailModule module,
      Provider<ResortCTADelegateAdapter> resortCTADelegateAdapterProvider) {  
    // The asserts take effect only with assertions enabled. Otherwise a null provider is stored
    // and surfaces as a NullPointerException once get() dereferences it.
    assert module != null;
    this.module = module;
    assert resortCTADelegateAdapterProvider != null;
    this.resortCTADelegateAdapterProvider = resortCTADelegateAdapterProvider;
  }

  @Override
  public Object get() {  
    // The generic arguments are erased, so at runtime the cast checks only that the object is a
    // DelegateAdapter. A null adapter makes checkNotNull throw a NullPointerException.
    return (DelegateAdapter<ResortCTADelegateAdapter.CTAViewHolder, ResortReservationViewModel>) Preconditions.checkNotNull(
        resortCTADelegateAdapterProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      ResortDetailModule module,
      Provider<ResortCTADelegateAdapter> resortCTADelegateAdapterProvider) {  
    return new ResortDetailModule_ProvideCtaAdaptersFactory(module, resortCTADelegateAdapterProvider);
  }
}
