/*
 * Supplies OfflineContentManager as the object ProxyFactory.createProxy returns for an
 * OfflineContentManagerImpl, rather than the implementation itself. Each get() asks both providers
 * again, so whether instances repeat depends on how those providers scope their objects.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideOfflineContentManagerFactory implements Factory<OfflineContentManager> {
    private final TicketsAndPassesModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<OfflineContentManagerImpl> offlineContentManagerProvider;

    @Override
    public OfflineContentManager get() {
        // Both providers are read on every call: the proxy factory first, then the target to wrap.
        ProxyFactory proxyFactory = proxyFactoryProvider.get();
        OfflineContentManagerImpl target = offlineContentManagerProvider.get();
        // The cast requires createProxy to return an object implementing OfflineContentManager;
        // otherwise a ClassCastException is thrown here.
        OfflineContentManager proxy = (OfflineContentManager) proxyFactory.createProxy(target);
        // A null proxy throws NullPointerException with the message shown instead of being
        // returned.
        return Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable @Provides method");
    }

    private TicketsAndPassesModule_ProvideOfflineContentManagerFactory(TicketsAndPassesModule module,
                                                                      Provider<ProxyFactory> proxyFactoryProvider,
                                                                      Provider<OfflineContentManagerImpl> offlineContentManagerProvider) {
        // Checked only when assertions are enabled; otherwise null providers fail on the first
        // get().
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert offlineContentManagerProvider != null;
        this.offlineContentManagerProvider = offlineContentManagerProvider;
    }

    public static Factory<OfflineContentManager> create(TicketsAndPassesModule module,
                                                        Provider<ProxyFactory> proxyFactoryProvider,
                                                        Provider<OfflineContentManagerImpl> offlineContentManagerProvider) {
        return new TicketsAndPassesModule_ProvideOfflineContentManagerFactory(module, proxyFactoryProvider, offlineContentManagerProvider);
    }
}
