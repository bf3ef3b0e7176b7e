/*
 * Always yields exactly one find-on-map action for a reservation, built from the view model's
 * finder item plus the injected tracker and bus; it applies no access check and no emptiness
 * check.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.FindResortOnMapCTA;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public final class FindResortOnMapProvider implements ResortCTAProvider {

    private final Bus bus;
    private final FacilityUIAnalyticsTracker actionLocationTracker;

    @Inject
    public FindResortOnMapProvider(final FacilityUIAnalyticsTracker actionLocationTracker, final Bus bus) {
        this.actionLocationTracker = actionLocationTracker;
        this.bus = bus;
    }

    @Override
    public List<CallToAction> getCTAs(ResortReservationViewModel resortReservationViewModel) {
        // Reads finderItem directly, so a null view model throws NullPointerException; a null
        // finder item is passed on unchanged into the action.
        return Lists.<CallToAction>newArrayList(
                new FindResortOnMapCTA(resortReservationViewModel.finderItem, actionLocationTracker, bus));
    }

}
