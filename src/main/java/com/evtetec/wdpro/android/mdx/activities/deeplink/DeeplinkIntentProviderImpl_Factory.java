/*
 * Dagger factory for DeeplinkIntentProviderImpl. create stores one Provider for each constructor
 * argument, and each get() call asks every provider for a value and passes them in the
 * constructor's parameter order. The factory does no caching of its own, so whether instances or
 * dependencies are shared depends entirely on the providers it was given.
 */
package com.evtetec.wdpro.android.mdx.activities.deeplink;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinkIntentProviderImpl_Factory implements Factory<DeeplinkIntentProviderImpl> {
    @Override
    public final DeeplinkIntentProviderImpl get() {
        return new DeeplinkIntentProviderImpl(this.analyticsHelperProvider.get(),
                navigationEntriesProvider.get(), authenticationManagerProvider.get(),
                ticketSalesAvailabilityProvider.get(), contextProvider.get());
    }

    /**
     * The only way to get a factory, since the constructor is private.
     */
    public static Factory<DeeplinkIntentProviderImpl> create(Provider<AnalyticsHelper> analyticsHelperProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider,
            Provider<Context> contextProvider) {
        return new DeeplinkIntentProviderImpl_Factory(analyticsHelperProvider, navigationEntriesProvider,
                authenticationManagerProvider, ticketSalesAvailabilityProvider, contextProvider);
    }

    private DeeplinkIntentProviderImpl_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider,
            Provider<Context> contextProvider) {
        // Java assert statements run only when assertions are enabled; otherwise a null provider
        // is stored and fails later, in get().
        assert analyticsHelperProvider != null;
        this.analyticsHelperProvider = analyticsHelperProvider;
        assert navigationEntriesProvider != null;
        this.navigationEntriesProvider = navigationEntriesProvider;
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert ticketSalesAvailabilityProvider != null;
        this.ticketSalesAvailabilityProvider = ticketSalesAvailabilityProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<NavigationEntriesProvider> navigationEntriesProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider;
    private final Provider<Context> contextProvider;
}
