package com.evtetec.wdpro.facilityui.fragments.detail.split;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The list of a split detail screen. While the list is split, touches that start on the
 * transparent row are not taken, so they reach the map drawn behind the list.
 */
public class SplitRecyclerView extends RecyclerView {

    /**
     * False while the list is split.
     */
    public boolean dispatch = true;

    /**
     * Whether the gesture under way started on the transparent row.
     */
    private boolean passingThrough;

    public SplitRecyclerView(Context context) {
        super(context);
    }

    public SplitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            passingThrough = !dispatch && isOnTransparentRow(event);
        }
        if (passingThrough) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isOnTransparentRow(MotionEvent event) {
        View child = findChildViewUnder(event.getX(), event.getY());
        return child != null && getChildViewHolder(child) instanceof TransparentDelegateAdapter.TransparentViewHolder;
    }
}
