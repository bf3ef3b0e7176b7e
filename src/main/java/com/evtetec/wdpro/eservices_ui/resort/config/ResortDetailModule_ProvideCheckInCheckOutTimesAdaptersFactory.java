/*
 * Supplies the check-in/check-out delegate adapter for the resort detail list. get() pulls a
 * CheckInCheckOutAdapter from the stored provider, rejects null, and returns it typed as a
 * DelegateAdapter over ResortReservationViewModel. Instances come only from the static create
 * method.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.CheckInCheckOutAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideCheckInCheckOutTimesAdaptersFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<CheckInCheckOutAdapter> checkInCheckOutAdapterProvider;

  private ResortDetailModule_ProvideCheckInCheckOutTimesAdaptersFactory(
      ResortDetailModule module,
      Provider<CheckInCheckOutAdapter> checkInCheckOutAdapterProvider) {  
    // These asserts run only when the JVM has assertions enabled. Without them, a null provider is
    // stored and fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert checkInCheckOutAdapterProvider != null;
    this.checkInCheckOutAdapterProvider = checkInCheckOutAdapterProvider;
  }

  @Override
  public Object get() {  
    // Each call asks the provider again, so whether callers share one adapter depends on how that
    // provider is bound. A null result makes checkNotNull throw a NullPointerException carrying
    // the message below.
    return (DelegateAdapter<CheckInCheckOutAdapter.FacilityCheckInCheckOutInfoViewHolder, ResortReservationViewModel>) Preconditions.checkNotNull(
        checkInCheckOutAdapterProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      ResortDetailModule module,
      Provider<CheckInCheckOutAdapter> checkInCheckOutAdapterProvider) {  
    return new ResortDetailModule_ProvideCheckInCheckOutTimesAdaptersFactory(module, checkInCheckOutAdapterProvider);
  }
}
