/*
 * Supplies a BookingApiClient on each request by taking a ProxyFactory and a BookingApiClientImpl
 * from their providers and passing both to the module's provideBookingApiClient. Nothing is
 * cached, so every get() calls the module again; create and the constructor only keep the three
 * dependencies for those calls.
 */
package com.evtetec.wdpro.ticket_sales_managers.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesManagersModule_ProvideBookingApiClientFactory implements Factory<BookingApiClient> {
  private final TicketSalesManagersModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<BookingApiClientImpl> clientImplProvider;

  public TicketSalesManagersModule_ProvideBookingApiClientFactory(TicketSalesManagersModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<BookingApiClientImpl> clientImplProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null dependency is
    // stored and fails only once get() uses it.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert clientImplProvider != null;
    this.clientImplProvider = clientImplProvider;
  }

  @Override
  public BookingApiClient get() {
    // The proxy factory provider is asked first, then the implementation provider; a null result
    // becomes an exception with the message below.
    return Preconditions.checkNotNull(
        module.provideBookingApiClient(proxyFactoryProvider.get(), clientImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookingApiClient> create(TicketSalesManagersModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<BookingApiClientImpl> clientImplProvider) {
    return new TicketSalesManagersModule_ProvideBookingApiClientFactory(module, proxyFactoryProvider, clientImplProvider);
  }
}
