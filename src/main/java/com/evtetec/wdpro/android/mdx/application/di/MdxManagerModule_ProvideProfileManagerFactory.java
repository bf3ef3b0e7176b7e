/*
 * Provides MdxProfileManager by handing an MdxProfileManagerImpl to createProxy on the injected
 * ProxyFactory and returning the result. The provider field for the implementation is
 * managerProvider, and create() and the private constructor take the providers in the order
 * ProxyFactory, then implementation.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxManagerModule_ProvideProfileManagerFactory implements Factory<MdxProfileManager> {

	private final MdxManagerModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<MdxProfileManagerImpl> managerProvider;

	@Override
	public MdxProfileManager get() {
		// checkNotNull turns a null proxy into NullPointerException with this message rather than
		// returning null.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(managerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private MdxManagerModule_ProvideProfileManagerFactory(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<MdxProfileManagerImpl> managerProvider) {
		// Null checks on the arguments run only when Java assertions are enabled.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert managerProvider != null;
		this.managerProvider = managerProvider;
	}

	public static Factory<MdxProfileManager> create(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<MdxProfileManagerImpl> managerProvider) {
		return new MdxManagerModule_ProvideProfileManagerFactory(module, proxyFactoryProvider,
				managerProvider);
	}
}
