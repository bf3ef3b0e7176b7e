/*
 * Supplies FriendManager instances by wrapping a FriendManagerImpl in a proxy built by
 * ProxyFactory. The static create method builds the factory from the module and two providers, and
 * get asks both providers again on every call, returning the proxy typed as FriendManager and
 * failing instead of returning null.
 */
package com.evtetec.wdpro.reservations_linking_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager;
import com.evtetec.wdpro.reservations_linking_ui.manager.FriendManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationsLinkingModule_ProvideFriendManagerFactory implements Factory<FriendManager> {
    private final ReservationsLinkingModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<FriendManagerImpl> friendManagerProvider;

    @Override
    public final FriendManager get() {
        // The cast throws ClassCastException if the proxy does not implement FriendManager, and a
        // null proxy makes checkNotNull throw NullPointerException with this message.
        return Preconditions.checkNotNull((FriendManager) this.proxyFactoryProvider.get()
                .createProxy(this.friendManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ReservationsLinkingModule_ProvideFriendManagerFactory(ReservationsLinkingModule module,
            Provider<ProxyFactory> proxyFactoryProvider, Provider<FriendManagerImpl> friendManagerProvider) {
        // Only checked when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert friendManagerProvider != null;
        this.friendManagerProvider = friendManagerProvider;
    }

    public static Factory<FriendManager> create(ReservationsLinkingModule module,
            Provider<ProxyFactory> proxyFactoryProvider, Provider<FriendManagerImpl> friendManagerProvider) {
        return new ReservationsLinkingModule_ProvideFriendManagerFactory(module, proxyFactoryProvider,
                friendManagerProvider);
    }
}
