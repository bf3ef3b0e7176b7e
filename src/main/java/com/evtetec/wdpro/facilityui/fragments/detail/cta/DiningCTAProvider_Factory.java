/*
 * Dagger factory that builds a DiningCTAProvider from four injected providers. Each get() call
 * pulls one value from every provider, in the order context, analytics tracker, Vendomatic,
 * analytics helper, and passes them straight to the constructor. Whether those pieces are shared
 * between providers depends on how the injected providers are scoped. Instances come only from the
 * static create method, since the constructor is private.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningCTAProvider_Factory implements Factory<DiningCTAProvider> {
	private final Provider<Context> contextProvider;
	private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;
	private final Provider<Vendomatic> vendomaticProvider;
	private final Provider<AnalyticsHelper> analyticsHelperProvider;

	@Override
	public DiningCTAProvider get() {
		// A new DiningCTAProvider is built on every call; nothing is cached here.
		return new DiningCTAProvider(contextProvider.get(), analyticsTrackerProvider.get(), vendomaticProvider.get(),
				analyticsHelperProvider.get());
	}

	private DiningCTAProvider_Factory(Provider<Context> contextProvider,
			Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider, Provider<Vendomatic> vendomaticProvider,
			Provider<AnalyticsHelper> analyticsHelperProvider) {
		// These null checks run only when Java assertions are enabled; otherwise a null provider
		// is stored and fails later inside get().
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert analyticsTrackerProvider != null;
		this.analyticsTrackerProvider = analyticsTrackerProvider;
		assert vendomaticProvider != null;
		this.vendomaticProvider = vendomaticProvider;
		assert analyticsHelperProvider != null;
		this.analyticsHelperProvider = analyticsHelperProvider;
	}

	public static Factory<DiningCTAProvider> create(Provider<Context> contextProvider,
			Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider, Provider<Vendomatic> vendomaticProvider,
			Provider<AnalyticsHelper> analyticsHelperProvider) {
		return new DiningCTAProvider_Factory(contextProvider, analyticsTrackerProvider, vendomaticProvider,
				analyticsHelperProvider);
	}
}
