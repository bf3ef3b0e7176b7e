/*
 * Supplies a CleanCacheInteractor on demand by fetching a ProxyFactory and a
 * CleanCacheInteractorImpl from their providers and handing both to the module's static
 * provideCleanCacheInteractor method, which returns the interface type. Instances come only from
 * create(), which stores the module and the two providers. Each get() asks both providers again
 * and keeps no result of its own, so repeated calls return whatever the module method builds from
 * fresh provider output.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideCleanCacheInteractorFactory implements Factory<CleanCacheInteractor> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<ProxyFactory> proxyFactoryProvider;

    private final Provider<CleanCacheInteractorImpl> interactorProvider;

    private ItineraryCacheInteractorModule_ProvideCleanCacheInteractorFactory(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CleanCacheInteractorImpl> interactorProvider) {
        // These asserts check only when the JVM runs with assertions enabled; otherwise a null
        // provider is stored and first fails when get() dereferences it.
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public CleanCacheInteractor get() {
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideCleanCacheInteractor(proxyFactoryProvider.get(), interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CleanCacheInteractor> create(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CleanCacheInteractorImpl> interactorProvider) {
        return new ItineraryCacheInteractorModule_ProvideCleanCacheInteractorFactory(module, proxyFactoryProvider, interactorProvider);
    }
}
