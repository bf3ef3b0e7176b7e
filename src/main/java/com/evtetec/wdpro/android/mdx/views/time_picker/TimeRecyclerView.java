package com.evtetec.wdpro.android.mdx.views.time_picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list of times; its height is pinned to one row once the first row is laid out.
 * The behaviour is the dining time list's.
 */
public class TimeRecyclerView extends com.evtetec.wdpro.dine.view.TimeRecyclerView {

	public TimeRecyclerView(Context context) {
		super(context);
	}

	public TimeRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
