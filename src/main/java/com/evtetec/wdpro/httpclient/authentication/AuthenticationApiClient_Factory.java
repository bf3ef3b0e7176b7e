/*
 * Dagger factory that builds a new AuthenticationApiClient on each get call, pulling the HTTP
 * client, environment and auth config from their providers at that moment.
 */
package com.evtetec.wdpro.httpclient.authentication;

import com.evtetec.wdpro.httpclient.HttpApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationApiClient_Factory implements Factory<AuthenticationApiClient> {
  /**
   * Since the constructor is private, create is the only way to obtain this factory.
   */
  public static Factory<AuthenticationApiClient> create(Provider<HttpApiClient> clientProvider, Provider<AuthEnvironment> environmentProvider, Provider<AuthConfig> authConfigProvider) {  
    return new AuthenticationApiClient_Factory(clientProvider, environmentProvider, authConfigProvider); 
  }
  
  public AuthenticationApiClient get() {  
    return new AuthenticationApiClient(clientProvider.get(), environmentProvider.get(), authConfigProvider.get()); 
  }

  private final Provider<HttpApiClient> clientProvider;
  private final Provider<AuthEnvironment> environmentProvider;
  private final Provider<AuthConfig> authConfigProvider;

  /**
   * The null checks are assertions, so they run only when Java assertions are enabled; otherwise a
   * null provider fails with a NullPointerException once get calls it.
   */
  private AuthenticationApiClient_Factory(Provider<HttpApiClient> clientProvider, Provider<AuthEnvironment> environmentProvider, Provider<AuthConfig> authConfigProvider) {  
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert authConfigProvider != null;
    this.authConfigProvider = authConfigProvider; 
  }
}
