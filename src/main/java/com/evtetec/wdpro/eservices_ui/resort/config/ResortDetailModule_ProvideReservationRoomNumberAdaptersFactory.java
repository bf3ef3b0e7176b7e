/*
 * Supplies the room-number delegate adapter for the resort detail list. get() asks the stored
 * provider for a RoomNumberAdapter, rejects null, and returns it as a DelegateAdapter over
 * ResortReservationViewModel. Objects are built only through create, which keeps the module and
 * the provider.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.RoomNumberAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideReservationRoomNumberAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<RoomNumberAdapter> roomNumberAdapterProvider;

  private ResortDetailModule_ProvideReservationRoomNumberAdaptersFactory(
      ResortDetailModule module,
      Provider<RoomNumberAdapter> roomNumberAdapterProvider) {  
    // With assertions disabled these lines check nothing, and a null provider surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert roomNumberAdapterProvider != null;
    this.roomNumberAdapterProvider = roomNumberAdapterProvider;
  }

  @Override
  public Object get() {  
    // Every call asks the provider anew, so whether one adapter instance is reused depends on its
    // binding. A null result throws a NullPointerException from checkNotNull.
    return (DelegateAdapter<RoomNumberAdapter.FacilityRoomNumberViewHolder, ResortReservationViewModel>) Preconditions.checkNotNull(
        roomNumberAdapterProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      ResortDetailModule module,
      Provider<RoomNumberAdapter> roomNumberAdapterProvider) {  
    return new ResortDetailModule_ProvideReservationRoomNumberAdaptersFactory(module, roomNumberAdapterProvider);
  }
}
