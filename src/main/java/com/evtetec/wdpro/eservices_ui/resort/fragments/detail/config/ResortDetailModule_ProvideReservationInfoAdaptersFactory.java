/*
 * Supplies a DelegateAdapter typed over FacilityReservationInfoViewHolder and
 * FinderDetailViewModel. It fetches a FacilityReservationInfoDelegateAdapter from the injected
 * provider, checks it for null, and casts it to that adapter type. create stores the module and
 * provider, and get() can be called any number of times afterwards.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.FacilityReservationInfoDelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideReservationInfoAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<FacilityReservationInfoDelegateAdapter> facilityReservationInfoDelegateAdapterProvider;

  /**
   * The cast is unchecked over generics, so only the null check guards the result. A null provider
   * value throws NullPointerException with the message.
   */
  @Override
  public DelegateAdapter<FacilityReservationInfoDelegateAdapter.FacilityReservationInfoViewHolder, FinderDetailViewModel> get() {  
    return (DelegateAdapter<FacilityReservationInfoDelegateAdapter.FacilityReservationInfoViewHolder, FinderDetailViewModel>) Preconditions.checkNotNull(facilityReservationInfoDelegateAdapterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Fields are assigned only after their assert. With assertions disabled, a null argument is
   * stored and only fails later when get() runs.
   */
  private ResortDetailModule_ProvideReservationInfoAdaptersFactory(ResortDetailModule module, Provider<FacilityReservationInfoDelegateAdapter> facilityReservationInfoDelegateAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert facilityReservationInfoDelegateAdapterProvider != null;
    this.facilityReservationInfoDelegateAdapterProvider = facilityReservationInfoDelegateAdapterProvider;
  }

  /**
   * Returns the factory under the raw DelegateAdapter type; each call creates a new, independent
   * factory.
   */
  public static Factory<DelegateAdapter> create(ResortDetailModule module, Provider<FacilityReservationInfoDelegateAdapter> facilityReservationInfoDelegateAdapterProvider) {  
    return new ResortDetailModule_ProvideReservationInfoAdaptersFactory(module, facilityReservationInfoDelegateAdapterProvider);
  }
}
