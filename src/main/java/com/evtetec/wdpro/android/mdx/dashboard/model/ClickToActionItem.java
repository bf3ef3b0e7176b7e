/*
 * Wraps a list of DashboardCallToAction entries as one dashboard row with a fixed view type and
 * exposes only their CallToAction values.
 */
package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Model to keep a list of Call to actions to be used in Recyclerview.
 */
public final class ClickToActionItem implements RecyclerViewType {

	/**
	 * Stored as given, not copied, so later changes to the caller's list show here.
	 */
	public final List<DashboardCallToAction> actionList;

	public ClickToActionItem(final List<DashboardCallToAction> actionList) {
		this.actionList = actionList;
	}

	@Override
	public int getViewType() {
		return 15008;
	}

	public List<CallToAction> getActionList() {

		// Each call builds a new snapshot. ImmutableList.copyOf throws on a null element, so every
		// entry needs a non-null callToAction.
		return ImmutableList.copyOf( FluentIterable.from(this.actionList)
				.transform(
						new Function<DashboardCallToAction, CallToAction>() {
							@Override
							public CallToAction apply(
									final DashboardCallToAction dashboardCallToAction) {
								return dashboardCallToAction.callToAction;
							}
						}));
	}
}
