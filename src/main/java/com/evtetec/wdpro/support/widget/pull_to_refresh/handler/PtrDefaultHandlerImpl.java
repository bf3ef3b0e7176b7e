/*
 * Abstract pull-to-refresh handler base offering a static check that reports true only when the
 * content view cannot scroll any further up.
 */
package com.evtetec.wdpro.support.widget.pull_to_refresh.handler;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandlerImpl implements PtrHandler {
	private boolean pullToRefreshEnabled;

	public static boolean checkContentCanBePulledDown(View mContent) {
		boolean canBePulledDown = false;
		boolean can = false;
		// Before API 14 there is no canScrollVertically, so a list counts as scrolled when a row
		// above is hidden or its first child sits above the top padding.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (mContent instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) mContent;
				can = absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
			} else {
				can = mContent.getScrollY() > 0;
			}
		} else {
			can = mContent.canScrollVertically(-1);
		}
		if (!can) {
			canBePulledDown = true;
		}
		return canBePulledDown;
	}
}
