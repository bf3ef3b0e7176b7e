package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Model item to show a title in a Header card in order to separate the list in sections for instance.
 */
public final class TitleItem implements RecyclerViewType {

	/**
	 * Text to be shown as title.
	 */
	public String title;

	/**
	 * Removes the line in the closing section of the cardview.
	 */
	public boolean removeLine;

	/**
	 * Item constructor.
	 * @param title the Text to be shown as tittle.
	 * @param removeLine if should hide the line in the closing section of the cardview.
	 */
	public TitleItem( final String title, final boolean removeLine ) {
		// Both fields are public and mutable, so the view must read them at bind time.
		this.title = title;
		this.removeLine = removeLine;
	}

	@Override
	public int getViewType() {
		// Fixed view type for section header cards.
		return 15001;
	}

}
