/*
 * Supplies DinePlansUIManager as a proxy around DinePlansUIManagerImpl. get takes a ProxyFactory
 * and an implementation from their providers, wraps the implementation with createProxy and casts
 * the result to the interface. Neither the proxy nor the implementation is stored, so each get
 * call asks both providers again.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.component;

import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManager;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDinePlansModule_ProvideDinePlansUIManagerFactory implements Factory<DinePlansUIManager> {

    private final ResortDinePlansModule module;

    private final Provider<ProxyFactory> proxyFactoryProvider;

    private final Provider<DinePlansUIManagerImpl> dinePlansUIManagerProvider;

    public DinePlansUIManager get() {
        // The cast relies on the proxy implementing DinePlansUIManager, whose fetchDinePlans
        // carries @UIEvent; a proxy of another type fails with ClassCastException.
        DinePlansUIManager provided = (DinePlansUIManager) proxyFactoryProvider.get()
                .createProxy(dinePlansUIManagerProvider.get());
        // A null result from createProxy becomes a NullPointerException with this message instead
        // of reaching the injection site.
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Private, so instances come only from create; the asserts take effect only when assertions
     * are enabled.
     */
    private ResortDinePlansModule_ProvideDinePlansUIManagerFactory(ResortDinePlansModule module,
                                                                   Provider<ProxyFactory> proxyFactoryProvider,
                                                                   Provider<DinePlansUIManagerImpl> dinePlansUIManagerProvider) {
        assert (module != null);
        this.module = module;
        assert (proxyFactoryProvider != null);
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert (dinePlansUIManagerProvider != null);
        this.dinePlansUIManagerProvider = dinePlansUIManagerProvider;
    }

    public static Factory<DinePlansUIManager> create(ResortDinePlansModule module,
                                                     Provider<ProxyFactory> proxyFactoryProvider,
                                                     Provider<DinePlansUIManagerImpl> dinePlansUIManagerProvider) {
        return new ResortDinePlansModule_ProvideDinePlansUIManagerFactory(module, proxyFactoryProvider, dinePlansUIManagerProvider);
    }

}
