/*
 * Creates BuyMerchandiseCTAProvider instances for Dagger. create stores the context, tracker and
 * Vendomatic providers, and each get resolves all three in constructor order and builds a new
 * provider, with no caching between calls.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyMerchandiseCTAProvider_Factory implements Factory<BuyMerchandiseCTAProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;
    private final Provider<Vendomatic> vendomaticProvider;

    @Override
    public BuyMerchandiseCTAProvider get() {
        // Argument order must match the constructor: context, then analytics tracker, then
        // Vendomatic.
        return new BuyMerchandiseCTAProvider(contextProvider.get(), analyticsTrackerProvider.get(),
                vendomaticProvider.get());
    }

    private BuyMerchandiseCTAProvider_Factory(
            Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider,
            Provider<Vendomatic> vendomaticProvider) {
        // These asserts reject null providers only when assertions are enabled; without them, a
        // null provider throws NullPointerException when get is called.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert vendomaticProvider != null;
        this.vendomaticProvider = vendomaticProvider;
    }

    public static Factory<BuyMerchandiseCTAProvider> create(
            Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider,
            Provider<Vendomatic> vendomaticProvider) {
        return new BuyMerchandiseCTAProvider_Factory(contextProvider, analyticsTrackerProvider, vendomaticProvider);
    }
}
