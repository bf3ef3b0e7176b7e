/*
 * Loader view that clears all padding right after either superclass constructor has run.
 */
package com.evtetec.wdpro.android.mdx.dine.view_components;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.wdpro.support.widget.Loader;

/**
 * Loader without padding
 */
@Deprecated
public class LoaderWithoutPadding extends Loader {
	public LoaderWithoutPadding(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public LoaderWithoutPadding(final Context context, final int distanceToBottomDp, final int[] paddingValues) {
		super(context, distanceToBottomDp, paddingValues);

		init();
	}

	private void init() {
		// Runs after super, so it overrides any padding the base constructors applied.
		setPadding(0,0,0,0);
	}
}
