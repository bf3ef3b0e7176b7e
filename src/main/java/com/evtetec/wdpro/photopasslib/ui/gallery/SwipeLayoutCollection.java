/*
 * Fans every swipe-refresh call out to each wrapped layout, in the order given to the constructor.
 * Callers can drive several alternative layouts as one object without knowing which one is on
 * screen.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

import com.evtetec.wdpro.pulltorefresh.DisneySwipeRefreshLayout;
import com.google.common.collect.ImmutableList;

/**
 * Use this to provide a single DisneySwipeRefreshLayout interface to multiple alternative
 * DisneySwipeRefreshLayout instances.
 */
public final class SwipeLayoutCollection implements DisneySwipeRefreshLayout {
    final private ImmutableList<DisneySwipeRefreshLayout> swipeRefreshLayouts;

    public SwipeLayoutCollection(final DisneySwipeRefreshLayout... swipeRefreshLayouts) {
        // ImmutableList.copyOf snapshots the varargs array, so later changes to the array have no
        // effect; it rejects null elements with a NullPointerException.
        this.swipeRefreshLayouts = ImmutableList.copyOf(swipeRefreshLayouts);
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        for (DisneySwipeRefreshLayout swipeRefreshLayout : swipeRefreshLayouts) {
            // The same listener is registered on every layout, so a pull on any of them starts the
            // same refresh.
            swipeRefreshLayout.setOnRefreshListener(listener);
        }
    }

    @Override
    public void setDisplayText(final String text) {
        for (DisneySwipeRefreshLayout swipeRefreshLayout : swipeRefreshLayouts) {
            swipeRefreshLayout.setDisplayText(text);
        }
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        for (DisneySwipeRefreshLayout swipeRefreshLayout : swipeRefreshLayouts) {
            // The refreshing state is applied to all layouts, which keeps hidden alternatives in
            // step with the visible one.
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        for (DisneySwipeRefreshLayout swipeRefreshLayout : swipeRefreshLayouts) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void setColorScheme(final int colorRes1, final int colorRes2,
                               final int colorRes3, final int colorRes4) {
        for (DisneySwipeRefreshLayout swipeRefreshLayout : swipeRefreshLayouts) {
            swipeRefreshLayout.setColorScheme(colorRes1, colorRes2, colorRes3, colorRes4);
        }
    }

    @Override
    public void setTopOffset(int topOffset) {
        for (DisneySwipeRefreshLayout swipeRefreshLayout : swipeRefreshLayouts) {
            swipeRefreshLayout.setTopOffset(topOffset);
        }
    }
}
