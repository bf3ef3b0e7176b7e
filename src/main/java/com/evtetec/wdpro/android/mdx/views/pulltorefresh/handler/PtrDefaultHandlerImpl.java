package com.evtetec.wdpro.android.mdx.views.pulltorefresh.handler;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandlerImpl implements PtrHandler {
	/**
	 * Default implementation to check the can pull down state.
	 * 
	 * @param content
	 *            -- view to pull to refresh
	 * @return true if the content is scrolled to its top
	 */
	public static boolean checkContentCanBePulledDown(View content) {
		// View.canScrollVertically does not exist before API 14. A list counts as at the top when
		// it is empty, or when item 0 is first and its top is not above the top padding.
		if (Build.VERSION.SDK_INT < 14) {
			if (content instanceof AbsListView) {
				AbsListView absListView = (AbsListView) content;
				return !(absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
						.getPaddingTop()));
			} else {
				return content.getScrollY() <= 0;
			}
		} else {
			// A direction of -1 asks whether the view can still scroll up. If it cannot, it is at
			// the top.
			return !content.canScrollVertically(-1);
		}
	}

	private boolean mPullToRefreshEnabled = true;

	@Override
	public final boolean checkCanDoRefresh(View content) {
		// Refresh also requires mPullToRefreshEnabled, which starts as true.
		return checkContentCanBePulledDown(content) && mPullToRefreshEnabled;
	}
}
