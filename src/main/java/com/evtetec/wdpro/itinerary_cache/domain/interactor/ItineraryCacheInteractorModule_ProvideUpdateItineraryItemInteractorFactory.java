/*
 * Supplies the UpdateItineraryItemInteractor. Its get method fetches a ProxyFactory and an
 * UpdateItineraryItemInteractorImpl from their providers, passes both to the module's static
 * provideUpdateItineraryItemInteractor method and returns the result under the interface type.
 * Instances come only from create, since the constructor is private.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideUpdateItineraryItemInteractorFactory implements Factory<UpdateItineraryItemInteractor> {
    private final ItineraryCacheInteractorModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<UpdateItineraryItemInteractorImpl> interactorProvider;

    @Override
    public final UpdateItineraryItemInteractor get() {
        // A null from the module method is rejected here with a NullPointerException, so injection
        // sites can treat the interactor as non-null.
        return Preconditions.checkNotNull(ItineraryCacheInteractorModule.provideUpdateItineraryItemInteractor(this.proxyFactoryProvider.get(), this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ItineraryCacheInteractorModule_ProvideUpdateItineraryItemInteractorFactory(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<UpdateItineraryItemInteractorImpl> interactorProvider) {
        // These assert checks run only with JVM assertions enabled; with them off, a null provider
        // fails later, inside get.
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public static Factory<UpdateItineraryItemInteractor> create(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<UpdateItineraryItemInteractorImpl> interactorProvider) {
        return new ItineraryCacheInteractorModule_ProvideUpdateItineraryItemInteractorFactory(module, proxyFactoryProvider, interactorProvider);
    }
}
