/*
 * Builds a new OppProfileManagerImpl on every get, passing the UserApiClient that the provider
 * currently returns.
 */
package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppProfileManagerImpl_Factory implements Factory<OppProfileManagerImpl> {
  private final Provider<UserApiClient> userApiClientProvider;

  @Override
  public OppProfileManagerImpl get() {  
    return new OppProfileManagerImpl(userApiClientProvider.get());
  }
  
  private OppProfileManagerImpl_Factory(Provider<UserApiClient> userApiClientProvider) {  
    // The null check is a Java assert, so it runs only when assertions are enabled; otherwise a
    // null provider fails later, at get.
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
  }
  
  public static Factory<OppProfileManagerImpl> create(Provider<UserApiClient> userApiClientProvider) {  
    return new OppProfileManagerImpl_Factory(userApiClientProvider);
  }
}
