/*
 * Builds MenuApiClientImpl instances from an HTTP client and a facility environment. Both
 * providers are asked on every get, and a new client is returned each time.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new MenuApiClientImpl from the providers' current values.
 */
public final class MenuApiClientImpl_Factory implements Factory<MenuApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<FacilityEnvironment> environmentProvider;

  /**
   * The null checks take effect only when Java assertions are enabled.
   */
  private MenuApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider, Provider<FacilityEnvironment> environmentProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public MenuApiClientImpl get() {
    return new MenuApiClientImpl(clientProvider.get(), environmentProvider.get());
  }

  /**
   * The only way to obtain this factory, since the constructor is private.
   */
  public static Factory<MenuApiClientImpl> create(Provider<OAuthApiClient> clientProvider, Provider<FacilityEnvironment> environmentProvider) {
    return new MenuApiClientImpl_Factory(clientProvider, environmentProvider);
  }
}
