/*
 * Supplies the travel-party delegate adapter for the resort detail list. get() takes a
 * TravelPartyAdapter from the provider given to create, ensures it is not null, and returns it as
 * a DelegateAdapter over ResortReservationViewModel. The private constructor keeps create as the
 * only entry point.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.TravelPartyAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideTravelPartyAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<TravelPartyAdapter> travelPartyAdapterProvider;

  private ResortDetailModule_ProvideTravelPartyAdaptersFactory(
      ResortDetailModule module,
      Provider<TravelPartyAdapter> travelPartyAdapterProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is kept until
    // get() throws a NullPointerException.
    assert module != null;
    this.module = module;
    assert travelPartyAdapterProvider != null;
    this.travelPartyAdapterProvider = travelPartyAdapterProvider;
  }

  @Override
  public Object get() {  
    // Each call fetches from the provider again, so adapter sharing depends on its binding. A null
    // value throws a NullPointerException with the message below.
    return (DelegateAdapter<TravelPartyAdapter.FacilityTravelPartySectionViewHolder, ResortReservationViewModel>) Preconditions.checkNotNull(
        travelPartyAdapterProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      ResortDetailModule module,
      Provider<TravelPartyAdapter> travelPartyAdapterProvider) {  
    return new ResortDetailModule_ProvideTravelPartyAdaptersFactory(module, travelPartyAdapterProvider);
  }
}
