/*
 * Dagger factory that turns a FacilitySearchApiClientImpl into the FacilitySearchApiClient
 * binding. Each get call takes the implementation from its provider and passes it to the static
 * ParkLibModule.providesFacilitySearch, keeping no result between calls.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.facility.business.FacilitySearchApiClient;
import com.evtetec.wdpro.facility.business.FacilitySearchApiClientImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesFacilitySearchFactory implements Factory<FacilitySearchApiClient> {
  private final ParkLibModule module;

  private final Provider<FacilitySearchApiClientImpl> facilitySearchApiClientImplProvider;

  /**
   * When assertions are disabled, a null provider gets past this check and fails at the first get.
   */
  private ParkLibModule_ProvidesFacilitySearchFactory(ParkLibModule module, Provider<FacilitySearchApiClientImpl> facilitySearchApiClientImplProvider) {
    assert module != null;
    this.module = module;
    assert facilitySearchApiClientImplProvider != null;
    this.facilitySearchApiClientImplProvider = facilitySearchApiClientImplProvider;
  }

  @Override
  public FacilitySearchApiClient get() {
    // A null client from the module method is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        ParkLibModule.providesFacilitySearch(facilitySearchApiClientImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory; the constructor is private.
   */
  public static Factory<FacilitySearchApiClient> create(ParkLibModule module, Provider<FacilitySearchApiClientImpl> facilitySearchApiClientImplProvider) {
    return new ParkLibModule_ProvidesFacilitySearchFactory(module, facilitySearchApiClientImplProvider);
  }
}
