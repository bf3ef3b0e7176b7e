/*
 * Builds FacilityDeltaApiClientImpl instances for injection. The five providers are kept, and each
 * get asks every one of them again, in constructor order, so whether the client, DAO, decoder,
 * environment and locale are shared between instances depends only on those providers. Instances
 * of the factory come only from create, since the constructor is private.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new FacilityDeltaApiClientImpl from the providers' current values.
 */
public final class FacilityDeltaApiClientImpl_Factory implements Factory<FacilityDeltaApiClientImpl> {
  /**
   * Kept as providers rather than values, so each get reads the current binding instead of one
   * taken at construction.
   */
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<FacilityUpdateDAO> daoProvider;
  private final Provider<FacilityDeltaDecoder> facilityDeltaDecoderProvider;
  private final Provider<FacilityEnvironment> facilityEnvironmentProvider;
  private final Provider<DisneyLocale> localeProvider;

  /**
   * The asserts reject null providers only when Java assertions are enabled; otherwise a null is
   * stored and fails at the first get.
   */
  private FacilityDeltaApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityUpdateDAO> daoProvider, Provider<FacilityDeltaDecoder> facilityDeltaDecoderProvider, Provider<FacilityEnvironment> facilityEnvironmentProvider, Provider<DisneyLocale> localeProvider) {
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert facilityDeltaDecoderProvider != null;
    this.facilityDeltaDecoderProvider = facilityDeltaDecoderProvider;
    assert facilityEnvironmentProvider != null;
    this.facilityEnvironmentProvider = facilityEnvironmentProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  @Override
  public FacilityDeltaApiClientImpl get() {
    // Each call asks all five providers and returns a new client; nothing is cached here.
    return new FacilityDeltaApiClientImpl(httpApiClientProvider.get(), daoProvider.get(), facilityDeltaDecoderProvider.get(), facilityEnvironmentProvider.get(), localeProvider.get());
  }

  /**
   * The only entry point; it passes the providers straight to the private constructor.
   */
  public static Factory<FacilityDeltaApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityUpdateDAO> daoProvider, Provider<FacilityDeltaDecoder> facilityDeltaDecoderProvider, Provider<FacilityEnvironment> facilityEnvironmentProvider, Provider<DisneyLocale> localeProvider) {
    return new FacilityDeltaApiClientImpl_Factory(httpApiClientProvider, daoProvider, facilityDeltaDecoderProvider, facilityEnvironmentProvider, localeProvider);
  }
}
