/*
 * Builds FolioApiClientImpl by taking an OAuthApiClient and a FolioEnvironment from their
 * providers for each request. Callers get an instance only through create, since the constructor
 * is private.
 */
package com.evtetec.wdpro.eservices_ui.folio.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolioApiClientImpl_Factory implements Factory<FolioApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;

  private final Provider<FolioEnvironment> environmentProvider;

  private FolioApiClientImpl_Factory(
      Provider<OAuthApiClient> clientProvider, Provider<FolioEnvironment> environmentProvider) {
    // Checked only when assertions are enabled. A null provider otherwise surfaces later in get.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public FolioApiClientImpl get() {
    // A new client is constructed on every call. Any sharing depends on what the providers hand
    // back.
    return new FolioApiClientImpl(clientProvider.get(), environmentProvider.get());
  }

  public static Factory<FolioApiClientImpl> create(
      Provider<OAuthApiClient> clientProvider, Provider<FolioEnvironment> environmentProvider) {
    return new FolioApiClientImpl_Factory(clientProvider, environmentProvider);
  }
}
