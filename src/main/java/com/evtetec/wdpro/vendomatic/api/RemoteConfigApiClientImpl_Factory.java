/*
 * Makes a RemoteConfigApiClientImpl each time get is called, taking the environment and the client
 * from the two providers kept since create.
 */
package com.evtetec.wdpro.vendomatic.api;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigApiClientImpl_Factory implements Factory<RemoteConfigApiClientImpl> {
    private final Provider<RemoteConfigEnvironment> environmentProvider;
    private final Provider<OAuthApiClient> clientProvider;

    private RemoteConfigApiClientImpl_Factory(Provider<RemoteConfigEnvironment> environmentProvider,
            Provider<OAuthApiClient> clientProvider) {
        // These checks run only when the runtime has assertions enabled; otherwise a null provider
        // fails at the first get.
        assert environmentProvider != null;
        this.environmentProvider = environmentProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public RemoteConfigApiClientImpl get() {
        // Asks both providers again on every call and returns a new instance each time.
        return new RemoteConfigApiClientImpl(environmentProvider.get(), clientProvider.get());
    }

    /**
     * The only way to obtain this factory, as its constructor is private.
     */
    public static Factory<RemoteConfigApiClientImpl> create(Provider<RemoteConfigEnvironment> environmentProvider,
            Provider<OAuthApiClient> clientProvider) {
        return new RemoteConfigApiClientImpl_Factory(environmentProvider, clientProvider);
    }
}
