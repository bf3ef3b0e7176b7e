/*
 * Supplies ReservationApiClient instances by having ProxyFactory wrap a ReservationApiClientImpl.
 * The static create method stores the module and both providers, and each get call pulls a
 * ProxyFactory and an implementation from them, so nothing is cached here; the proxy comes back
 * typed as the client interface or the call fails.
 */
package com.evtetec.wdpro.reservations_linking_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClient;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationsLinkingModule_ProvideReservationApiClientFactory implements
        Factory<ReservationApiClient> {
    private final ReservationsLinkingModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<ReservationApiClientImpl> apiClientProvider;

    @Override
    public final ReservationApiClient get() {
        // A proxy that is not a ReservationApiClient raises ClassCastException at the cast; a null
        // proxy raises NullPointerException through checkNotNull.
        return Preconditions.checkNotNull((ReservationApiClient) proxyFactoryProvider.get()
                .createProxy(apiClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ReservationsLinkingModule_ProvideReservationApiClientFactory(ReservationsLinkingModule module,
            Provider<ProxyFactory> proxyFactoryProvider, Provider<ReservationApiClientImpl> apiClientProvider) {
        // These asserts do nothing unless assertions are enabled, so null arguments otherwise pass
        // through.
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
    }

    public static Factory<ReservationApiClient> create(ReservationsLinkingModule module,
            Provider<ProxyFactory> proxyFactoryProvider, Provider<ReservationApiClientImpl> apiClientProvider) {
        return new ReservationsLinkingModule_ProvideReservationApiClientFactory(module, proxyFactoryProvider,
                apiClientProvider);
    }
}
