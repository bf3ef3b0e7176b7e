/*
 * Scroll callback that shows or hides a navigation bar as a RecyclerView scrolls. It keeps its
 * visibility flag and accumulated distance in a shared QuickReturnScrollManager, and calls the
 * visibility listener only when that flag flips.
 */
package com.evtetec.wdpro.android.mdx.dine.view_components;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * WHY: this class is responsible for appropriately handling a navigation bar on the {@link android.support.v7.widget.RecyclerView.OnScrollListener}
 */

public final class QuickReturnRecyclerScrollListener extends RecyclerView.OnScrollListener {

    final QuickReturnScrollManager scrollManager;
    final QuickReturnScrollManager.SnowballHeaderVisibilityListener listener;

    public QuickReturnRecyclerScrollListener(QuickReturnScrollManager scrollManager, 
    		QuickReturnScrollManager.SnowballHeaderVisibilityListener listener) {
        this.scrollManager = scrollManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        
        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Returns -1 when no item is visible, which takes the else branch below.
        int position = layoutManager.findFirstVisibleItemPosition();
        
        boolean isZeroElement = position == 0;
        
        QuickReturnScrollManager manager = this.scrollManager;
        QuickReturnScrollManager.SnowballHeaderVisibilityListener listener = this.listener;
        
        // With the first item in view the bar is always shown. The distance is not reset here.
        if(isZeroElement) {
            if (!manager.mControlsVisible) {
                listener.onShow();
                manager.mControlsVisible = true;
            }
        } else {
            // 20 is the scroll distance that toggles the navigation bar
            if (manager.mScrolledDistance > 20.0F && manager.mControlsVisible) {
                // The threshold is checked before this event's dy is added. From visible, dy of 8
                // three times gives 24, and the bar hides on the fourth event, which resets the
                // distance to 0.
                listener.onHide();
                manager.mControlsVisible = false;
                manager.mScrolledDistance = 0;
            } else if (manager.mScrolledDistance < -20.0F && !manager.mControlsVisible) {
                listener.onShow();
                manager.mControlsVisible = true;
                manager.mScrolledDistance = 0;
            }
            
            // Distance accumulates only in the direction that would toggle the bar, downward while
            // shown and upward while hidden. Reversing direction therefore leaves the count as it
            // was.
            if((manager.mControlsVisible && dy>0) || (!manager.mControlsVisible && dy<0)) {
                manager.mScrolledDistance += dy;
            }
        }
    }
}
