/*
 * Builds ReservationsManagerImpl instances for Dagger's Factory contract from seven javax.inject
 * Providers. create is the only way to obtain one, because the constructor is private, and it
 * simply stores the providers. Each get() call then asks every provider for a value and passes all
 * seven to a new manager. Nothing is cached here, so whether the manager's dependencies are shared
 * between calls depends entirely on the providers passed in.
 */
package com.evtetec.wdpro.reservations_linking_ui.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingConfiguration;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClient;
import com.evtetec.wdpro.reservations_linking_ui.service.UserApiClient;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationsManagerImpl_Factory implements Factory<ReservationsManagerImpl> {
  private final Provider<ReservationApiClient> reservationApiClientProvider;
  private final Provider<FriendApiClient> friendApiClientProvider;
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<DiningApiClient> diningApiClientProvider;
  private final Provider<ReservationsLinkingConfiguration> configurationProvider;

  /**
   * Each assert rejects a null provider only when the JVM runs with assertions enabled; otherwise
   * a null provider is stored and the NullPointerException surfaces on the first get().
   */
  private ReservationsManagerImpl_Factory(Provider<ReservationApiClient> reservationApiClientProvider, Provider<FriendApiClient> friendApiClientProvider, Provider<UserApiClient> userApiClientProvider, Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<DiningApiClient> diningApiClientProvider, Provider<ReservationsLinkingConfiguration> configurationProvider) {  
    assert reservationApiClientProvider != null;
    this.reservationApiClientProvider = reservationApiClientProvider;
    assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert diningApiClientProvider != null;
    this.diningApiClientProvider = diningApiClientProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Returns a fresh manager on every call; providers are queried in the order of the
   * ReservationsManagerImpl constructor parameters.
   */
  @Override public ReservationsManagerImpl get() {  
    return new ReservationsManagerImpl(reservationApiClientProvider.get(), friendApiClientProvider.get(), userApiClientProvider.get(), timeProvider.get(), facilityDAOProvider.get(), diningApiClientProvider.get(), configurationProvider.get());
  }

  /**
   * Pass providers in the same order as the fields so each one reaches its matching constructor
   * parameter.
   */
  public static Factory<ReservationsManagerImpl> create(Provider<ReservationApiClient> reservationApiClientProvider, Provider<FriendApiClient> friendApiClientProvider, Provider<UserApiClient> userApiClientProvider, Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<DiningApiClient> diningApiClientProvider, Provider<ReservationsLinkingConfiguration> configurationProvider) {  
    return new ReservationsManagerImpl_Factory(reservationApiClientProvider, friendApiClientProvider, userApiClientProvider, timeProvider, facilityDAOProvider, diningApiClientProvider, configurationProvider);
  }
}
