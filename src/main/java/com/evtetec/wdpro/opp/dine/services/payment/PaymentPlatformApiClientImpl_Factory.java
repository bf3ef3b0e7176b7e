/*
 * Supplies PaymentPlatformApiClientImpl instances for dependency injection, pulling each of the
 * five constructor arguments from its own Provider. create() is the only way to get a factory
 * because the constructor is private, and every get() builds a new client from freshly requested
 * dependencies.
 */
package com.evtetec.wdpro.opp.dine.services.payment;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.gson.Gson;

import dagger.internal.Factory;

import java.security.PublicKey;

import javax.inject.Provider;

public final class PaymentPlatformApiClientImpl_Factory implements Factory<PaymentPlatformApiClientImpl> {
  private final Provider<PublicKey> publicKeyProvider;
  
  private final Provider<OAuthApiClient> oAuthApiClientProvider;
  
  private final Provider<PaymentPlatformEnvironment> environmentProvider;
  
  private final Provider<PaymentPlatformConfiguration> configurationProvider;
  
  private final Provider<Gson> gsonProvider;
  
  /**
   * Nothing is cached: each call asks every provider again, in constructor-argument order, so
   * whether dependencies are shared depends on the providers themselves.
   */
  public PaymentPlatformApiClientImpl get() {
    return new PaymentPlatformApiClientImpl(this.publicKeyProvider.get(), this.oAuthApiClientProvider.get(), this.environmentProvider.get(), this.configurationProvider.get(), this.gsonProvider.get());
  }
  
  /**
   * The null checks are Java assert statements and run only when assertions are enabled; otherwise
   * a null provider fails later, in get().
   */
  private PaymentPlatformApiClientImpl_Factory(Provider<PublicKey> publicKeyProvider, Provider<OAuthApiClient> oAuthApiClientProvider, Provider<PaymentPlatformEnvironment> environmentProvider, Provider<PaymentPlatformConfiguration> configurationProvider, Provider<Gson> gsonProvider) {
    assert publicKeyProvider != null;
    this.publicKeyProvider = publicKeyProvider;
    assert oAuthApiClientProvider != null;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }
  
  public static Factory<PaymentPlatformApiClientImpl> create(Provider<PublicKey> publicKeyProvider, Provider<OAuthApiClient> oAuthApiClientProvider, Provider<PaymentPlatformEnvironment> environmentProvider, Provider<PaymentPlatformConfiguration> configurationProvider, Provider<Gson> gsonProvider) {
    return new PaymentPlatformApiClientImpl_Factory(publicKeyProvider, oAuthApiClientProvider, environmentProvider, configurationProvider, gsonProvider);
  }
}
