/*
 * Supplies a DineFacilityManager: get reads the ProxyFactory and a DineFacilityManagerImpl from
 * their providers and returns the result of createProxy on that impl, checked to be non-null. The
 * private constructor forces construction through create, which just forwards its three arguments.
 */
package com.evtetec.wdpro.dine.di;

import com.evtetec.wdpro.dine.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineBookingModule_ProvidesDineFacilityManagerFactory implements
		Factory<DineFacilityManager> {

	private final DineBookingModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	/**
	 * This provider yields the Impl class, which get wraps before exposing it as the
	 * DineFacilityManager interface.
	 */
	private final Provider<DineFacilityManagerImpl> dineFacilityManagerProvider;

	private DineBookingModule_ProvidesDineFacilityManagerFactory(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<DineFacilityManagerImpl> dineFacilityManagerProvider) {
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert dineFacilityManagerProvider != null;
		this.dineFacilityManagerProvider = dineFacilityManagerProvider;
	}

	@Override
	public DineFacilityManager get() {
		// No caching here: each call asks both providers again and calls createProxy again.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(dineFacilityManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DineFacilityManager> create(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<DineFacilityManagerImpl> dineFacilityManagerProvider) {
		return new DineBookingModule_ProvidesDineFacilityManagerFactory(module,
				proxyFactoryProvider, dineFacilityManagerProvider);
	}

}
