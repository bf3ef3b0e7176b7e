/*
 * Supplies a DelegateAdapter typed over FacilityRoomInfoViewHolder and FinderDetailViewModel. Each
 * get() pulls a FacilityRoomInfoDelegateAdapter from the injected provider, refuses null, and
 * casts the result to the adapter type. The factory is obtained through create, which keeps the
 * module and the adapter provider for later get() calls.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.FacilityRoomInfoDelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideRoomInfoAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<FacilityRoomInfoDelegateAdapter> facilityRoomInfoDelegateAdapterProvider;

  /**
   * Nothing is cached here; sharing of the returned adapter depends entirely on the provider
   * behind it.
   */
  @Override
  public DelegateAdapter<FacilityRoomInfoDelegateAdapter.FacilityRoomInfoViewHolder, FinderDetailViewModel> get() {  
    return (DelegateAdapter<FacilityRoomInfoDelegateAdapter.FacilityRoomInfoViewHolder, FinderDetailViewModel>) Preconditions.checkNotNull(facilityRoomInfoDelegateAdapterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The assert checks only run with assertions enabled; otherwise a null provider surfaces as
   * NullPointerException at the first get().
   */
  private ResortDetailModule_ProvideRoomInfoAdaptersFactory(ResortDetailModule module, Provider<FacilityRoomInfoDelegateAdapter> facilityRoomInfoDelegateAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert facilityRoomInfoDelegateAdapterProvider != null;
    this.facilityRoomInfoDelegateAdapterProvider = facilityRoomInfoDelegateAdapterProvider;
  }

  public static Factory<DelegateAdapter> create(ResortDetailModule module, Provider<FacilityRoomInfoDelegateAdapter> facilityRoomInfoDelegateAdapterProvider) {  
    return new ResortDetailModule_ProvideRoomInfoAdaptersFactory(module, facilityRoomInfoDelegateAdapterProvider);
  }
}
