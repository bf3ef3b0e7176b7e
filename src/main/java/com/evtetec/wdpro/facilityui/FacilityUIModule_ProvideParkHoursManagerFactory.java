/*
 * Serves ParkHoursManager by proxying a ParkHoursManagerImpl. Each get call takes a ProxyFactory
 * and an implementation from their providers, wraps one in the other, and returns the result as
 * the interface.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideParkHoursManagerFactory implements
		Factory<ParkHoursManager> {
	private final FacilityUIModule module;

	private final Provider<ProxyFactory> proxyFactoryProvider;

	private final Provider<ParkHoursManagerImpl> parkHoursManagerProvider;

	@Override
	public ParkHoursManager get() {
		// A null proxy throws NullPointerException with the message below; a proxy that is not a
		// ParkHoursManager fails the cast.
		return Preconditions.checkNotNull((ParkHoursManager) proxyFactoryProvider.get().createProxy(parkHoursManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private FacilityUIModule_ProvideParkHoursManagerFactory(FacilityUIModule module,
															Provider<ProxyFactory> proxyFactoryProvider,
															Provider<ParkHoursManagerImpl> parkHoursManagerProvider) {
		// These asserts take effect only when assertions are enabled.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert parkHoursManagerProvider != null;
		this.parkHoursManagerProvider = parkHoursManagerProvider;
	}

	/**
	 * The only way to make the factory, as the constructor is private.
	 */
	public static Factory<ParkHoursManager> create(FacilityUIModule module,
												   Provider<ProxyFactory> proxyFactoryProvider,
												   Provider<ParkHoursManagerImpl> parkHoursManagerProvider) {
		return new FacilityUIModule_ProvideParkHoursManagerFactory(module, proxyFactoryProvider, parkHoursManagerProvider);
	}
}
