/*
 * Creates AddToMyPlansCTAProvider instances for Dagger. create wraps the context and tracker
 * providers, and each get call resolves both providers and constructs a new provider object, so
 * nothing is cached here.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddToMyPlansCTAProvider_Factory implements Factory<AddToMyPlansCTAProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

    @Override
    public AddToMyPlansCTAProvider get() {
        return new AddToMyPlansCTAProvider(
                contextProvider.get(), analyticsTrackerProvider.get());
    }

    private AddToMyPlansCTAProvider_Factory(
            Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
        // These null checks are Java asserts, so they run only when assertions are enabled;
        // otherwise a null provider fails later, in get.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static Factory<AddToMyPlansCTAProvider> create(
            Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
        return new AddToMyPlansCTAProvider_Factory(contextProvider, analyticsTrackerProvider);
    }
}
