/*
 * Dagger Factory for ListServiceApiClientImpl that keeps a provider of the OAuth http client and
 * one of the remote config environment. Each get() pulls one value from each provider and hands
 * them to the constructor in that order. create only wraps the providers, so nothing is resolved
 * until get() runs.
 */
package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListServiceApiClientImpl_Factory implements Factory<ListServiceApiClientImpl> {
    private final Provider<OAuthApiClient> httpApiClientProvider;
    private final Provider<RemoteConfigEnvironment> environmentProvider;

    public ListServiceApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
                                            Provider<RemoteConfigEnvironment> environmentProvider) {
        assert httpApiClientProvider != null;
        this.httpApiClientProvider = httpApiClientProvider;
        assert environmentProvider != null;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public ListServiceApiClientImpl get() {
        // A new ListServiceApiClientImpl on every call; the argument order must match the
        // constructor's, client first and environment second.
        return new ListServiceApiClientImpl(httpApiClientProvider.get(), environmentProvider.get());
    }

    public static Factory<ListServiceApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider,
                                                           Provider<RemoteConfigEnvironment> environmentProvider) {
        return new ListServiceApiClientImpl_Factory(httpApiClientProvider, environmentProvider);
    }
}
