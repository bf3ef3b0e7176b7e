/*
 * Dagger factory for the BulkHttpApiClient binding. Each get call fetches an OAuthApiClient, an
 * HttpApiClient and a CommonsEnvironment from their providers and passes all three to the static
 * ParkLibModule.provideBulkHttpClientAdapter. Nothing is cached here, so whether the same client
 * comes back twice depends on how the providers and the component are scoped.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideBulkHttpClientAdapterFactory implements Factory<BulkHttpApiClient> {
  private final ParkLibModule module;

  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<HttpApiClient> httpApiClientProvider;

  private final Provider<CommonsEnvironment> environmentProvider;

  /**
   * Each provider is stored as given; the asserts check for null only when assertions are enabled
   * in the JVM.
   */
  private ParkLibModule_ProvideBulkHttpClientAdapterFactory(ParkLibModule module, Provider<OAuthApiClient> oAuthApiClientProvider, Provider<HttpApiClient> httpApiClientProvider, Provider<CommonsEnvironment> environmentProvider) {
    assert module != null;
    this.module = module;
    assert oAuthApiClientProvider != null;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public BulkHttpApiClient get() {
    // Java evaluates the three provider calls left to right before the module method runs, and a
    // null return is turned into a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        ParkLibModule.provideBulkHttpClientAdapter(oAuthApiClientProvider.get(), httpApiClientProvider.get(), environmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Public entry point for building the factory; the constructor is private.
   */
  public static Factory<BulkHttpApiClient> create(ParkLibModule module, Provider<OAuthApiClient> oAuthApiClientProvider, Provider<HttpApiClient> httpApiClientProvider, Provider<CommonsEnvironment> environmentProvider) {
    return new ParkLibModule_ProvideBulkHttpClientAdapterFactory(module, oAuthApiClientProvider, httpApiClientProvider, environmentProvider);
  }
}
