/*
 * Supplies a MergeDataInteractor by fetching a ProxyFactory and a MergeDataInteractorImpl and
 * passing both, in that order, to the module's static provideMergeDataInteractor method, which
 * returns the interface type. Only create() builds the factory. get() may be called repeatedly and
 * re-queries both providers each time.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideMergeDataInteractorFactory implements Factory<MergeDataInteractor> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<ProxyFactory> proxyFactoryProvider;

    private final Provider<MergeDataInteractorImpl> interactorProvider;

    private ItineraryCacheInteractorModule_ProvideMergeDataInteractorFactory(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MergeDataInteractorImpl> interactorProvider) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public MergeDataInteractor get() {
        // A null from provideMergeDataInteractor is rejected here with a NullPointerException
        // carrying the message below, so no injection site receives null.
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideMergeDataInteractor(proxyFactoryProvider.get(), interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MergeDataInteractor> create(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MergeDataInteractorImpl> interactorProvider) {
        return new ItineraryCacheInteractorModule_ProvideMergeDataInteractorFactory(module, proxyFactoryProvider, interactorProvider);
    }
}
