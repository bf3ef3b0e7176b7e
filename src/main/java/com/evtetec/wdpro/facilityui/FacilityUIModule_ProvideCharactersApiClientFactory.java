/*
 * Dagger factory that supplies CharactersApiClient. Each get() takes a ProxyFactory and a
 * CharactersApiClientImpl from their providers, wraps the implementation in a proxy and returns it
 * as the interface. The constructor is private, so instances come only from create.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facility.business.CharactersApiClient;
import com.evtetec.wdpro.facility.business.CharactersApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideCharactersApiClientFactory implements Factory<CharactersApiClient> {
    private final FacilityUIModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<CharactersApiClientImpl> charactersApiClientProvider;

    private FacilityUIModule_ProvideCharactersApiClientFactory(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CharactersApiClientImpl> charactersApiClientProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // accepted here and fails later, at the first get().
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert charactersApiClientProvider != null;
        this.charactersApiClientProvider = charactersApiClientProvider;
    }

    @Override
    public CharactersApiClient get() {
        // The proxy is cast to CharactersApiClient; if createProxy returns null, checkNotNull
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull((CharactersApiClient) proxyFactoryProvider.get().createProxy(charactersApiClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds the factory; no provider is called until get().
     */
    public static Factory<CharactersApiClient> create(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CharactersApiClientImpl> charactersApiClientProvider) {
        return new FacilityUIModule_ProvideCharactersApiClientFactory(module, proxyFactoryProvider, charactersApiClientProvider);
    }
}
