/*
 * Builds DinePlansApiClientImpl for Dagger. create stores the two providers, and each get call
 * pulls a client and an environment from them and constructs a new instance, so nothing is cached
 * here.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DinePlansApiClientImpl_Factory implements Factory<DinePlansApiClientImpl> {

    private final Provider<OAuthApiClient> clientProvider;
    private final Provider<DinePlansEnvironment> environmentProvider;

    public DinePlansApiClientImpl get() {
        return new DinePlansApiClientImpl(clientProvider.get(), environmentProvider.get());
    }

    /**
     * Private, so instances come only from create; the null checks run only when JVM assertions
     * are enabled.
     */
    private DinePlansApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider,
                                           Provider<DinePlansEnvironment> environmentProvider) {
        assert (clientProvider != null);
        this.clientProvider = clientProvider;
        assert (environmentProvider != null);
        this.environmentProvider = environmentProvider;
    }

    public static Factory<DinePlansApiClientImpl> create(Provider<OAuthApiClient> clientProvider,
                                                         Provider<DinePlansEnvironment> environmentProvider) {
        return new DinePlansApiClientImpl_Factory(clientProvider, environmentProvider);
    }

}
