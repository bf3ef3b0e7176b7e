/*
 * Supplies a DiningApiClient by fetching a ProxyFactory and a DiningApiClientImpl from their
 * providers and returning whatever createProxy makes of the impl. Instances come only from the
 * static create method, since the constructor is private.
 */
package com.evtetec.wdpro.dine.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineBookingModule_ProvideDiningApiClientFactory implements Factory<DiningApiClient> {

	private final DineBookingModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<DiningApiClientImpl> diningApiClientProvider;

	private DineBookingModule_ProvideDiningApiClientFactory(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<DiningApiClientImpl> diningApiClientProvider) {
		// These asserts check the arguments only when the JVM runs with assertions enabled;
		// otherwise a null provider is stored and fails in get.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert diningApiClientProvider != null;
		this.diningApiClientProvider = diningApiClientProvider;
	}

	@Override
	public DiningApiClient get() {
		// The ProxyFactory provider is called before the impl provider because Java evaluates a
		// call's receiver before its argument; a null proxy throws NullPointerException with this
		// message.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(diningApiClientProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DiningApiClient> create(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<DiningApiClientImpl> diningApiClientProvider) {
		return new DineBookingModule_ProvideDiningApiClientFactory(module, proxyFactoryProvider,
				diningApiClientProvider);
	}

}
