/*
 * Supplies OAuthApiClient instances to a Dagger object graph from three providers, one per
 * constructor argument. Code outside gets a factory only through the static create method, because
 * the constructor is private. Each get call builds a new client from the values the providers give
 * at that moment. The factory itself keeps no built instance.
 */
package com.evtetec.wdpro.httpclient;

import com.evtetec.wdpro.httpclient.authentication.AuthConfig;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OAuthApiClient_Factory implements Factory<OAuthApiClient> {
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<HttpApiClient> clientProvider;
    private final Provider<AuthConfig> authConfigProvider;

    private OAuthApiClient_Factory(Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<HttpApiClient> clientProvider, Provider<AuthConfig> authConfigProvider) {
        // These null checks run only when the JVM has assertions enabled. Otherwise a null
        // provider is stored as is and only fails later, when get calls it.
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert authConfigProvider != null;
        this.authConfigProvider = authConfigProvider;
    }

    @Override
    public OAuthApiClient get() {
        // The providers are asked in constructor-argument order: authentication manager, then HTTP
        // client, then auth config.
        return new OAuthApiClient(authenticationManagerProvider.get(), clientProvider.get(), authConfigProvider.get());
    }

    public static Factory<OAuthApiClient> create(Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<HttpApiClient> clientProvider, Provider<AuthConfig> authConfigProvider) {
        return new OAuthApiClient_Factory(authenticationManagerProvider, clientProvider, authConfigProvider);
    }
}
