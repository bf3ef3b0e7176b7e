/*
 * Supplies the terms-of-service API client. Each get() call combines the OAuth HTTP client and the
 * ticket sales environment from their providers into a new TosApiClientImpl. That object is handed
 * to the ProxyFactory, and the proxy is returned as a TosApiClient.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TosApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TosApiClientImpl;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxTicketSalesUIModule_ProvideTosApiClientFactory implements Factory<TosApiClient> {
  private final MdxTicketSalesUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider;

  private MdxTicketSalesUIModule_ProvideTosApiClientFactory(
      MdxTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
    // The null checks run only with assertions enabled. A null provider otherwise goes unnoticed
    // until get() calls it.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert ticketSalesEnvironmentProvider != null;
    this.ticketSalesEnvironmentProvider = ticketSalesEnvironmentProvider;
  }

  @Override
  public TosApiClient get() {
    // The HTTP client is fetched before the environment, because arguments evaluate left to right.
    // Both are read fresh on every call, so a provider that changes its environment value affects
    // only clients created afterwards. A proxy of the wrong type throws ClassCastException at the
    // cast. A null proxy throws NullPointerException carrying the message.
    return Preconditions.checkNotNull(
        (TosApiClient) proxyFactoryProvider.get().createProxy(new TosApiClientImpl(httpApiClientProvider.get(), ticketSalesEnvironmentProvider.get())),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This method only stores the providers. All real work is deferred to get().
   */
  public static Factory<TosApiClient> create(
      MdxTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
    return new MdxTicketSalesUIModule_ProvideTosApiClientFactory(module, proxyFactoryProvider, httpApiClientProvider, ticketSalesEnvironmentProvider);
  }
}
