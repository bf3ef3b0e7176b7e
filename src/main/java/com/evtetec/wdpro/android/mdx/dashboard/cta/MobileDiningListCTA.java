/*
 * Supplies a dashboard call-to-action with an order-food icon and label. When asked for its
 * navigation entry, it records an analytics action and builds an intent for
 * MobileOrderFinderActivity that opens with a sliding-up animation.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.opp.activities.MobileOrderFinderActivity;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.collect.Maps;

import javax.inject.Inject;

/**
 * CTA that navigates to Mobile Dining Order experience
 */

public final class MobileDiningListCTA extends CallToAction {

	private final Context context;

	@Inject
	public MobileDiningListCTA(Context context) {
		this.context = context;
	}

	@Override
	public final int iconResource() {
		return R.drawable.ic_order_food;
	}

	@Override
	public final int textResource() {
		return R.string.mobile_order_dashboard_cta;
	}

	/**
	 * Each call logs the OrderFood action with link category Dashboard before the entry is built,
	 * so fetching the entry without navigating still counts. The cast requires the application
	 * context to be an MdxApplication; any other application class throws ClassCastException here.
	 */
	@Override
	public final NavigationEntry getNavigationEntry() {
		((MdxApplication) context.getApplicationContext()).analyticsHelper.trackAction(
				"OrderFood", Maps.immutableEntry("link.category",
						"Dashboard"));

		Intent intent = MobileOrderFinderActivity.createIntent(context,
				context.getString(R.string.mdx_mobile_order_dashboard_key));

		return new IntentNavigationEntry.Builder(intent).withAnimations(
				new SlidingUpAnimation()).build();
	}
}
