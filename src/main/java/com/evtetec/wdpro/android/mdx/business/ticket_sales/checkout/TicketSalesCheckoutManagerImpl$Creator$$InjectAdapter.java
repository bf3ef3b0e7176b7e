/*
 * Dagger 1 binding that builds TicketSalesCheckoutManagerImpl.Creator from a single
 * BookingApiClient binding. attach looks up that binding, getDependencies declares it, and get
 * constructs a new Creator on each call because the binding is non-singleton; attach must run
 * first.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<TicketSalesCheckoutManagerImpl.Creator>} to generate a {@code TicketSalesCheckoutManagerImpl.Creator} instance when needed.
 * 
 */
public final class TicketSalesCheckoutManagerImpl$Creator$$InjectAdapter extends Binding<TicketSalesCheckoutManagerImpl.Creator> implements Provider<TicketSalesCheckoutManagerImpl.Creator> {
  private Binding<BookingApiClient> bookingApiClient;

  public TicketSalesCheckoutManagerImpl$Creator$$InjectAdapter() {
    // The '$' in both keys is the binary name of the nested Creator class.
    super("com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketSalesCheckoutManagerImpl$Creator", "members/com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketSalesCheckoutManagerImpl$Creator", false, TicketSalesCheckoutManagerImpl.Creator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bookingApiClient = (Binding<BookingApiClient>)linker.requestBinding("com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.BookingApiClient", TicketSalesCheckoutManagerImpl.Creator.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bookingApiClient);
  }

  @Override
  public TicketSalesCheckoutManagerImpl.Creator get() {
    // Each new Creator wraps whatever instance the BookingApiClient binding yields at that moment.
    TicketSalesCheckoutManagerImpl.Creator result = new TicketSalesCheckoutManagerImpl.Creator(bookingApiClient.get());
    return result;
  }

}
