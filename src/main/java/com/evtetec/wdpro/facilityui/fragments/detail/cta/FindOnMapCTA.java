/*
 * Call-to-action that asks the app to show a finder item on the map. On a tap, getNavigationEntry
 * logs a FindOnMap analytics action for the item, posts a FindOnMapEvent on the Otto bus, and
 * returns null instead of a navigation entry, so the event is what carries the request.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.analytics.FinderItemTrackable;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.views.CallToAction;
import com.squareup.otto.Bus;

public final class FindOnMapCTA extends CallToAction {
	private final FacilityUIAnalyticsTracker actionLocationTracker;
	/**
	 * Only the model is kept from the view model passed in; its finder item is read at tap time.
	 */
	private final FinderDetailModel finderDetailModel;
	private final Bus bus;

	public FindOnMapCTA(final FinderDetailViewModel facilityDetailInformation,
			final FacilityUIAnalyticsTracker actionLocationTracker, final Bus bus) {
		this.actionLocationTracker = actionLocationTracker;
		this.finderDetailModel = facilityDetailInformation.finderDetailModel;
		this.bus = bus;
	}

	@Override
	public NavigationEntry getNavigationEntry() {
		// track analytics
		final FinderItem finderItem = finderDetailModel.finderItem;
		actionLocationTracker.trackActionWithLocation("FindOnMap", new FinderItemTrackable(
				finderItem));
		// notify subscribers that the item should be shown on the map
		bus.post(new FindOnMapEvent());
		return null;
	}

	@Override
	public int iconResource() {
		return R.drawable.ic_det_map_blue;
	}

	@Override
	public int textResource() {
		return R.string.finder_detail_find_on_map;
	}

	/**
	 * Otto delivers this event to subscribers by its type; it carries no data, and as a non-static
	 * inner class each instance holds a reference to the posting CTA.
	 */
	public final class FindOnMapEvent {
	}
}
