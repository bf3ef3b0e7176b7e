/*
 * Dependency-injection factory that builds a new MediaServiceApiClientImpl on each get() call,
 * taking each dependency from its provider at that moment. Instances of the factory come only from
 * the static create method, since the constructor is private.
 */
package com.evtetec.wdpro.photopasslib.service.apiclient;

import android.content.Context;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaServiceApiClientImpl_Factory implements Factory<MediaServiceApiClientImpl> {
    private final Provider<OAuthApiClient> httpApiClientProvider;
    private final Provider<PhotoPassHostContext> hostContextProvider;
    private final Provider<Context> contextProvider;

    @Override
    public MediaServiceApiClientImpl get() {
        // Providers are asked on each call, so whether clients share a dependency depends on how
        // each provider is scoped.
        return new MediaServiceApiClientImpl(httpApiClientProvider.get(), hostContextProvider.get(), contextProvider.get());
    }

    private MediaServiceApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<PhotoPassHostContext> hostContextProvider, Provider<Context> contextProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider would only
        // fail when get() calls it.
        assert httpApiClientProvider != null;
        this.httpApiClientProvider = httpApiClientProvider;
        assert hostContextProvider != null;
        this.hostContextProvider = hostContextProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<MediaServiceApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider, Provider<PhotoPassHostContext> hostContextProvider, Provider<Context> contextProvider) {
        return new MediaServiceApiClientImpl_Factory(httpApiClientProvider, hostContextProvider, contextProvider);
    }
}
