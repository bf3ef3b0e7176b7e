/*
 * Dagger Factory for ProductAssemblerApiClient. On each get() it resolves the OAuth http client
 * and the ticket sales environment from their providers and passes them to the constructor. create
 * and the constructor only store the providers.
 */
package com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductAssemblerApiClient_Factory implements Factory<ProductAssemblerApiClient> {
    private final Provider<OAuthApiClient> httpApiClientProvider;
    private final Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider;

    public ProductAssemblerApiClient_Factory(Provider<OAuthApiClient> httpApiClientProvider,
                                             Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
        assert httpApiClientProvider != null;
        this.httpApiClientProvider = httpApiClientProvider;
        assert ticketSalesEnvironmentProvider != null;
        this.ticketSalesEnvironmentProvider = ticketSalesEnvironmentProvider;
    }

    @Override
    public ProductAssemblerApiClient get() {
        // Each call makes a new client and so a new UTC date formatter, since the
        // ProductAssemblerApiClient constructor builds one per instance; the providers decide
        // whether the http client and environment are shared between clients.
        return new ProductAssemblerApiClient(httpApiClientProvider.get(), ticketSalesEnvironmentProvider.get());
    }

    public static Factory<ProductAssemblerApiClient> create(Provider<OAuthApiClient> httpApiClientProvider,
                                                            Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
        return new ProductAssemblerApiClient_Factory(httpApiClientProvider, ticketSalesEnvironmentProvider);
    }
}
