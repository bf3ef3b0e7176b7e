package com.evtetec.wdpro.base_sales_ui_lib.ui;

import android.widget.ScrollView;

/**
 * <p>
 * Simple runnable to be posted for a scrolling view, to move it to given absolute y-position.
 * </p>
 */
public final class ScrollToRunnable implements Runnable {

    final ScrollView scrollView;

    final int y;

    /**
     * Creates {@link Runnable} that scrolls the given scroll view to y-position.
     *
     * @param scrollView scrollable view
     * @param y position along y-axis to be scrolled
     */
    public ScrollToRunnable(ScrollView scrollView, int y) {
        this.scrollView = scrollView;
        this.y = y;
    }

    /**
     * Non-animated scroll, instant jump.
     */
    @Override
    public final void run() {
        // x is always 0, so any horizontal offset is reset. ScrollView clamps y to the scrollable
        // range.
        scrollView.scrollTo(0, y);
    }
}
