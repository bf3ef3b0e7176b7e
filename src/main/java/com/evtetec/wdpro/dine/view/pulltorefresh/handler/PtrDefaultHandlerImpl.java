package com.evtetec.wdpro.dine.view.pulltorefresh.handler;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

/**
 * A base implementation of {@link PtrHandler}
 */
public abstract class PtrDefaultHandlerImpl implements PtrHandler {

    public boolean mPullToRefreshEnabled = true;

    public final void setPullToRefreshEnabled(boolean pullToRefreshEnabled) {
        mPullToRefreshEnabled = pullToRefreshEnabled;
    }

    /**
     * the default implementation of {@link #checkCanDoRefresh(android.view.View)},
     * which checks whether the content can still scroll up.<br/>
     * A refresh is only possible when it cannot and pull to refresh is enabled.
     */
    @Override public final boolean checkCanDoRefresh(View frame) {
        boolean result;
        // View.canScrollVertically only exists from API 14, so older devices infer the scroll
        // state by hand.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if(frame instanceof AbsListView) {
                final AbsListView absListView = (AbsListView)frame;
                // A list counts as scrolled when a row other than the first is at the top or the
                // first child sits above the top padding; an empty list never counts as scrolled.
                result = absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 ||
                    absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                result = frame.getScrollY() > 0;
            }
        } else {
            // A direction of -1 asks whether the content can still scroll toward its top.
            result = frame.canScrollVertically(-1);
        }

        return !result && mPullToRefreshEnabled;

    }
}
