/*
 * Builds the SoftDeleteItineraryItemInteractor by combining a ProxyFactory and a
 * SoftDeleteItineraryItemInteractorImpl, each taken from its own provider, in the module's static
 * provideSoftDeleteItineraryItemInteractor method. The result is exposed under the interface type,
 * so consumers depend on SoftDeleteItineraryItemInteractor rather than on the implementation.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideSoftDeleteItineraryItemInteractorFactory implements Factory<SoftDeleteItineraryItemInteractor> {
    private final ItineraryCacheInteractorModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<SoftDeleteItineraryItemInteractorImpl> interactorProvider;

    @Override
    public final SoftDeleteItineraryItemInteractor get() {
        // Both providers are asked on every get, and a null return from the module method throws
        // NullPointerException carrying the message shown.
        return Preconditions.checkNotNull(ItineraryCacheInteractorModule.provideSoftDeleteItineraryItemInteractor(this.proxyFactoryProvider.get(), this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ItineraryCacheInteractorModule_ProvideSoftDeleteItineraryItemInteractorFactory(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SoftDeleteItineraryItemInteractorImpl> interactorProvider) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    /**
     * This is the static entry point. The constructor is private and, when assertions are enabled,
     * checks that the module and both providers are non-null.
     */
    public static Factory<SoftDeleteItineraryItemInteractor> create(ItineraryCacheInteractorModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SoftDeleteItineraryItemInteractorImpl> interactorProvider) {
        return new ItineraryCacheInteractorModule_ProvideSoftDeleteItineraryItemInteractorFactory(module, proxyFactoryProvider, interactorProvider);
    }
}
