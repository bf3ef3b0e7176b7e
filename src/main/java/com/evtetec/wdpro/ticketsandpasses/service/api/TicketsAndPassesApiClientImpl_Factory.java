/*
 * A dagger Factory that builds a new TicketsAndPassesApiClientImpl on every get() call. It pulls
 * the OAuth client, bulk client and environment from three providers stored at creation. The
 * constructor is private, so instances come only from create().
 */
package com.evtetec.wdpro.ticketsandpasses.service.api;

import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketsAndPassesApiClientImpl_Factory implements Factory<TicketsAndPassesApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<BulkHttpApiClient> bulkHttpApiClientProvider;

  private final Provider<TicketsAndPassesEnvironment> environmentProvider;

  /**
   * These non-null checks are asserts, so they run only when assertions are enabled; otherwise a
   * null provider fails later in get().
   */
  private TicketsAndPassesApiClientImpl_Factory(Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<BulkHttpApiClient> bulkHttpApiClientProvider,
      Provider<TicketsAndPassesEnvironment> environmentProvider) {
    assert oAuthApiClientProvider != null;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    assert bulkHttpApiClientProvider != null;
    this.bulkHttpApiClientProvider = bulkHttpApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public TicketsAndPassesApiClientImpl get() {
    return new TicketsAndPassesApiClientImpl(
        oAuthApiClientProvider.get(),
        bulkHttpApiClientProvider.get(),
        environmentProvider.get());
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get() is called.
   */
  public static Factory<TicketsAndPassesApiClientImpl> create(Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<BulkHttpApiClient> bulkHttpApiClientProvider,
      Provider<TicketsAndPassesEnvironment> environmentProvider) {
    return new TicketsAndPassesApiClientImpl_Factory(
        oAuthApiClientProvider, bulkHttpApiClientProvider, environmentProvider);
  }
}
