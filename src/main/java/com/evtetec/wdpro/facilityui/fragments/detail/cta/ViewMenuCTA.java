/*
 * Call-to-action that opens the menu list for a finder item. On a tap it records a ViewMenu
 * analytics action for the item and returns a navigation entry whose intent comes from
 * MenuListActivity.newInstance with the item's id and name; no login check is requested.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.activities.MenuListActivity;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.analytics.FinderItemTrackable;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.views.CallToAction;

public final class ViewMenuCTA extends CallToAction {
	private final FacilityUIAnalyticsTracker facilityUIAnalyticsTracker;
	private final FinderItem finderItem;
	private final Context context;

	public ViewMenuCTA(final Context context, final FacilityUIAnalyticsTracker facilityUIAnalyticsTracker,
			final FinderDetailViewModel facilityDetailInformation) {
		this.context = context;
		this.facilityUIAnalyticsTracker = facilityUIAnalyticsTracker;
		// The finder item is captured once here, so a later change to the view model's model
		// reference is not seen by this CTA.
		this.finderItem = facilityDetailInformation.finderDetailModel.finderItem;
	}

	@Override
	public NavigationEntry getNavigationEntry() {
		// track analytics
		facilityUIAnalyticsTracker.trackAction("ViewMenu", new FinderItemTrackable(finderItem));
		// open the menu list for this item
		return new IntentNavigationEntry.Builder(MenuListActivity.newInstance(context, finderItem.getId(),
				finderItem.getName())).build();
	}

	@Override
	public int iconResource() {
		return R.drawable.dining_menu;
	}

	@Override
	public int textResource() {
		return R.string.finder_detail_view_menu;
	}
}
