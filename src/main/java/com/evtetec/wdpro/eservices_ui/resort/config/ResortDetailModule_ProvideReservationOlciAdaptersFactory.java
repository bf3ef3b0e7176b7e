/*
 * Supplies the OLCI delegate adapter for the resort detail list. get() obtains a ResortOlciAdapter
 * from the provider passed to create, verifies it is not null, and returns it as a DelegateAdapter
 * over ResortReservationViewModel. The constructor is private, so create is the single entry
 * point.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortOlciAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideReservationOlciAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<ResortOlciAdapter> facilityOlciDelegateAdapterProvider;

  private ResortDetailModule_ProvideReservationOlciAdaptersFactory(
      ResortDetailModule module,
      Provider<ResortOlciAdapter> facilityOlciDelegateAdapterProvider) {  
    // These checks apply only when assertions are enabled. Otherwise a null provider is stored and
    // later throws a NullPointerException at get().
    assert module != null;
    this.module = module;
    assert facilityOlciDelegateAdapterProvider != null;
    this.facilityOlciDelegateAdapterProvider = facilityOlciDelegateAdapterProvider;
  }

  @Override
  public Object get() {  
    // The provider is consulted on each call. Because of erasure, the cast verifies only the raw
    // DelegateAdapter type, and a null result throws a NullPointerException from checkNotNull.
    return (DelegateAdapter<ResortOlciAdapter.FacilityOlciViewHolder, ResortReservationViewModel>) Preconditions.checkNotNull(
        facilityOlciDelegateAdapterProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      ResortDetailModule module,
      Provider<ResortOlciAdapter> facilityOlciDelegateAdapterProvider) {  
    return new ResortDetailModule_ProvideReservationOlciAdaptersFactory(module, facilityOlciDelegateAdapterProvider);
  }
}
