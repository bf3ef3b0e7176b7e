/*
 * Supplies TicketSalesCheckoutManagerImpl.Creator instances through the Dagger Factory interface.
 * The static create method is the only way to build the factory, and it keeps both providers. Each
 * get call asks both providers for a value at that moment and passes them to a new Creator, so no
 * Creator is shared between calls.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.BookingApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TosApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesCheckoutManagerImpl_Creator_Factory implements Factory<TicketSalesCheckoutManagerImpl.Creator> {
  private final Provider<BookingApiClient> bookingApiClientProvider;

  private final Provider<TosApiClient> tosApiClientProvider;

  private TicketSalesCheckoutManagerImpl_Creator_Factory(
      Provider<BookingApiClient> bookingApiClientProvider,
      Provider<TosApiClient> tosApiClientProvider) {
    // A Java assert only runs when assertions are enabled, so otherwise a null provider passes
    // here and fails later in get.
    assert bookingApiClientProvider != null;
    this.bookingApiClientProvider = bookingApiClientProvider;
    assert tosApiClientProvider != null;
    this.tosApiClientProvider = tosApiClientProvider;
  }

  @Override
  public TicketSalesCheckoutManagerImpl.Creator get() {
    return new TicketSalesCheckoutManagerImpl.Creator(bookingApiClientProvider.get(), tosApiClientProvider.get());
  }

  public static Factory<TicketSalesCheckoutManagerImpl.Creator> create(
      Provider<BookingApiClient> bookingApiClientProvider,
      Provider<TosApiClient> tosApiClientProvider) {
    return new TicketSalesCheckoutManagerImpl_Creator_Factory(
        bookingApiClientProvider, tosApiClientProvider);
  }
}
