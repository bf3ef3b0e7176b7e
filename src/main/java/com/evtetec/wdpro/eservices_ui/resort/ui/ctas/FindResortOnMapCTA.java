/*
 * Supplies a find-on-map call-to-action that does not navigate by itself. On tap it records a
 * "FindOnMap" action with the finder item wrapped as a trackable, then posts a
 * FindResortOnMapEvent on the Otto bus so that subscribers can react.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.analytics.FinderItemTrackable;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.views.CallToAction;
import com.squareup.otto.Bus;

public final class FindResortOnMapCTA extends CallToAction {
    private final FinderItem finderItem;

    private final FacilityUIAnalyticsTracker actionLocationTracker;

    private final Bus bus;

    /**
     * Has no fields, so a subscriber learns only that the map action was tapped, not which item it
     * was for.
     */
    public final class FindResortOnMapEvent {
    }

    public FindResortOnMapCTA(final FinderItem finderItem, final FacilityUIAnalyticsTracker actionLocationTracker,
                              final Bus bus) {
        this.actionLocationTracker = actionLocationTracker;
        this.finderItem = finderItem;
        this.bus = bus;
    }

    @Override
    public int iconResource() {
        return R.drawable.ic_det_map_blue;
    }

    @Override
    public int textResource() {
        return R.string.finder_detail_find_on_map;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Tracking runs before the event is posted, so the action is recorded however the
        // subscribers handle it.
        actionLocationTracker.trackActionWithLocation("FindOnMap", new FinderItemTrackable(finderItem));
        bus.post(new FindResortOnMapEvent());
        return null; // nothing to navigate to; the posted event is handled by its subscribers
    }

}
