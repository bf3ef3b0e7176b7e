package com.evtetec.wdpro.android.mdx.dashboard.model;

import android.content.Intent;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Model to create a card in the Recyclerview that contains some text and a icon that click to an action.
 */
public final class SubtitleItem implements RecyclerViewType {

	/**
	 * Text constant.
	 */
	public final int text;

	/**
	 * Action to be executed when clicked.
	 */
	public final Intent targetIntent;

	/**
	 * implicit behaviour to track in case click on it.
	 */
	public AnalyticsTrackModel analyticsTrackModel;

	/**
	 * Constructor.
	 * @param text the text id to set in the item.
	 * @param targetIntent action to be executed in case click on it.
	 * @param analyticsTrackModel implicit behaviour to track in case click on it.
	 */
	public SubtitleItem(final int text,
                        final Intent targetIntent,
                        final AnalyticsTrackModel analyticsTrackModel) {
		// text holds a text id rather than the literal string.
		this.text = text;
		this.targetIntent = targetIntent;
        // analyticsTrackModel is the only non-final field, so it can be replaced after
        // construction.
        this.analyticsTrackModel = analyticsTrackModel;
	}

	@Override
	public int getViewType() {
		// Fixed view type for the subtitle card layout.
		return 15002;
	}
}
