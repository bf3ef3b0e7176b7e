/*
 * Builds FacilitySearchApiClientImpl instances for Dagger from four providers fixed when the
 * factory is created. Each get() call asks every provider for a value and passes the HTTP client,
 * DAO, environment and locale to the constructor in that order.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilitySearchApiClientImpl_Factory implements Factory {
    @Override
    public final Object get() {
        // A new client object is built on every call; whether its dependencies are shared between
        // calls depends only on what the providers return.
        return new FacilitySearchApiClientImpl(this.httpApiClientProvider.get(), this.facilityDAOProvider.get(),
                this.environmentProvider.get(), this.localeProvider.get());
    }

    private final Provider<OAuthApiClient> httpApiClientProvider;
    private final Provider<FacilityDAO> facilityDAOProvider;
    private final Provider<FacilityEnvironment> environmentProvider;
    private final Provider<DisneyLocale> localeProvider;

    /**
     * Private, so instances come only from create. The asserts reject null providers only when
     * assertions are enabled; otherwise a null surfaces later as a NullPointerException in get().
     */
    private FacilitySearchApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityDAO> facilityDAOProvider,
            Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {
        assert httpApiClientProvider != null;
        this.httpApiClientProvider = httpApiClientProvider;
        assert facilityDAOProvider != null;
        this.facilityDAOProvider = facilityDAOProvider;
        assert environmentProvider != null;
        this.environmentProvider = environmentProvider;
        assert localeProvider != null;
        this.localeProvider = localeProvider;
    }

    /**
     * Returns the factory typed for FacilitySearchApiClientImpl, even though get() itself is
     * declared to return Object.
     */
    public static Factory<FacilitySearchApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityDAO> facilityDAOProvider,
            Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {
        return new FacilitySearchApiClientImpl_Factory(httpApiClientProvider, facilityDAOProvider, environmentProvider, localeProvider);
    }
}
