package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Footer at the end of Dashboard RecyclerVew.
 */
public final class FooterDashboardItem implements RecyclerViewType {

	/**
	 * Fixed view type, kept distinct from the other dashboard item types.
	 */
	@Override
	public int getViewType() {
		return 15009;
	}
}
