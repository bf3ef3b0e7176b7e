/*
 * Dagger factory that supplies BookingApiClient. Each get() builds a new BookingApiClientImpl from
 * the OAuth client and ticket sales environment providers, wraps it through
 * ProxyFactory.createProxy, and returns the proxy. A null proxy makes Preconditions.checkNotNull
 * throw NullPointerException with the given message.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.BookingApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.BookingApiClientImpl;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxTicketSalesUIModule_ProvideBookingApiClientFactory
  implements Factory<BookingApiClient> {
  private final MdxTicketSalesUIModule module;
  
  /**
   * Queried on every get(), so each call can produce a new proxy.
   */
  private final Provider<ProxyFactory> proxyFactoryProvider;
  
  private final Provider<OAuthApiClient> httpApiClientProvider;
  
  private final Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider;
  
  /**
   * Each provider is asked again on every call, so results are shared only if the providers
   * themselves return shared instances.
   */
  public BookingApiClient get() {
    return Preconditions.checkNotNull(
        (BookingApiClient)((ProxyFactory)this.proxyFactoryProvider.get())
        .createProxy(
          new BookingApiClientImpl((OAuthApiClient)this.httpApiClientProvider
          .get(), 
            
            (TicketSalesEnvironment)this.ticketSalesEnvironmentProvider
            .get())), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * The asserts run only when assertions are enabled; otherwise a null provider is stored and
   * fails on the first get().
   */
  private MdxTicketSalesUIModule_ProvideBookingApiClientFactory(MdxTicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OAuthApiClient> httpApiClientProvider, Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
    assert (module != null);
    this.module = module;
    assert (proxyFactoryProvider != null);
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert (httpApiClientProvider != null);
    this.httpApiClientProvider = httpApiClientProvider;
    assert (ticketSalesEnvironmentProvider != null);
    this.ticketSalesEnvironmentProvider = ticketSalesEnvironmentProvider;
  }
  
  /**
   * Static entry point, because the constructor is private.
   */
  public static Factory<BookingApiClient> create(MdxTicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OAuthApiClient> httpApiClientProvider, Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider)
  {
    return 
      new MdxTicketSalesUIModule_ProvideBookingApiClientFactory(module, proxyFactoryProvider, httpApiClientProvider, ticketSalesEnvironmentProvider);
  }
}
