package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.evtetec.wdpro.support.views.CallToAction;

/**
 * Model item to associate a specific CallToAction with analytics data to track
 * in case the user clicks on it.
 */
public final class DashboardCallToAction {

	/**
	 * The CallToAction to display.
	 */
	final CallToAction callToAction;

	/**
	 * The analytics data to track.
	 */
	public final AnalyticsTrackModel analyticsTrackModel;

	/**
	 * Constructor.
	 * 
	 * @param callToAction
	 *            the call to action to display.
	 * @param analyticsTrackModel
	 *            the action to track analytical data.
	 */
	public DashboardCallToAction(final CallToAction callToAction,
			final AnalyticsTrackModel analyticsTrackModel) {
		// callToAction is package-private and is read here by ClickToActionItem and
		// CallToActionMatchPredicate. analyticsTrackModel is public so click handlers can track
		// it.
		this.callToAction = callToAction;
		this.analyticsTrackModel = analyticsTrackModel;
	}
}
