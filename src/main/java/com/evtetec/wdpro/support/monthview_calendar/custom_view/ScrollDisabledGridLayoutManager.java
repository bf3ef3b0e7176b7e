package com.evtetec.wdpro.support.monthview_calendar.custom_view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for a month grid that sits in a pager: the grid never scrolls itself, so
 * swipes go to the pager.
 */
public final class ScrollDisabledGridLayoutManager extends GridLayoutManager {

    public ScrollDisabledGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
