/*
 * Builds the PhotoPass calls-to-action for a finder detail screen. getCTAs returns two entries
 * only when the item's facility type is PHOTO_PASS and an empty list for any other type. Both
 * entries extend MdxIntentCallToAction, so a tap tracks the action's analytics name and opens its
 * intent behind a login check.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassMemoryMakerNavigator;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassMainActivity;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides the Memory Maker and PhotoPass {@link com.evtetec.wdpro.support.views.CallToAction}s for PhotoPass
 * locations.
 */
public final class MemoryMakerCTAProvider implements CTAProvider {
	private final FacilityUIAnalyticsTracker analyticsTracker;
	private final Context context;

	@Inject
	public MemoryMakerCTAProvider(final Context context, final FacilityUIAnalyticsTracker analyticsTracker) {
		this.context = context;
		this.analyticsTracker = analyticsTracker;
	}

	@Override
	public List<CallToAction> getCTAs(final FinderDetailViewModel finderDetailViewModel) {
		final List<CallToAction> memoryMakerCTAs = new ArrayList<CallToAction>();
		final FinderItem finderItem = finderDetailViewModel.finderDetailModel.finderItem;
		// The result's order is fixed: the Buy Memory Maker entry comes first, then View Photos.
		if (finderItem.getFacilityType() == MDXFacilityType.PHOTO_PASS) {
			memoryMakerCTAs.add(new BuyMemoryMakerCTA(context, analyticsTracker, finderDetailViewModel));
			memoryMakerCTAs.add(new ViewPhotosCTA(context, analyticsTracker, finderDetailViewModel));
		}
		return memoryMakerCTAs;
	}

	public final static class ViewPhotosCTA extends MdxIntentCallToAction {

		public ViewPhotosCTA(final Context context, final FacilityUIAnalyticsTracker analyticsTracker,
				final FinderDetailViewModel finderDetailViewModel) {
			// Uses the VIEW_PHOTOS action, tracked as "ViewPhotos", with the login check on.
			super(context, FacilityTypeActionItems.VIEW_PHOTOS, analyticsTracker, finderDetailViewModel, true);
		}

		@Override
		public Intent getIntentAction() {
			// Opens the PhotoPass main activity directly, with no extras added.
			return new Intent(context, PhotoPassMainActivity.class);
		}
	}

	public final static class BuyMemoryMakerCTA extends MdxIntentCallToAction {

		public BuyMemoryMakerCTA(final Context context, final FacilityUIAnalyticsTracker analyticsTracker,
				final FinderDetailViewModel finderDetailViewModel) {
			// Uses BUY_MEMORY_MAKER, tracked as "BuyMM", with the login check on.
			super(context, FacilityTypeActionItems.BUY_MEMORY_MAKER, analyticsTracker, finderDetailViewModel, true);
		}

		@Override
		public Intent getIntentAction() {
			// The intent comes from PhotoPassMemoryMakerNavigator, called with null for both of
			// its last two arguments.
			return PhotoPassMemoryMakerNavigator.getIntent(context, null, null);
		}
	}
}
