/*
 * Supplies MyPlansManager as whatever createProxy returns for a MyPlansManagerImpl; the result is
 * declared as the interface, so callers see only MyPlansManager methods. get() pulls a
 * ProxyFactory and an implementation from the providers given to create().
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxManagerModule_ProvideMyPlansManagerFactory implements Factory<MyPlansManager> {

	private final MdxManagerModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<MyPlansManagerImpl> myPlansManagerProvider;

	@Override
	public MyPlansManager get() {
		// Fails fast: checkNotNull throws NullPointerException with this message when the proxy is
		// null, so this factory never returns null.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(myPlansManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Private, so instances are made through create(); the asserts below are active only when
	 * assertions are enabled.
	 */
	private MdxManagerModule_ProvideMyPlansManagerFactory(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<MyPlansManagerImpl> myPlansManagerProvider) {
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert myPlansManagerProvider != null;
		this.myPlansManagerProvider = myPlansManagerProvider;
	}

	public static Factory<MyPlansManager> create(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<MyPlansManagerImpl> myPlansManagerProvider) {
		return new MdxManagerModule_ProvideMyPlansManagerFactory(module, proxyFactoryProvider,
				myPlansManagerProvider);
	}
}
