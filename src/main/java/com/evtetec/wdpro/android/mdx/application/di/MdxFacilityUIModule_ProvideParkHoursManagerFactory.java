/*
 * Supplies the ParkHoursManagerImpl binding by returning the app's MdxParkHoursManagerImpl, a
 * subtype, so anything that asks for the base class gets the app-specific one. Instances come only
 * from create(), and each get() asks the injected provider again.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.parkhours.MdxParkHoursManagerImpl;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxFacilityUIModule_ProvideParkHoursManagerFactory implements Factory<ParkHoursManagerImpl> {

	private final MdxFacilityUIModule module;
	private final Provider<MdxParkHoursManagerImpl> parkHoursManagerProvider;

	@Override
	public ParkHoursManagerImpl get() {
		// Throws NullPointerException with this message if the provider yields null, instead of
		// passing null on.
		return Preconditions.checkNotNull(
				parkHoursManagerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
	}

	private MdxFacilityUIModule_ProvideParkHoursManagerFactory(MdxFacilityUIModule module,
			Provider<MdxParkHoursManagerImpl> parkHoursManagerProvider) {
		// These checks run only when Java assertions are enabled.
		assert module != null;
		this.module = module;
		assert parkHoursManagerProvider != null;
		this.parkHoursManagerProvider = parkHoursManagerProvider;
	}

	public static Factory<ParkHoursManagerImpl> create(MdxFacilityUIModule module,
			Provider<MdxParkHoursManagerImpl> parkHoursManagerProvider) {
		return new MdxFacilityUIModule_ProvideParkHoursManagerFactory(module, parkHoursManagerProvider);
	}
}
