/*
 * Dagger Factory that supplies an ItineraryApiClient by taking an ItineraryApiClientImpl from its
 * provider and wrapping it in a proxy made by the ProxyFactory provider. Instances are made only
 * through the static create method, which holds the module and both providers for later get calls.
 */
package com.evtetec.wdpro.my_plans_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansUIModule_ProvideItineraryApiClientFactory implements Factory<ItineraryApiClient> {
    @Override
    public ItineraryApiClient get() {
        // Each get asks both providers again, so whether the same proxy is returned depends on how
        // those providers scope their objects; a null proxy throws a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(
                proxyFactoryProvider.get().createProxy(itineraryApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private final MyPlansUIModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<ItineraryApiClientImpl> itineraryApiClientProvider;

    private MyPlansUIModule_ProvideItineraryApiClientFactory(MyPlansUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ItineraryApiClientImpl> itineraryApiClientProvider) {
        // Java assert checks run only when assertions are enabled, so otherwise a null provider is
        // caught only when get uses it.
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert itineraryApiClientProvider != null;
        this.itineraryApiClientProvider = itineraryApiClientProvider;
    }

    /**
     * Static entry point, since the constructor is private.
     */
    public static Factory<ItineraryApiClient> create(MyPlansUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ItineraryApiClientImpl> itineraryApiClientProvider) {
        return new MyPlansUIModule_ProvideItineraryApiClientFactory(module, proxyFactoryProvider, itineraryApiClientProvider);
    }
}
