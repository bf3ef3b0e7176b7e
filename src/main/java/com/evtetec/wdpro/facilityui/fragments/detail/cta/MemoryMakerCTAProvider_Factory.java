/*
 * Dagger factory for MemoryMakerCTAProvider. create stores the context and analytics tracker
 * providers, and get() pulls one of each and constructs a new provider every time, with no
 * caching.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoryMakerCTAProvider_Factory implements Factory<MemoryMakerCTAProvider> {
	private final Provider<Context> contextProvider;
	private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

	@Override
	public MemoryMakerCTAProvider get() {
		return new MemoryMakerCTAProvider(contextProvider.get(), analyticsTrackerProvider.get());
	}

	/**
	 * Private, so create is the only way to obtain this factory.
	 */
	private MemoryMakerCTAProvider_Factory(Provider<Context> contextProvider,
			Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
		// Null checks apply only when Java assertions are enabled.
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert analyticsTrackerProvider != null;
		this.analyticsTrackerProvider = analyticsTrackerProvider;
	}

	public static Factory<MemoryMakerCTAProvider> create(Provider<Context> contextProvider,
			Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
		return new MemoryMakerCTAProvider_Factory(contextProvider, analyticsTrackerProvider);
	}
}
