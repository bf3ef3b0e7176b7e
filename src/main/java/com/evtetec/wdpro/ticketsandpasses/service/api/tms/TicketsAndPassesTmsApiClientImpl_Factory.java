/*
 * Dagger factory that makes a new TicketsAndPassesTmsApiClientImpl on each get call. It pulls the
 * OAuth client and the environment from their providers at that moment, not when the factory is
 * created. The constructor is private, so instances come only from create.
 */
package com.evtetec.wdpro.ticketsandpasses.service.api.tms;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketsAndPassesTmsApiClientImpl_Factory implements Factory<TicketsAndPassesTmsApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;
  private final Provider<TicketsAndPassesEnvironment> environmentProvider;

  @Override
  public final TicketsAndPassesTmsApiClientImpl get() {
    // Each call builds a fresh client from the providers' current values.
    return new TicketsAndPassesTmsApiClientImpl(oAuthApiClientProvider.get(), environmentProvider.get());
  }

  private TicketsAndPassesTmsApiClientImpl_Factory(Provider<OAuthApiClient> oAuthApiClientProvider,
                                                   Provider<TicketsAndPassesEnvironment> environmentProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first get.
    assert oAuthApiClientProvider != null;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  public static Factory<TicketsAndPassesTmsApiClientImpl> create(Provider<OAuthApiClient> oAuthApiClientProvider,
                                                                 Provider<TicketsAndPassesEnvironment> environmentProvider) {
    return new TicketsAndPassesTmsApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider);
  }
}
