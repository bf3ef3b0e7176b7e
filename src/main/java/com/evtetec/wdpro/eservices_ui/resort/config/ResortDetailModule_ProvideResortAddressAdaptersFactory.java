/*
 * Supplies the resort-address delegate adapter for the resort detail list. get() pulls a
 * ResortAddressAdapter from the provider held since create, refuses null, and returns it as a
 * DelegateAdapter over ResortReservationViewModel. The private constructor leaves create as the
 * only constructor path.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortAddressAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideResortAddressAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<ResortAddressAdapter> resortAddressAdapterProvider;

  private ResortDetailModule_ProvideResortAddressAdaptersFactory(
      ResortDetailModule module,
      Provider<ResortAddressAdapter> resortAddressAdapterProvider) {  
    // These asserts fire only when assertions are enabled. A null provider otherwise stays stored
    // until get() throws a NullPointerException.
    assert module != null;
    this.module = module;
    assert resortAddressAdapterProvider != null;
    this.resortAddressAdapterProvider = resortAddressAdapterProvider;
  }

  @Override
  public Object get() {  
    // The cast checks only the erased DelegateAdapter type at runtime. Each call goes back to the
    // provider, and a null answer makes checkNotNull throw a NullPointerException.
    return (DelegateAdapter<ResortAddressAdapter.FacilityResortAddressSectionViewHolder, ResortReservationViewModel>) Preconditions.checkNotNull(
        resortAddressAdapterProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      ResortDetailModule module,
      Provider<ResortAddressAdapter> resortAddressAdapterProvider) {  
    return new ResortDetailModule_ProvideResortAddressAdaptersFactory(module, resortAddressAdapterProvider);
  }
}
