package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child doesn't
 * fit (the dining start-time chips, the selected facets). The layout itself is the gallery
 * filter's flow layout.
 */
public class FlowLayout extends com.evtetec.wdpro.photopasslib.ui.gallery.filter.FlowLayout {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
