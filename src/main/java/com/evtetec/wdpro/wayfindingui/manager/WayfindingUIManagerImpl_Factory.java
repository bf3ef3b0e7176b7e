/*
 * Builds WayfindingUIManagerImpl for Dagger by holding one provider per constructor dependency and
 * asking each provider for its value every time get() runs. Instances of the factory come only
 * from create(), because its constructor is private.
 */
package com.evtetec.wdpro.wayfindingui.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClient;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WayfindingUIManagerImpl_Factory implements Factory<WayfindingUIManagerImpl> {
  /**
   * Each provider matches one constructor parameter of WayfindingUIManagerImpl, one to one.
   */
  private final Provider<Time> timeProvider;
  private final Provider<SchedulesRepository> schedulesRepositoryProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<WayfindingConfig> wayfindingConfigProvider;
  private final Provider<DirectionsApiClient> navigationApiClientProvider;
  private final Provider<FacilitySearchApiClient> facilitySearchApiClientProvider;

  @Override
  public WayfindingUIManagerImpl get() {
    // Every call builds a new manager; providers are read in the constructor's parameter order,
    // with the config before the directions and search clients, and this order must match that
    // constructor.
    return new WayfindingUIManagerImpl(
        timeProvider.get(),
        schedulesRepositoryProvider.get(),
        facilityDAOProvider.get(),
        wayfindingConfigProvider.get(),
        navigationApiClientProvider.get(),
        facilitySearchApiClientProvider.get());
  }

  private WayfindingUIManagerImpl_Factory(
      Provider<Time> timeProvider,
      Provider<SchedulesRepository> schedulesRepositoryProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<WayfindingConfig> wayfindingConfigProvider,
      Provider<DirectionsApiClient> navigationApiClientProvider,
      Provider<FacilitySearchApiClient> facilitySearchApiClientProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails only when get() calls it.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert schedulesRepositoryProvider != null;
    this.schedulesRepositoryProvider = schedulesRepositoryProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert wayfindingConfigProvider != null;
    this.wayfindingConfigProvider = wayfindingConfigProvider;
    assert navigationApiClientProvider != null;
    this.navigationApiClientProvider = navigationApiClientProvider;
    assert facilitySearchApiClientProvider != null;
    this.facilitySearchApiClientProvider = facilitySearchApiClientProvider;
  }

  /**
   * Passes the providers through unchanged and in the same order to the private constructor.
   */
  public static Factory<WayfindingUIManagerImpl> create(
      Provider<Time> timeProvider,
      Provider<SchedulesRepository> schedulesRepositoryProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<WayfindingConfig> wayfindingConfigProvider,
      Provider<DirectionsApiClient> navigationApiClientProvider,
      Provider<FacilitySearchApiClient> facilitySearchApiClientProvider) {  
    return new WayfindingUIManagerImpl_Factory(
        timeProvider,
        schedulesRepositoryProvider,
        facilityDAOProvider,
        wayfindingConfigProvider,
        navigationApiClientProvider,
        facilitySearchApiClientProvider);
  }
}
