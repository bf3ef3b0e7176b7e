/*
 * Supplies a DineBookingManager by reading a ProxyFactory and a DineBookingManagerImpl from their
 * providers on each get call and returning the proxy that createProxy builds around the impl.
 * Instances come only from the static create method.
 */
package com.evtetec.wdpro.dine.di;

import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineBookingManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineBookingModule_ProvidesDineBookingManagerFactory implements
		Factory<DineBookingManager> {

	private final DineBookingModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<DineBookingManagerImpl> implProvider;

	private DineBookingModule_ProvidesDineBookingManagerFactory(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<DineBookingManagerImpl> implProvider) {
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert implProvider != null;
		this.implProvider = implProvider;
	}

	@Override
	public DineBookingManager get() {
		// Whether two get calls share an impl depends on implProvider's scope, since this factory
		// adds no caching of its own; a null proxy raises NullPointerException with this message.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(implProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DineBookingManager> create(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<DineBookingManagerImpl> implProvider) {
		return new DineBookingModule_ProvidesDineBookingManagerFactory(module, proxyFactoryProvider,
				implProvider);
	}

}
