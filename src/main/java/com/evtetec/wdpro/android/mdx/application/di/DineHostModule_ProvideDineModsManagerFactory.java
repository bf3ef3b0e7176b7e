/*
 * Supplies a DineModsManager to a Dagger graph. create stores the module and two providers, and
 * each get() pulls a ProxyFactory and a DineModsManagerImpl from them and passes both to the
 * static DineHostModule.provideDineModsManager. Nothing is cached here, so every get() asks both
 * providers again.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dine.commons.service.manager.DineModsManager;
import com.evtetec.wdpro.android.mdx.dine.commons.service.manager.DineModsManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvideDineModsManagerFactory implements Factory {
	private final DineHostModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<DineModsManagerImpl> dineModsManagerProvider;

	/**
	 * Java evaluates arguments left to right, so the ProxyFactory is fetched before the
	 * implementation. A null result makes checkNotNull throw NullPointerException with the message
	 * shown.
	 */
	@Override
	public final Object get() {
		return (DineModsManager) Preconditions.checkNotNull(DineHostModule
				.provideDineModsManager(proxyFactoryProvider.get(),
						dineModsManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private DineHostModule_ProvideDineModsManagerFactory(
			DineHostModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<DineModsManagerImpl> dineModsManagerProvider) {
		// These asserts run only when Java assertions are enabled. With them off, a null provider
		// is stored and fails at the first get().
		assert (module != null);
		this.module = module;
		assert (proxyFactoryProvider != null);
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert (dineModsManagerProvider != null);
		this.dineModsManagerProvider = dineModsManagerProvider;
	}

	public static Factory<DineModsManager> create(DineHostModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<DineModsManagerImpl> dineModsManagerProvider) {
		return new DineHostModule_ProvideDineModsManagerFactory(module,
				proxyFactoryProvider, dineModsManagerProvider);
	}
}
