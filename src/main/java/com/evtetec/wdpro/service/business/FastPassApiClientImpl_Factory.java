/*
 * Builds FastPassApiClientImpl instances for dependency injection. create wraps three providers in
 * a factory. Each get call pulls one value from every provider and passes them to the constructor
 * in the order OAuth client, environment, time.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.FastPassEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassApiClientImpl_Factory implements Factory {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<FastPassEnvironment> environmentProvider;

  private final Provider<Time> timeProvider;

  /**
   * Creates a new instance on every call. Whether instances share their dependencies depends only
   * on what each Provider returns.
   */
  @Override
  public final Object get() {
    FastPassApiClientImpl instance =
        new FastPassApiClientImpl(oAuthApiClientProvider.get(), environmentProvider.get(), timeProvider.get());
    return instance;
  }

  private FastPassApiClientImpl_Factory(Provider<OAuthApiClient> oAuthApiClientProvider,
                                        Provider<FastPassEnvironment> environmentProvider,
                                        Provider<Time> timeProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider
    // fails later, with a NullPointerException inside get.
    assert oAuthApiClientProvider != null;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static Factory<FastPassApiClientImpl> create(Provider<OAuthApiClient> oAuthApiClientProvider,
                                                      Provider<FastPassEnvironment> environmentProvider,
                                                      Provider<Time> timeProvider) {
    return new FastPassApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider, timeProvider);
  }
}
