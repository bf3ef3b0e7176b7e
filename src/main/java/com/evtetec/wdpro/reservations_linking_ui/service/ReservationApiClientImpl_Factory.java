/*
 * Builds ReservationApiClientImpl from four providers, one for each constructor parameter. Because
 * the constructor is private, create is the only way to get a factory, and it stores the providers
 * without resolving them. Each get call asks every provider for a value and passes the results, in
 * constructor order, to a new ReservationApiClientImpl. This factory itself never reuses an
 * instance.
 */
package com.evtetec.wdpro.reservations_linking_ui.service;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.service.model.ReservationsLinkingEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ReservationApiClientImpl_Factory implements Factory<ReservationApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;

  private final Provider<ReservationsLinkingEnvironment> environmentProvider;

  private final Provider<DiningReservationMapper> diningReservationMapperProvider;

  private final Provider<ResortReservationMapper> resortReservationMapperProvider;

  private ReservationApiClientImpl_Factory(
      Provider<OAuthApiClient> clientProvider,
      Provider<ReservationsLinkingEnvironment> environmentProvider,
      Provider<DiningReservationMapper> diningReservationMapperProvider,
      Provider<ResortReservationMapper> resortReservationMapperProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later with a NullPointerException in get.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert diningReservationMapperProvider != null;
    this.diningReservationMapperProvider = diningReservationMapperProvider;
    assert resortReservationMapperProvider != null;
    this.resortReservationMapperProvider = resortReservationMapperProvider;
  }

  @Override
  public ReservationApiClientImpl get() {
    // Providers are read in the same order as the constructor parameters: client, environment,
    // dining mapper, resort mapper.
    return new ReservationApiClientImpl(
        clientProvider.get(),
        environmentProvider.get(),
        diningReservationMapperProvider.get(),
        resortReservationMapperProvider.get());
  }

  public static Factory<ReservationApiClientImpl> create(
      Provider<OAuthApiClient> clientProvider,
      Provider<ReservationsLinkingEnvironment> environmentProvider,
      Provider<DiningReservationMapper> diningReservationMapperProvider,
      Provider<ResortReservationMapper> resortReservationMapperProvider) {
    return new ReservationApiClientImpl_Factory(
        clientProvider, environmentProvider, diningReservationMapperProvider, resortReservationMapperProvider);
  }
}
