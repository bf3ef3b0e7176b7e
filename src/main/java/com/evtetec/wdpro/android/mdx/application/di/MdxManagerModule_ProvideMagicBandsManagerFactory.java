/*
 * Builds the MagicBandsManager handed to callers by wrapping a MagicBandsManagerImpl with
 * createProxy from the injected ProxyFactory. create() stores the module and two providers; get()
 * then reads both providers on each call, so a fresh or shared instance depends on how they are
 * scoped.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxManagerModule_ProvideMagicBandsManagerFactory implements Factory<MagicBandsManager> {

	private final MdxManagerModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<MagicBandsManagerImpl> magicBandsManagerProvider;

	@Override
	public MagicBandsManager get() {
		// Order follows Java evaluation: proxyFactoryProvider.get() runs first, then
		// magicBandsManagerProvider.get(); a null result from createProxy raises
		// NullPointerException here.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(magicBandsManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private MdxManagerModule_ProvideMagicBandsManagerFactory(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<MagicBandsManagerImpl> magicBandsManagerProvider) {
		// Null arguments are caught here only with assertions enabled.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert magicBandsManagerProvider != null;
		this.magicBandsManagerProvider = magicBandsManagerProvider;
	}

	public static Factory<MagicBandsManager> create(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<MagicBandsManagerImpl> magicBandsManagerProvider) {
		return new MdxManagerModule_ProvideMagicBandsManagerFactory(module, proxyFactoryProvider,
				magicBandsManagerProvider);
	}
}
