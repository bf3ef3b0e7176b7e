/*
 * Supplies an AvatarManager by having the ProxyFactory from one provider wrap the
 * AvatarManagerImpl from the other. The wrapped object, not the implementation itself, is what
 * callers receive.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideAvatarManagerFactory implements Factory {
    private final MdxApiClientModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<AvatarManagerImpl> avatarManagerProvider;

    /**
     * The ProxyFactory is fetched first, then the implementation. The createProxy result is cast
     * to AvatarManager before the null check, so a returned object lacking that interface throws
     * ClassCastException. A null result passes the cast and is stopped by checkNotNull with
     * NullPointerException.
     */
    @Override
    public final Object get() {
        return Preconditions.checkNotNull((AvatarManager) this.proxyFactoryProvider.get().createProxy(this.avatarManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts protect the fields only when assertions are enabled.
     */
    private MdxApiClientModule_ProvideAvatarManagerFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<AvatarManagerImpl> avatarManagerProvider) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert avatarManagerProvider != null;
        this.avatarManagerProvider = avatarManagerProvider;
    }

    /**
     * This is the only public way to obtain the factory. Each call builds a new factory around the
     * given providers.
     */
    public static Factory<AvatarManager> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<AvatarManagerImpl> avatarManagerProvider) {
        return new MdxApiClientModule_ProvideAvatarManagerFactory(module, proxyFactoryProvider, avatarManagerProvider);
    }
}
