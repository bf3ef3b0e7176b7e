/*
 * Supplies a DelegateAdapter typed over FacilityTravelPartySectionViewHolder and
 * FinderDetailViewModel. get() requests a FacilityTravelPartyAdapter from the stored provider,
 * throws if it is null, and casts it to that adapter type. create is the only way to build the
 * factory, and it captures the module together with the provider.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.FacilityTravelPartyAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideTravelPartyAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<FacilityTravelPartyAdapter> facilityTravelPartyAdapterProvider;

  /**
   * A null from the provider becomes NullPointerException carrying the message; each call reaches
   * the provider again.
   */
  @Override
  public DelegateAdapter<FacilityTravelPartyAdapter.FacilityTravelPartySectionViewHolder, FinderDetailViewModel> get() {  
    return (DelegateAdapter<FacilityTravelPartyAdapter.FacilityTravelPartySectionViewHolder, FinderDetailViewModel>) Preconditions.checkNotNull(facilityTravelPartyAdapterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ResortDetailModule_ProvideTravelPartyAdaptersFactory(ResortDetailModule module, Provider<FacilityTravelPartyAdapter> facilityTravelPartyAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert facilityTravelPartyAdapterProvider != null;
    this.facilityTravelPartyAdapterProvider = facilityTravelPartyAdapterProvider;
  }

  /**
   * The factory is returned as a raw DelegateAdapter factory; callers get an unchecked element
   * type.
   */
  public static Factory<DelegateAdapter> create(ResortDetailModule module, Provider<FacilityTravelPartyAdapter> facilityTravelPartyAdapterProvider) {  
    return new ResortDetailModule_ProvideTravelPartyAdaptersFactory(module, facilityTravelPartyAdapterProvider);
  }
}
