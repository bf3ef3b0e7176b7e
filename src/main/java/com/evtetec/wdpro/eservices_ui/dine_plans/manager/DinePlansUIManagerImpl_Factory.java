/*
 * Builds DinePlansUIManagerImpl for Dagger from three providers. create stores them, and each get
 * call pulls a ReservationRetriever, a DinePlansApiClient and a DiningAnalyticsUtils and passes
 * them to the constructor in that order. No instance is kept, so any reuse of the collaborators
 * depends on how their providers are scoped.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.manager;

import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClient;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DinePlansUIManagerImpl_Factory implements Factory<DinePlansUIManagerImpl> {

    private final Provider<ReservationRetriever> reservationRetrieverProvider;

    private final Provider<DinePlansApiClient> dinePlansApiClientProvider;

    private final Provider<DiningAnalyticsUtils> analyticsUtilsProvider;

    public DinePlansUIManagerImpl get() {
        // Each call constructs a new manager; nothing here caches it.
        return new DinePlansUIManagerImpl(reservationRetrieverProvider.get(), dinePlansApiClientProvider.get(),
                analyticsUtilsProvider.get());
    }

    /**
     * Private, so create is the only entry point. The null asserts fire only when JVM assertions
     * are enabled, so with assertions off a null provider shows up later as a NullPointerException
     * in get.
     */
    private DinePlansUIManagerImpl_Factory(Provider<ReservationRetriever> reservationRetrieverProvider,
                                           Provider<DinePlansApiClient> dinePlansApiClientProvider,
                                           Provider<DiningAnalyticsUtils> analyticsUtilsProvider) {
        assert (reservationRetrieverProvider != null);
        this.reservationRetrieverProvider = reservationRetrieverProvider;
        assert (dinePlansApiClientProvider != null);
        this.dinePlansApiClientProvider = dinePlansApiClientProvider;
        assert (analyticsUtilsProvider != null);
        this.analyticsUtilsProvider = analyticsUtilsProvider;
    }

    public static Factory<DinePlansUIManagerImpl> create(Provider<ReservationRetriever> reservationRetrieverProvider,
                                                         Provider<DinePlansApiClient> dinePlansApiClientProvider,
                                                         Provider<DiningAnalyticsUtils> analyticsUtilsProvider) {
        return new DinePlansUIManagerImpl_Factory(reservationRetrieverProvider, dinePlansApiClientProvider, analyticsUtilsProvider);
    }

}
