/*
 * A Dagger Factory that supplies the DelegateAdapter for the wait times and FastPass return times
 * section. It holds the module and a provider for the concrete adapter, and each get() call asks
 * that provider for an instance. A null from the provider becomes an error rather than a null
 * adapter.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory providing the wait times and FastPass return times delegate adapter for the finder detail screen.
 */
public final class FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory
implements Factory<DelegateAdapter> {
	private final FacilityDetailModule module;

	private final Provider<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter>
	facilityWaitTimeAndFPDelegateAdapterProvider;

	/**
	 * Private, so instances come only from create.
	 */
	private FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory(
			FacilityDetailModule module,
			Provider<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter>
			facilityWaitTimeAndFPDelegateAdapterProvider) {
		// The asserts run only when the JVM enables assertions; otherwise null arguments are
		// stored without a check.
		assert module != null;
		this.module = module;
		assert facilityWaitTimeAndFPDelegateAdapterProvider != null;
		this.facilityWaitTimeAndFPDelegateAdapterProvider = facilityWaitTimeAndFPDelegateAdapterProvider;
	}

	@Override
	public DelegateAdapter get() {
		// The provider is queried on every call, so whether instances are shared depends on its
		// scope. A null result makes checkNotNull throw a NullPointerException with this message.
		return Preconditions.checkNotNull(
				facilityWaitTimeAndFPDelegateAdapterProvider.get(),
						"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static entry point that wraps the module and provider in a new factory instance.
	 */
	public static Factory<DelegateAdapter> create(
			FacilityDetailModule module,
			Provider<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter>
			facilityWaitTimeAndFPDelegateAdapterProvider) {
		return new FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory(
				module, facilityWaitTimeAndFPDelegateAdapterProvider);
	}

}
