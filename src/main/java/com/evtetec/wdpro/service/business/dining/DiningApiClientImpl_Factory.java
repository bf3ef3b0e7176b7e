/*
 * Supplies DiningApiClientImpl instances for dependency injection. It keeps one provider per
 * constructor argument, and on each get it pulls a value from every provider and passes them in
 * the order client, environment, itinerary client, time. Instances of the factory come only
 * through create, since the constructor is private.
 */
package com.evtetec.wdpro.service.business.dining;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link Factory} for {@link DiningApiClientImpl}.
 */
public final class DiningApiClientImpl_Factory implements Factory<DiningApiClientImpl> {

  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<BookingEnvironment> environmentProvider;
  private final Provider<ItineraryApiClient> itineraryApiClientProvider;
  private final Provider<Time> timeProvider;

  private DiningApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider,
      Provider<BookingEnvironment> environmentProvider, Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<Time> timeProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider fails
    // later, inside get.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert itineraryApiClientProvider != null;
    this.itineraryApiClientProvider = itineraryApiClientProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DiningApiClientImpl get() {
    // Builds a new client on every call; whether its dependencies are shared depends on what each
    // provider returns.
    return new DiningApiClientImpl(clientProvider.get(), environmentProvider.get(), itineraryApiClientProvider.get(),
        timeProvider.get());
  }

  public static Factory<DiningApiClientImpl> create(Provider<OAuthApiClient> clientProvider,
      Provider<BookingEnvironment> environmentProvider, Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<Time> timeProvider) {
    return new DiningApiClientImpl_Factory(clientProvider, environmentProvider, itineraryApiClientProvider,
        timeProvider);
  }

}
