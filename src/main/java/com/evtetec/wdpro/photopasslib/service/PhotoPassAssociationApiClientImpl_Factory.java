/*
 * Supplies PhotoPassAssociationApiClientImpl instances through the dagger Factory interface.
 * create keeps the HTTP client provider and the host context provider, and each get call takes a
 * current value from both to build a new client.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPassAssociationApiClientImpl_Factory implements Factory<PhotoPassAssociationApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<PhotoPassHostContext> hostContextProvider;

  @Override
  public final PhotoPassAssociationApiClientImpl get() {
    // Builds a new client on every call; the providers are asked each time.
    return new PhotoPassAssociationApiClientImpl(httpApiClientProvider.get(), hostContextProvider.get());
  }

  private PhotoPassAssociationApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
                                                    Provider<PhotoPassHostContext> hostContextProvider) {
    // Checked only when assertions are enabled, so a null provider may otherwise surface only in
    // get.
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert hostContextProvider != null;
    this.hostContextProvider = hostContextProvider;
  }

  public static Factory<PhotoPassAssociationApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider,
                                                                  Provider<PhotoPassHostContext> hostContextProvider) {
    return new PhotoPassAssociationApiClientImpl_Factory(httpApiClientProvider, hostContextProvider);
  }
}
