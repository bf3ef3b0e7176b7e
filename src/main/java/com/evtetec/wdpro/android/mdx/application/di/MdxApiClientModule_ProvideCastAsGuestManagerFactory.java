/*
 * Supplies a CastAsGuestManager by passing a CastAsGuestManagerImpl from one provider to
 * createProxy on a ProxyFactory from another. It returns the resulting object typed as the
 * interface. Nothing is cached, so each get() produces a fresh proxy call.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideCastAsGuestManagerFactory implements Factory {
    private final MdxApiClientModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<CastAsGuestManagerImpl> castAsGuestManagerProvider;

    /**
     * The ProxyFactory provider is read before the implementation provider. The cast to
     * CastAsGuestManager comes before checkNotNull, so a wrong type fails with ClassCastException,
     * while null fails with NullPointerException.
     */
    @Override
    public final Object get() {
        return Preconditions.checkNotNull((CastAsGuestManager) this.proxyFactoryProvider.get().createProxy(this.castAsGuestManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * With Java assertions disabled, a null provider gets stored and only fails inside get().
     */
    private MdxApiClientModule_ProvideCastAsGuestManagerFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CastAsGuestManagerImpl> castAsGuestManagerProvider) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert castAsGuestManagerProvider != null;
        this.castAsGuestManagerProvider = castAsGuestManagerProvider;
    }

    /**
     * The constructor is private, so all instances come from here.
     */
    public static Factory<CastAsGuestManager> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CastAsGuestManagerImpl> castAsGuestManagerProvider) {
        return new MdxApiClientModule_ProvideCastAsGuestManagerFactory(module, proxyFactoryProvider, castAsGuestManagerProvider);
    }
}
