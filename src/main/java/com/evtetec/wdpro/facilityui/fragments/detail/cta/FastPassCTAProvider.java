/*
 * Supplies the call-to-action for getting FastPass+ on a finder detail screen. getCTAs reads the
 * finder item from the view model and returns either an empty list or a one-element list holding a
 * FastPassCTA, which tracks the tap and opens the FastPass landing activity behind a login check.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class FastPassCTAProvider implements CTAProvider {
	private final Context context;
	private final FacilityUIAnalyticsTracker analyticsTracker;

	@Inject
	public FastPassCTAProvider(final Context context, final FacilityUIAnalyticsTracker analyticsTracker) {
		this.context = context;
		this.analyticsTracker = analyticsTracker;
	}

	@Override
	public List<CallToAction> getCTAs(final FinderDetailViewModel finderDetailViewModel) {
		final List<CallToAction> fastPassCtas = new ArrayList<CallToAction>();
		// Items without FastPass+ get an empty list rather than null.
		if (finderDetailViewModel.finderDetailModel.finderItem.hasFastPassPlus()) {
			fastPassCtas.add(new FastPassCTA(context, analyticsTracker, finderDetailViewModel));
		}
		return fastPassCtas;
	}

	public final static class FastPassCTA extends MdxIntentCallToAction {

		public FastPassCTA(final Context context, final FacilityUIAnalyticsTracker analyticsTracker,
				final FinderDetailViewModel finderDetailViewModel) {
			// Passing true turns on the login check in the navigation entry that the base class
			// builds; the action is tracked as "GetFP".
			super(context, FacilityTypeActionItems.GET_FAST_PASS_PLUS, analyticsTracker, finderDetailViewModel, true);
		}

		@Override
		public Intent getIntentAction() {
			return new Intent(context, FastPassLandingActivity.class);
		}
	}
}
