/*
 * Supplies the call-to-action list for a facility detail screen, and that list always holds one
 * get-directions action. Its dependencies arrive through the injected constructor. getCTAs reads
 * the facility id from the view model and wraps it in a GetDirectionsCTA along with the stored
 * wayfinding entries and context.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.navigation.WayfindingEntries;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public final class GetDirectionsCTAProviderImpl implements CTAProvider {

    private final Context context;
    private final FacilityUIAnalyticsTracker analyticsTracker;
    private final WayfindingEntries wayfindingEntries;
    private final FacilityConfig facilityConfig;

    @Inject
    public GetDirectionsCTAProviderImpl(
            Context context,
            FacilityUIAnalyticsTracker analyticsTracker,
            FacilityConfig facConfig,
            WayfindingEntries wayfEntries) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
        this.wayfindingEntries = wayfEntries;
        this.facilityConfig = facConfig;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        // Follows finderDetailModel and then finderItem; a null at either step throws
        // NullPointerException before any action is built.
        FinderItem item = finderDetailViewModel.finderDetailModel.finderItem;
        String itemId = item.getId();
        GetDirectionsCTA getDirectionsCta = new GetDirectionsCTA(wayfindingEntries, itemId, context);
        // Returns a fresh mutable list on each call, so a caller can add its own actions without
        // affecting other calls.
        List<CallToAction> callToActions = Lists.newArrayList();
        callToActions.add(getDirectionsCta);
        return callToActions;
    }
}
