/*
 * Vertical linear layout manager whose vertical scrolling can be switched off.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class ScrollableLayoutManager extends LinearLayoutManager {

	/**
	 * When false, canScrollVertically reports false, so the RecyclerView stops scrolling
	 * vertically until it is set back.
	 */
	public boolean scrollEnabled = true;

	public ScrollableLayoutManager(final Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	@Override
	public boolean canScrollVertically() {
		return scrollEnabled;
	}
}
