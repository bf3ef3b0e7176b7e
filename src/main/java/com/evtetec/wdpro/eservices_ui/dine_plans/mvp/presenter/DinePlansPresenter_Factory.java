/*
 * Supplies DinePlansPresenter instances for Dagger. create stores three providers, and each get()
 * call pulls one value from each provider and builds a new presenter from them. Whether the
 * manager or the utilities are shared between presenters depends entirely on what those providers
 * return.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManager;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Does factoring of the object, passing all the required dependencies.
 */
public final class DinePlansPresenter_Factory implements Factory<DinePlansPresenter> {
	private final Provider<DinePlansUIManager> dinePlansUIManagerProvider;
	private final Provider<DateTimeUtils> dateTimeUtilsProvider;
	private final Provider<DiningAnalyticsUtils> analyticsUtilsProvider;

	@Override
	public DinePlansPresenter get() {
		// Arguments go in constructor order: manager, date utilities, then analytics utilities.
		return new DinePlansPresenter(dinePlansUIManagerProvider.get(), dateTimeUtilsProvider.get(), analyticsUtilsProvider.get());
	}

	private DinePlansPresenter_Factory(final Provider<DinePlansUIManager> pDinePlansUIManagerProvider,
									   final Provider<DateTimeUtils> pDateTimeUtilsProvider,
									   final Provider<DiningAnalyticsUtils> pAnalyticsUtilsProvider) {
		// These assert statements run only when JVM assertions are enabled. Otherwise a null
		// provider is stored and fails with NullPointerException on the first get().
		assert pDinePlansUIManagerProvider != null;
		dinePlansUIManagerProvider = pDinePlansUIManagerProvider;
		assert pDateTimeUtilsProvider != null;
		dateTimeUtilsProvider = pDateTimeUtilsProvider;
		assert pAnalyticsUtilsProvider != null;
		analyticsUtilsProvider = pAnalyticsUtilsProvider;
	}

	public static Factory<DinePlansPresenter> create(final Provider<DinePlansUIManager> pDinePlansUIManagerProvider,
													 final Provider<DateTimeUtils> pDateTimeUtilsProvider,
													 final Provider<DiningAnalyticsUtils> pAnalyticsUtilsProvider) {
		return new DinePlansPresenter_Factory(pDinePlansUIManagerProvider, pDateTimeUtilsProvider, pAnalyticsUtilsProvider);
	}
}
