/*
 * Dagger Factory that builds a BookingApiClientImpl from two providers, one for the OAuth http
 * client and one for the ticket sales environment. create and the constructor only store the
 * providers. Only get() asks each provider for its value and passes both to the constructor, so
 * the values are fetched again each time an instance is built.
 */
package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookingApiClientImpl_Factory implements Factory<BookingApiClientImpl> {
    private final Provider<OAuthApiClient> httpApiClientProvider;
    private final Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider;

    public BookingApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
                                        Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
        assert httpApiClientProvider != null;
        this.httpApiClientProvider = httpApiClientProvider;
        assert ticketSalesEnvironmentProvider != null;
        this.ticketSalesEnvironmentProvider = ticketSalesEnvironmentProvider;
    }

    @Override
    public BookingApiClientImpl get() {
        // Each call builds a new client; whether two clients share an http client or environment
        // depends on what the providers passed in return.
        return new BookingApiClientImpl(httpApiClientProvider.get(), ticketSalesEnvironmentProvider.get());
    }

    public static Factory<BookingApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider,
                                                       Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
        return new BookingApiClientImpl_Factory(httpApiClientProvider, ticketSalesEnvironmentProvider);
    }
}
