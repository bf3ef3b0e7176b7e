/*
 * Hides and shows scrolling-linked controls. onHide fires once the list has scrolled down past
 * half a threshold height, and onShow fires on any upward scroll while hidden. The constructor
 * sets the threshold in pixels from the action bar size, the arrow height, or both, plus a
 * header_extra dimension. onScrolled keeps controlsVisible and a running distance in the current
 * direction.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.evtetec.wdpro.park.R;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Modes for the constructor: action bar plus arrow, action bar only, or arrow only.
     */
    public static final int HEADER_PLUS_ARROW = 1;
    public static final int HEADER = 2;
    public static final int ARROW = 3;
    /**
     * Threshold in pixels; half of it is the downward distance needed to hide.
     */
    private int mToolbarHeight;
    private boolean controlsVisible = true;
    /**
     * Distance scrolled toward the opposite state; it is reset on each toggle and on each change
     * of direction.
     */
    private int scrolledDistance = 0;


    /**
     * An unknown headerCondition leaves mToolbarHeight at 0, so the threshold is header_extra
     * alone.
     */
    public HidingScrollListener(Context context, int headerCondition) {
        TypedValue tv = new TypedValue();
        switch (headerCondition) {
            case HEADER_PLUS_ARROW:
                // Resolves the theme's action bar size and converts it to pixels for the current
                // display.
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                mToolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
                mToolbarHeight += context.getResources().
                        getDimensionPixelOffset(R.dimen.arrow_down_height);
                break;
            case HEADER:
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                mToolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
                break;
            case ARROW:
                mToolbarHeight = context.getResources().
                        getDimensionPixelOffset(R.dimen.arrow_down_height);
                break;
        }
        // Added in every mode.
        mToolbarHeight += context.getResources().
                getDimensionPixelOffset(com.evtetec.wdpro.my_plans_ui.R.dimen.header_extra);
    }


    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && scrolledDistance > mToolbarHeight / 2 && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (dy < 0 && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Accumulates only while moving toward the other state, so a change of direction restarts
        // the count.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        } else {
            scrolledDistance = 0;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

}
