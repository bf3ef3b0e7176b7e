package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.base.Predicate;

/**
 * Guava Predicate to apply in a List of DashboardCallToAction to match
 * CallToActions when needed.
 */
public final class CallToActionMatchPredicate implements Predicate<DashboardCallToAction> {

	final ClickToActionItem clickToActionItem;

	final CallToAction callToAction;

	/**
	 * Constructor.
	 * 
	 * @param clickToActionItem
	 *            action item list.
	 * @param callToAction
	 *            action to match.
	 */
	public CallToActionMatchPredicate(
			final ClickToActionItem clickToActionItem,
			final CallToAction callToAction) {
		this.clickToActionItem = clickToActionItem;
		this.callToAction = callToAction;
	}

	/**
	 * Matches by equals on the wrapped CallToAction. An element whose callToAction is null throws
	 * NullPointerException, and a null target never matches under a standard equals.
	 */
	@Override
	public boolean apply(final DashboardCallToAction dashboardCallToAction) {
		return dashboardCallToAction.callToAction.equals(this.callToAction);
	}
}
