/*
 * Dagger factory that builds a new CharactersApiClientImpl on every get() call, taking each
 * dependency from its provider at that moment.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.dao.CharacterDAO;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CharactersApiClientImpl_Factory implements Factory<CharactersApiClientImpl> {
  /**
   * Each provider is called once per get(), so every new client gets whatever instance the
   * provider returns at that time.
   */
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<CharacterDAO> daoProvider;
  private final Provider<FacilityEnvironment> environmentProvider;

  @Override
  public CharactersApiClientImpl get() {
    // The argument order follows the constructor (HTTP client, DAO, environment), not the order in
    // which the fields are declared.
    return new CharactersApiClientImpl(
        httpApiClientProvider.get(), daoProvider.get(), environmentProvider.get());
  }

  /**
   * Private; instances are obtained through create.
   */
  private CharactersApiClientImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<CharacterDAO> daoProvider,
      Provider<FacilityEnvironment> environmentProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, in get().
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  public static Factory<CharactersApiClientImpl> create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<CharacterDAO> daoProvider,
      Provider<FacilityEnvironment> environmentProvider) {
    return new CharactersApiClientImpl_Factory(httpApiClientProvider, daoProvider, environmentProvider);
  }
}
