/*
 * Supplies a DiningFacilityDAO by handing back the DiningFacilityDAOImpl its provider gives, with
 * no proxy wrapping, unlike the manager and API client factories.
 */
package com.evtetec.wdpro.dine.di;

import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAOImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineBookingModule_ProvideDiningFacilityDAOFactory implements
		Factory<DiningFacilityDAO> {

	private final DineBookingModule module;
	private final Provider<DiningFacilityDAOImpl> implProvider;

	private DineBookingModule_ProvideDiningFacilityDAOFactory(DineBookingModule module,
			Provider<DiningFacilityDAOImpl> implProvider) {
		assert module != null;
		this.module = module;
		assert implProvider != null;
		this.implProvider = implProvider;
	}

	@Override
	public DiningFacilityDAO get() {
		// The impl is returned as is; if the provider yields null, checkNotNull throws
		// NullPointerException carrying this message instead of returning null.
		return Preconditions.checkNotNull(implProvider.get(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DiningFacilityDAO> create(DineBookingModule module,
			Provider<DiningFacilityDAOImpl> implProvider) {
		return new DineBookingModule_ProvideDiningFacilityDAOFactory(module, implProvider);
	}

}
