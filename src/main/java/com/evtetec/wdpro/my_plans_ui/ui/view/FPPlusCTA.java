/*
 * Supplies the drawable, label and accessibility string for the FPPlus CallToAction. It resolves
 * the destination through an injected FPPlusCTANavigationEntry and records a GetFP analytics
 * action on each request.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FPPlusCTA extends CallToAction {

	private final FPPlusCTANavigationEntry fpPlusCTANavigationEntry;

	private final AnalyticsHelper analyticsHelper;

	/**
	 * The actual destination comes from whatever implementation is bound for this interface.
	 */
	public interface FPPlusCTANavigationEntry {

		public NavigationEntry<?> getNavigationEntry();

	}

	@Inject
	public FPPlusCTA(FPPlusCTANavigationEntry fpPlusCTANavigationEntry,
			AnalyticsHelper analyticsHelper) {
		this.fpPlusCTANavigationEntry = fpPlusCTANavigationEntry;
		this.analyticsHelper = analyticsHelper;
	}

	@Override
	public int iconResource() {
		return R.drawable.ic_cta_fastpass;
	}

	@Override
	public int textResource() {
		return R.string.fast_pass_plus_cta_txt;
	}

	@Override
	public int contentDescriptionResource() {
		return R.string.accessibility_fast_pass_plus_cta_txt;
	}

	@Override
	public NavigationEntry<?> getNavigationEntry() {
		// The action is tracked before the delegate runs. Calling this method for any reason other
		// than a user choice still records an event.
		analyticsHelper.trackAction("GetFP",
				MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
		return fpPlusCTANavigationEntry.getNavigationEntry();
	}
}
