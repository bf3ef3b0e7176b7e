/*
 * Supplies GeneralTicketSalesCheckoutManagerImpl.Creator instances to Dagger. Each get() asks the
 * provider for a BookingApiClient and wraps it in a new Creator, so no Creator is cached here.
 */
package com.evtetec.wdpro.ticket_sales_managers;

import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralTicketSalesCheckoutManagerImpl_Creator_Factory
        implements Factory<GeneralTicketSalesCheckoutManagerImpl.Creator> {
  private final Provider<BookingApiClient> bookingApiClientProvider;

  public GeneralTicketSalesCheckoutManagerImpl_Creator_Factory(Provider<BookingApiClient> bookingApiClientProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at the
    // first get().
    assert bookingApiClientProvider != null;
    this.bookingApiClientProvider = bookingApiClientProvider;
  }

  @Override
  public GeneralTicketSalesCheckoutManagerImpl.Creator get() {
    // Calls the provider on every get(), so whether the client is shared depends on how that
    // provider is scoped.
    return new GeneralTicketSalesCheckoutManagerImpl.Creator(bookingApiClientProvider.get());
  }

  public static Factory<GeneralTicketSalesCheckoutManagerImpl.Creator> create(
      Provider<BookingApiClient> bookingApiClientProvider) {
    return new GeneralTicketSalesCheckoutManagerImpl_Creator_Factory(bookingApiClientProvider);
  }
}
