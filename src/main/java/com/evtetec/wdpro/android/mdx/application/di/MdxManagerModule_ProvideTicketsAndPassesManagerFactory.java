/*
 * Supplies the TicketsAndPassesManager binding: get() takes a ProxyFactory and a
 * TicketsAndPassesManagerImpl from their providers and returns createProxy of the implementation.
 * Because both providers are consulted on every call, a new wrapper is requested each time get()
 * runs.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxManagerModule_ProvideTicketsAndPassesManagerFactory implements Factory<TicketsAndPassesManager> {

	private final MdxManagerModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<TicketsAndPassesManagerImpl> managerProvider;

	@Override
	public TicketsAndPassesManager get() {
		// Java evaluates proxyFactoryProvider.get() before managerProvider.get(); a null from
		// createProxy throws NullPointerException with the message below.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(managerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private MdxManagerModule_ProvideTicketsAndPassesManagerFactory(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<TicketsAndPassesManagerImpl> managerProvider) {
		// These null checks are asserts, so they are skipped unless assertions are enabled.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert managerProvider != null;
		this.managerProvider = managerProvider;
	}

	public static Factory<TicketsAndPassesManager> create(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<TicketsAndPassesManagerImpl> managerProvider) {
		return new MdxManagerModule_ProvideTicketsAndPassesManagerFactory(module, proxyFactoryProvider,
				managerProvider);
	}
}
