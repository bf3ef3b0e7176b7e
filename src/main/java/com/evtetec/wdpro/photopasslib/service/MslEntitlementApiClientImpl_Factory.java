/*
 * Supplies MslEntitlementApiClientImpl instances through the dagger Factory interface. create
 * stores the two providers, and each get call takes a current value from both and builds a new
 * client.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MslEntitlementApiClientImpl_Factory implements Factory<MslEntitlementApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<PhotoPassHostContext> hostContextProvider;

  @Override
  public final MslEntitlementApiClientImpl get() {
    // A new client is built on every call, so instances are not shared between callers.
    return new MslEntitlementApiClientImpl(httpApiClientProvider.get(), hostContextProvider.get());
  }

  private MslEntitlementApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
                                              Provider<PhotoPassHostContext> hostContextProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails only when
    // get is first called.
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert hostContextProvider != null;
    this.hostContextProvider = hostContextProvider;
  }

  public static Factory<MslEntitlementApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider,
                                                            Provider<PhotoPassHostContext> hostContextProvider) {
    return new MslEntitlementApiClientImpl_Factory(httpApiClientProvider, hostContextProvider);
  }
}
