/*
 * Supplies the detail screen with one call to action, a FindOnMapCTA built on each call from the
 * given view model, the injected analytics tracker and the event bus.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.support.views.CallToAction;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Offers to show the item on the map of the detail screen.
 */
public final class FindOnMapProviderImpl implements CTAProvider {

    private final FacilityUIAnalyticsTracker analyticsTracker;
    private final Bus bus;

    @Inject
    public FindOnMapProviderImpl(FacilityUIAnalyticsTracker analyticsTracker, Bus bus) {
        this.analyticsTracker = analyticsTracker;
        this.bus = bus;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        // A new list is made on every call, so the caller gets a list it can change and that no
        // other call shares.
        List<CallToAction> callToActions = new ArrayList<>();
        callToActions.add(new FindOnMapCTA(finderDetailViewModel, analyticsTracker, bus));
        return callToActions;
    }
}
