package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Model item to show the title of a dashboard section.
 */
public final class TitleItem implements RecyclerViewType {

	/**
	 * Text to be shown as title.
	 */
	public final String title;

	/**
	 * Removes the line under the title.
	 */
	public final boolean removeLine;

	public TitleItem(final String title, final boolean removeLine) {
		this.title = title;
		this.removeLine = removeLine;
	}

	@Override
	public int getViewType() {
		return 15001;
	}

}
