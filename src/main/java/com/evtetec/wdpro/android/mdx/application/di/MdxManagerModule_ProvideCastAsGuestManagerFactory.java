/*
 * Provides CastAsGuestManager by passing a CastAsGuestManagerImpl to createProxy and returning the
 * result under the interface type. Both the ProxyFactory and the implementation are fetched anew
 * from their providers on every get(), so whether callers share one instance is decided by those
 * providers.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxManagerModule_ProvideCastAsGuestManagerFactory implements Factory<CastAsGuestManager> {

	private final MdxManagerModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<CastAsGuestManagerImpl> castAsGuestManagerProvider;

	@Override
	public CastAsGuestManager get() {
		// If createProxy returns null, checkNotNull throws NullPointerException carrying this
		// message.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(castAsGuestManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private MdxManagerModule_ProvideCastAsGuestManagerFactory(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<CastAsGuestManagerImpl> castAsGuestManagerProvider) {
		// These asserts catch null arguments only when assertions are enabled; otherwise a null
		// provider surfaces later, at get().
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert castAsGuestManagerProvider != null;
		this.castAsGuestManagerProvider = castAsGuestManagerProvider;
	}

	public static Factory<CastAsGuestManager> create(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<CastAsGuestManagerImpl> castAsGuestManagerProvider) {
		return new MdxManagerModule_ProvideCastAsGuestManagerFactory(module, proxyFactoryProvider,
				castAsGuestManagerProvider);
	}
}
