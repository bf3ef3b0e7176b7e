/*
 * Supplies the reservation-info delegate adapter for the resort detail list. get() fetches a
 * ReservationInfoAdapter from the provider given to create, refuses null, and returns it as a
 * DelegateAdapter over ResortReservationViewModel. The module and provider are fixed at
 * construction and shared by every get() call.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ReservationInfoAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideReservationInfoAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<ReservationInfoAdapter> reservationInfoAdapterProvider;

  private ResortDetailModule_ProvideReservationInfoAdaptersFactory(
      ResortDetailModule module,
      Provider<ReservationInfoAdapter> reservationInfoAdapterProvider) {  
    // Assertions are checked only when enabled in the JVM. Without them, a null provider is kept
    // and only fails, with a NullPointerException, inside get().
    assert module != null;
    this.module = module;
    assert reservationInfoAdapterProvider != null;
    this.reservationInfoAdapterProvider = reservationInfoAdapterProvider;
  }

  @Override
  public Object get() {  
    // A new lookup happens on every call, so sharing of the adapter depends on the provider's
    // binding. A null value stops here with a NullPointerException carrying the message below.
    return (DelegateAdapter<ReservationInfoAdapter.FacilityReservationInfoViewHolder, ResortReservationViewModel>) Preconditions.checkNotNull(
        reservationInfoAdapterProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      ResortDetailModule module,
      Provider<ReservationInfoAdapter> reservationInfoAdapterProvider) {  
    return new ResortDetailModule_ProvideReservationInfoAdaptersFactory(module, reservationInfoAdapterProvider);
  }
}
