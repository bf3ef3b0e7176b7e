/*
 * Dagger factory that builds FindResortOnMapProvider from providers of the analytics tracker and
 * the event bus; every get() call asks both providers again and returns a new instance rather than
 * a cached one.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindResortOnMapProvider_Factory implements Factory<FindResortOnMapProvider> {
    private final Provider<FacilityUIAnalyticsTracker> actionLocationTrackerProvider;

    private final Provider<Bus> busProvider;

    /**
     * Private, so instances come only from create; the assert null checks run only when Java
     * assertions are enabled, otherwise a null provider fails at get().
     */
    private FindResortOnMapProvider_Factory(Provider<FacilityUIAnalyticsTracker> actionLocationTrackerProvider,
            Provider<Bus> busProvider) {
        assert actionLocationTrackerProvider != null;
        this.actionLocationTrackerProvider = actionLocationTrackerProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public FindResortOnMapProvider get() {
        // Tracker first, then bus, matching the provider's constructor order.
        return new FindResortOnMapProvider(actionLocationTrackerProvider.get(), busProvider.get());
    }

    public static Factory<FindResortOnMapProvider> create(Provider<FacilityUIAnalyticsTracker> actionLocationTrackerProvider, Provider<Bus> busProvider) {
        return new FindResortOnMapProvider_Factory(actionLocationTrackerProvider, busProvider);
    }
}
