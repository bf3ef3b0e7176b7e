/*
 * Turns vertical scroll changes from a ScrollViewMdx into hide and show callbacks for quick-return
 * controls. The constructor sets a pixel height from the chosen type, and half of that height is
 * the distance needed to hide. onScrollChanged sums each unbroken downward run and calls the
 * subclass's onHide or onShow when the state flips.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.evtetec.wdpro.park.R;

public abstract class QuickReturnScrollViewMdxListener implements ScrollViewMdx.OnScrollViewListener {

	public static final int HEADER_PLUS_ARROW = 1;
	public static final int HEADER = 2;
	public static final int ARROW = 3;
	private int scrolledDistance;
	private boolean controlsVisible = true;

	private int mToolbarHeight;

	/**
	 * An unknown type leaves mToolbarHeight at 0. In that case the second downward step in a row
	 * hides the controls.
	 */
	public QuickReturnScrollViewMdxListener(Context context, int type) {
		TypedValue tv;
		switch (type) {
		case HEADER_PLUS_ARROW:
			tv = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
			int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context
					.getResources().getDisplayMetrics());
			mToolbarHeight = actionBarHeight
					+ context.getResources().getDimensionPixelOffset(R.dimen.arrow_down_height);
			break;
		case HEADER:
			tv = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context
					.getResources().getDisplayMetrics());
			mToolbarHeight = actionBarHeight;
			break;
		case ARROW:
			mToolbarHeight = context.getResources().getDimensionPixelOffset(
					R.dimen.arrow_down_height);
			break;
		}
	}

	@Override
	public final void onScrollChanged(View v, int l, int currentVerticalScrollOrigin, int oldl,
			int previousVerticalScrollOrigin) {
		int dy = currentVerticalScrollOrigin - previousVerticalScrollOrigin;

		// Hiding needs more than half the height already summed before this step. With a height of
		// 112 px the limit is 56, so downward steps of 30 sum to 30 and then 60, and the third
		// downward step hides.
		if (dy > 0 && scrolledDistance > mToolbarHeight / 2 && controlsVisible) {
			onHide();
			controlsVisible = false;
			scrolledDistance = 0;
		} else if (dy < 0 && !controlsVisible) {
			onShow();
			controlsVisible = true;
			scrolledDistance = 0;
		}
		// Sums only while the view keeps scrolling down with the controls visible. Any other step,
		// including a zero step, clears the count.
		if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
			scrolledDistance += dy;
		} else {
			scrolledDistance = 0;
		}
	}

	public abstract void onHide();

	public abstract void onShow();

}
