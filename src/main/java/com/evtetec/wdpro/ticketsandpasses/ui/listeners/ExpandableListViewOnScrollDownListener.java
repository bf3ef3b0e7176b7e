package com.evtetec.wdpro.ticketsandpasses.ui.listeners;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener that detects, from the top position of the first visible child,
 * whether the user scrolls the list down past a threshold or brings it back to the top,
 * and notifies the {@link OnScrollDownListener} accordingly.
 */
public final class ExpandableListViewOnScrollDownListener implements AbsListView.OnScrollListener {
    private static final int ITEM_EMPTY_COUNT = 0;
    private static final int SCROLL_DETECTION_THRESHOLD = 10;
    private static final int INITIAL_Y_POSITION = 0;

    private OnScrollDownListener listener;
    private int scrollState;
    private int yPosition;

    public ExpandableListViewOnScrollDownListener(OnScrollDownListener listener) {
        this.listener = listener;
    }

    /**
     * Set scroll state
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * While the user scrolls or flings, notifies a scroll down or the list reaching its top.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // INITIAL_Y_POSITION also serves as child index 0, the first visible row. With no children
        // this is null and nothing is reported.
        final View child = view.getChildAt(INITIAL_Y_POSITION);
        if (listener != null && child != null && totalItemCount > ITEM_EMPTY_COUNT) {
            int position = child.getTop();
            // A scroll down needs the first row more than 10 px above the list top and more than
            // 10 px above its last seen top, e.g. -35 after -20.
            boolean isScrollDown = (position + SCROLL_DETECTION_THRESHOLD) < INITIAL_Y_POSITION
                    && position < (yPosition - SCROLL_DETECTION_THRESHOLD);
            boolean isOnTop = position == INITIAL_Y_POSITION;
            // The baseline updates on every callback, even when no scroll state applies.
            yPosition = position;

            // Only touch scrolls and flings notify. Idle callbacks only update the baseline.
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                case SCROLL_STATE_TOUCH_SCROLL:
                    if (isScrollDown) {
                        listener.onExpandableListViewScrollDown();
                    } else if (isOnTop) {
                        listener.onExpandableListViewOnTop();
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
