/*
 * Serves ScheduleApiClient backed by a ScheduleApiStreamClientImpl. Each get call wraps the
 * implementation from its provider with createProxy on the ProxyFactory, then casts the proxy to
 * the interface and rejects null.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facility.business.ScheduleApiClient;
import com.evtetec.wdpro.facility.business.ScheduleApiStreamClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideScheduleApiClientFactory implements Factory<ScheduleApiClient> {
	private final FacilityUIModule module;

	private final Provider<ProxyFactory> proxyFactoryProvider;

	private final Provider<ScheduleApiStreamClientImpl> scheduleApiStreamClientImplProvider;

	@Override
	public ScheduleApiClient get() {
		// Null from createProxy throws NullPointerException with the message below; a proxy that
		// is not a ScheduleApiClient fails the cast.
		return Preconditions.checkNotNull(
				(ScheduleApiClient) proxyFactoryProvider.get().createProxy(scheduleApiStreamClientImplProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private FacilityUIModule_ProvideScheduleApiClientFactory(FacilityUIModule module,
															 Provider<ProxyFactory> proxyFactoryProvider,
															 Provider<ScheduleApiStreamClientImpl> scheduleApiStreamClientImplProvider) {
		// Active only with assertions enabled; otherwise a null provider fails later, in get.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert scheduleApiStreamClientImplProvider != null;
		this.scheduleApiStreamClientImplProvider = scheduleApiStreamClientImplProvider;
	}

	/**
	 * The only way to construct the factory, since the constructor is private.
	 */
	public static Factory<ScheduleApiClient> create(FacilityUIModule module,
													Provider<ProxyFactory> proxyFactoryProvider,
													Provider<ScheduleApiStreamClientImpl> scheduleApiStreamClientImplProvider) {
		return new FacilityUIModule_ProvideScheduleApiClientFactory(module, proxyFactoryProvider, scheduleApiStreamClientImplProvider);
	}
}
