/*
 * Dagger factory that creates a ProductAssemblerApiClient from two providers, one for the OAuth
 * HTTP client and one for the ticket sales environment. Instances come only from the static create
 * method, and each get call asks both providers again and builds a new client.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductAssemblerApiClient_Factory implements Factory {
    private final Provider<OAuthApiClient> httpApiClientProvider;
    private final Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider;

    /**
     * Each call returns a new client object, with no caching here. Whether the HTTP client and
     * environment inside it are shared depends on the providers.
     */
    @Override public final Object get() {
        return new ProductAssemblerApiClient(httpApiClientProvider.get(), ticketSalesEnvironmentProvider.get());
    }

    private ProductAssemblerApiClient_Factory(
            Provider<OAuthApiClient> httpApiClientProvider,
            Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
        // These null checks run only when the JVM has assertions enabled. Otherwise a null
        // provider is stored and fails later, inside get.
        assert httpApiClientProvider != null;
        this.httpApiClientProvider = httpApiClientProvider;
        assert ticketSalesEnvironmentProvider != null;
        this.ticketSalesEnvironmentProvider = ticketSalesEnvironmentProvider;
    }

    public static Factory<ProductAssemblerApiClient> create(
            Provider<OAuthApiClient> httpApiClientProvider,
            Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
        return new ProductAssemblerApiClient_Factory(httpApiClientProvider, ticketSalesEnvironmentProvider);
    }
}
