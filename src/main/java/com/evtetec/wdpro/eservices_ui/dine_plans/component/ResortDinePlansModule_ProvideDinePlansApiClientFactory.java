/*
 * Supplies DinePlansApiClient as a proxy rather than as the bare implementation. get takes a
 * ProxyFactory and a DinePlansApiClientImpl from their providers, wraps the implementation with
 * createProxy and casts the result to the interface. Neither object is kept, so each get call asks
 * both providers again, and any reuse depends on how those providers are scoped.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.component;

import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClient;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDinePlansModule_ProvideDinePlansApiClientFactory implements Factory<DinePlansApiClient> {

    private final ResortDinePlansModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<DinePlansApiClientImpl> dinePlansApiClientProvider;

    public DinePlansApiClient get() {
        // The cast assumes the proxy implements DinePlansApiClient; a proxy of another type fails
        // with ClassCastException.
        DinePlansApiClient provided = (DinePlansApiClient) proxyFactoryProvider.get()
                .createProxy(dinePlansApiClientProvider.get());
        // A null proxy is rejected with a NullPointerException carrying this message, so null
        // never reaches the injection site.
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only reachable through create; the asserts check the arguments only when assertions are
     * enabled.
     */
    private ResortDinePlansModule_ProvideDinePlansApiClientFactory(ResortDinePlansModule module,
                                                                   Provider<ProxyFactory> proxyFactoryProvider,
                                                                   Provider<DinePlansApiClientImpl> dinePlansApiClientProvider) {
        assert (module != null);
        this.module = module;
        assert (proxyFactoryProvider != null);
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert (dinePlansApiClientProvider != null);
        this.dinePlansApiClientProvider = dinePlansApiClientProvider;
    }

    public static Factory<DinePlansApiClient> create(ResortDinePlansModule module,
                                                     Provider<ProxyFactory> proxyFactoryProvider,
                                                     Provider<DinePlansApiClientImpl> dinePlansApiClientProvider) {
        return new ResortDinePlansModule_ProvideDinePlansApiClientFactory(module, proxyFactoryProvider, dinePlansApiClientProvider);
    }

}
