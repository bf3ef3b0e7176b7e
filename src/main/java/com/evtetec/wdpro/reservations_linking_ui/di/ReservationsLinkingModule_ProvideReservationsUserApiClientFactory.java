/*
 * Supplies UserApiClient instances by wrapping a UserApiClientImpl in a ProxyFactory proxy. The
 * static create method is the only way to build the factory; each get call then requests a
 * ProxyFactory and an implementation from the stored providers and returns the non-null proxy cast
 * to UserApiClient.
 */
package com.evtetec.wdpro.reservations_linking_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.reservations_linking_ui.service.UserApiClient;
import com.evtetec.wdpro.reservations_linking_ui.service.UserApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationsLinkingModule_ProvideReservationsUserApiClientFactory implements
        Factory<UserApiClient> {
    private final ReservationsLinkingModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<UserApiClientImpl> userApiClientProvider;

    @Override
    public final UserApiClient get() {
        // The cast fails with ClassCastException for a proxy not implementing UserApiClient, and
        // checkNotNull throws NullPointerException if createProxy yields null.
        return Preconditions.checkNotNull((UserApiClient) proxyFactoryProvider.get()
                .createProxy(userApiClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ReservationsLinkingModule_ProvideReservationsUserApiClientFactory(ReservationsLinkingModule module,
            Provider<ProxyFactory> proxyFactoryProvider, Provider<UserApiClientImpl> userApiClientProvider) {
        // Assertions must be enabled for these null checks to run.
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert userApiClientProvider != null;
        this.userApiClientProvider = userApiClientProvider;
    }

    public static Factory<UserApiClient> create(ReservationsLinkingModule module,
            Provider<ProxyFactory> proxyFactoryProvider, Provider<UserApiClientImpl> userApiClientProvider) {
        return new ReservationsLinkingModule_ProvideReservationsUserApiClientFactory(module, proxyFactoryProvider,
                userApiClientProvider);
    }
}
