/*
 * Supplies an AuthenticationApiClient. Each get() builds a new one from an HttpApiClient and an
 * MdxConfig fetched from the stored providers.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideAuthApiClientFactory implements Factory {
    private final MdxApiClientModule module;
    private final Provider<HttpApiClient> clientProvider;
    private final Provider<MdxConfig> configProvider;

    /**
     * The client provider is read before the config provider, so an exception from the first stops
     * the second from being asked. Every call returns a distinct AuthenticationApiClient, and the
     * null check cannot fail on the result of new.
     */
    @Override
    public final Object get() {
        HttpApiClient httpApiClient = this.clientProvider.get();
        MdxConfig mdxConfig = this.configProvider.get();
        return (AuthenticationApiClient) Preconditions.checkNotNull(new AuthenticationApiClient(httpApiClient, mdxConfig), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts are only active with Java assertions enabled. Otherwise a null provider is kept
     * and fails when get() first dereferences it.
     */
    private MdxApiClientModule_ProvideAuthApiClientFactory(MdxApiClientModule module, Provider<HttpApiClient> clientProvider, Provider<MdxConfig> configProvider) {
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    /**
     * This is the sole public entry, because the constructor is private.
     */
    public static Factory<AuthenticationApiClient> create(MdxApiClientModule module, Provider<HttpApiClient> clientProvider, Provider<MdxConfig> configProvider) {
        return new MdxApiClientModule_ProvideAuthApiClientFactory(module, clientProvider, configProvider);
    }
}
