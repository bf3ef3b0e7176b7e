/*
 * Dagger factory for FastPassCTAProvider. create wraps the context and analytics tracker
 * providers, and each get() pulls one value from each and builds a new provider instance from
 * them.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassCTAProvider_Factory implements Factory<FastPassCTAProvider> {
	private final Provider<Context> contextProvider;
	private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

	@Override
	public FastPassCTAProvider get() {
		// No caching: every call constructs a fresh FastPassCTAProvider.
		return new FastPassCTAProvider(contextProvider.get(), analyticsTrackerProvider.get());
	}

	private FastPassCTAProvider_Factory(Provider<Context> contextProvider,
			Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
		// The null checks run only with assertions enabled, and the constructor is private so
		// create is the only entry point.
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert analyticsTrackerProvider != null;
		this.analyticsTrackerProvider = analyticsTrackerProvider;
	}

	public static Factory<FastPassCTAProvider> create(Provider<Context> contextProvider,
			Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
		return new FastPassCTAProvider_Factory(contextProvider, analyticsTrackerProvider);
	}
}
