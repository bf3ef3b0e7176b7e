/*
 * Supplies a LoadItineraryItemsInteractor from two inputs: a ProxyFactory and a
 * LoadItineraryItemsInteractorImpl, each fetched from its provider and passed to the module's
 * static provideLoadItineraryItemsInteractor method, whose result is exposed as the interface. The
 * factory holds no cached result, so every get() draws on both providers again.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideLoadItineraryItemsInteractorFactory implements Factory<LoadItineraryItemsInteractor> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<ProxyFactory> proxyFactoryProvider;

    private final Provider<LoadItineraryItemsInteractorImpl>  interactorProvider;

    private ItineraryCacheInteractorModule_ProvideLoadItineraryItemsInteractorFactory(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<LoadItineraryItemsInteractorImpl>  interactorProvider) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public LoadItineraryItemsInteractor get() {
        // The ProxyFactory is fetched first because Java evaluates arguments left to right; a
        // failure in either provider stops the call before the module method runs, and a null
        // return raises NullPointerException.
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideLoadItineraryItemsInteractor(proxyFactoryProvider.get(), interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoadItineraryItemsInteractor> create(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<LoadItineraryItemsInteractorImpl>  interactorProvider) {
        return new ItineraryCacheInteractorModule_ProvideLoadItineraryItemsInteractorFactory(module, proxyFactoryProvider, interactorProvider);
    }
}
