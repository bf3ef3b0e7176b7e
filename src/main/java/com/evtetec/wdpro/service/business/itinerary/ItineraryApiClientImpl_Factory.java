/*
 * Supplies ItineraryApiClientImpl instances for Dagger. It keeps one Provider per constructor
 * argument, and each get() pulls a value from each provider and builds a new client, so no
 * instance is kept here.
 */
package com.evtetec.wdpro.service.business.itinerary;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItineraryApiClientImpl_Factory implements Factory<ItineraryApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;

  private final Provider<BookingEnvironment> environmentProvider;

  private final Provider<Time> timeProvider;

  @Override
  public ItineraryApiClientImpl get() {
    // The providers are queried in constructor-argument order on every call.
    return new ItineraryApiClientImpl(clientProvider.get(), environmentProvider.get(), timeProvider.get());
  }

  /**
   * Private; instances come only through create().
   */
  private ItineraryApiClientImpl_Factory(
      Provider<OAuthApiClient> clientProvider,
      Provider<BookingEnvironment> environmentProvider,
      Provider<Time> timeProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails on the first get().
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static Factory<ItineraryApiClientImpl> create(
      Provider<OAuthApiClient> clientProvider,
      Provider<BookingEnvironment> environmentProvider,
      Provider<Time> timeProvider) {
    return new ItineraryApiClientImpl_Factory(clientProvider, environmentProvider, timeProvider);
  }
}
