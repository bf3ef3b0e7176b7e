/*
 * Builds ScheduleApiStreamClientImpl instances from five providers: HTTP client, parser handler,
 * environment, time source and locale. Each get asks all of them again, so a handler or time
 * source is shared between clients only if its provider returns the same object. The factory
 * itself is obtained only through create.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new ScheduleApiStreamClientImpl from the providers' current values.
 */
public final class ScheduleApiStreamClientImpl_Factory implements Factory<ScheduleApiStreamClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;
  /**
   * Supplies the client's nested parser handler type, asked anew for every client built.
   */
  private final Provider<ScheduleApiStreamClientImpl.ScheduleParserHandler> handlerProvider;
  private final Provider<FacilityEnvironment> environmentProvider;
  private final Provider<Time> timeProvider;
  private final Provider<DisneyLocale> localeProvider;

  /**
   * Each provider is checked for null only when Java assertions are enabled, then stored.
   */
  private ScheduleApiStreamClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<ScheduleApiStreamClientImpl.ScheduleParserHandler> handlerProvider, Provider<FacilityEnvironment> environmentProvider, Provider<Time> timeProvider, Provider<DisneyLocale> localeProvider) {
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  @Override
  public ScheduleApiStreamClientImpl get() {
    // The argument order must match the client's constructor; a new client is returned on each
    // call.
    return new ScheduleApiStreamClientImpl(httpApiClientProvider.get(), handlerProvider.get(), environmentProvider.get(), timeProvider.get(), localeProvider.get());
  }

  /**
   * Static entry point, because the constructor is private.
   */
  public static Factory<ScheduleApiStreamClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider, Provider<ScheduleApiStreamClientImpl.ScheduleParserHandler> handlerProvider, Provider<FacilityEnvironment> environmentProvider, Provider<Time> timeProvider, Provider<DisneyLocale> localeProvider) {
    return new ScheduleApiStreamClientImpl_Factory(httpApiClientProvider, handlerProvider, environmentProvider, timeProvider, localeProvider);
  }
}
