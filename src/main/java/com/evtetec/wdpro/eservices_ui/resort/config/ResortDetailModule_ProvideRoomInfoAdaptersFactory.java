/*
 * Supplies the room-info delegate adapter for the resort detail list. get() requests a
 * RoomInfoAdapter from the stored provider, rejects null, and returns it as a DelegateAdapter over
 * ResortReservationViewModel. Instances exist only through create.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.RoomInfoAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideRoomInfoAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<RoomInfoAdapter> roomInfoAdapterProvider;

  private ResortDetailModule_ProvideRoomInfoAdaptersFactory(
      ResortDetailModule module,
      Provider<RoomInfoAdapter> roomInfoAdapterProvider) {  
    // With assertions off these checks are skipped, and a null provider fails later in get().
    assert module != null;
    this.module = module;
    assert roomInfoAdapterProvider != null;
    this.roomInfoAdapterProvider = roomInfoAdapterProvider;
  }

  @Override
  public Object get() {  
    // The provider is asked on every call. The erased cast checks only DelegateAdapter, and a null
    // result throws a NullPointerException from checkNotNull.
    return (DelegateAdapter<RoomInfoAdapter.FacilityRoomInfoViewHolder, ResortReservationViewModel>) Preconditions.checkNotNull(
        roomInfoAdapterProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      ResortDetailModule module,
      Provider<RoomInfoAdapter> roomInfoAdapterProvider) {  
    return new ResortDetailModule_ProvideRoomInfoAdaptersFactory(module, roomInfoAdapterProvider);
  }
}
