package com.evtetec.wdpro.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This view will provide the base for the standard refresh layout setup used in MDX
 */

public class MdxStyleSwipeRefreshLayout extends BaseStyleSwipeRefreshLayout {
	
	/**
	 * Passes null attributes so both constructors reach the base class with false.
	 */
	public MdxStyleSwipeRefreshLayout(Context context) {
		this(context, null);
	}
	
	/**
	 * This two-argument form lets layout XML inflate the view.
	 */
	public MdxStyleSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs, false);
	}

}
