/*
 * Dagger factory that builds a RoomCheckInApiClientImpl on each get() call from the OAuth client
 * and environment that its two providers return.
 */
package com.evtetec.wdpro.eservices_ui.olci.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomCheckInApiClientImpl_Factory implements Factory<RoomCheckInApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<ResortCheckInEnvironment> environmentProvider;

  private RoomCheckInApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider, Provider<ResortCheckInEnvironment> environmentProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public RoomCheckInApiClientImpl get() {
    // The providers are queried in argument order, client first and then environment. A new
    // instance is returned on each call, and this factory does no caching.
    return new RoomCheckInApiClientImpl(clientProvider.get(), environmentProvider.get());
  }

  public static Factory<RoomCheckInApiClientImpl> create(Provider<OAuthApiClient> clientProvider, Provider<ResortCheckInEnvironment> environmentProvider) {
    return new RoomCheckInApiClientImpl_Factory(clientProvider, environmentProvider);
  }
}
