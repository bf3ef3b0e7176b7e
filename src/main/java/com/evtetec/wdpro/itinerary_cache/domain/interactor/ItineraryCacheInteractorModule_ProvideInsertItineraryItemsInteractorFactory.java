/*
 * Supplies an InsertItineraryItemsInteractor by fetching a ProxyFactory and an
 * InsertItineraryItemsInteractorImpl and handing both to the module's static
 * provideInsertItineraryItemsInteractor method, which returns the interface type. Creation goes
 * through create() only, and get() consults both providers anew on every call.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideInsertItineraryItemsInteractorFactory implements Factory<InsertItineraryItemsInteractor> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<ProxyFactory> proxyFactoryProvider;

    private final Provider<InsertItineraryItemsInteractorImpl>  interactorProvider;

    private ItineraryCacheInteractorModule_ProvideInsertItineraryItemsInteractorFactory(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<InsertItineraryItemsInteractorImpl> interactorProvider) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public InsertItineraryItemsInteractor get() {
        // Java evaluates arguments left to right, so the ProxyFactory is obtained before the
        // interactor implementation; if either provider throws, the module method is never
        // reached, and a null result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideInsertItineraryItemsInteractor(proxyFactoryProvider.get(), interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InsertItineraryItemsInteractor> create(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<InsertItineraryItemsInteractorImpl> interactorProvider) {
        return new ItineraryCacheInteractorModule_ProvideInsertItineraryItemsInteractorFactory(module, proxyFactoryProvider, interactorProvider);
    }
}
