/*
 * Dagger factory that constructs a new ParkCalendarApiClientImpl on each get() call, using two
 * providers fixed when create is called.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkCalendarApiClientImpl_Factory implements Factory {
    @Override
    public final Object get() {
        // Both providers are queried on every call, so each instance receives whatever client and
        // environment they supply at that moment.
        return new ParkCalendarApiClientImpl(this.httpApiClientProvider.get(), this.facilityEnvironmentProvider.get());
    }

    private final Provider<OAuthApiClient> httpApiClientProvider;
    private final Provider<FacilityEnvironment> facilityEnvironmentProvider;

    /**
     * Null providers are rejected only when assertions are enabled; otherwise a null shows up as a
     * NullPointerException in get().
     */
    private ParkCalendarApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityEnvironment> facilityEnvironmentProvider) {
        assert httpApiClientProvider != null;
        this.httpApiClientProvider = httpApiClientProvider;
        assert facilityEnvironmentProvider != null;
        this.facilityEnvironmentProvider = facilityEnvironmentProvider;
    }

    public static Factory<ParkCalendarApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityEnvironment> facilityEnvironmentProvider) {
        return new ParkCalendarApiClientImpl_Factory(httpApiClientProvider, facilityEnvironmentProvider);
    }
}
