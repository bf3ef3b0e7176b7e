/*
 * Supplies ReservationsManager instances as proxies around ReservationsManagerImpl, built through
 * ProxyFactory. The factory is obtained only through the static create method; afterwards every
 * get call fetches a ProxyFactory and a manager implementation from the stored providers, and the
 * wrapped result is cast to ReservationsManager and required to be non-null.
 */
package com.evtetec.wdpro.reservations_linking_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationsLinkingModule_ProvideReservationsManagerFactory implements
        Factory<ReservationsManager> {
    private final ReservationsLinkingModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<ReservationsManagerImpl> reservationsManagerProvider;

    @Override
    public final ReservationsManager get() {
        // Throws ClassCastException when the proxy lacks the ReservationsManager interface and
        // NullPointerException with this message when createProxy returns null.
        return Preconditions.checkNotNull((ReservationsManager) proxyFactoryProvider.get()
                .createProxy(reservationsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides " +
                "method");
    }

    private ReservationsLinkingModule_ProvideReservationsManagerFactory(ReservationsLinkingModule module,
            Provider<ProxyFactory> proxyFactoryProvider, Provider<ReservationsManagerImpl> reservationsManagerProvider) {
        // Enforced only with assertions enabled; without them a null provider is stored and fails
        // on its first use in get.
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert reservationsManagerProvider != null;
        this.reservationsManagerProvider = reservationsManagerProvider;
    }

    public static Factory<ReservationsManager> create(ReservationsLinkingModule module,
            Provider<ProxyFactory> proxyFactoryProvider, Provider<ReservationsManagerImpl> reservationsManagerProvider) {
        return new ReservationsLinkingModule_ProvideReservationsManagerFactory(module, proxyFactoryProvider,
                reservationsManagerProvider);
    }
}
