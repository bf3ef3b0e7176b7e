/*
 * Makes every smooth scroll started through this layout manager move at a fixed speed per inch and
 * stop with the target item aligned to the start of the list.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.split;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * Custom LayoutManager, used for smooth scroll speed.
 */
public class SplitLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds needed to scroll one inch. At 160 dpi, 100 / 160 = 0.625 ms per pixel, so an
     * 800-pixel scroll takes about 500 ms.
     */
    private float MILLISECONDS_PER_INCH = 100f;

    public SplitLinearLayoutManager(Context context) {
        super(context);
    }

    public SplitLinearLayoutManager(Context context, int orientation,
            boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SplitLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Direction toward the target comes from this layout manager's own
                        // computation.
                        return SplitLinearLayoutManager.this.computeScrollVectorForPosition(
                                targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        // SNAP_TO_START aligns the target's top edge with the top of the list when
                        // the scroll ends, instead of stopping as soon as the target becomes
                        // visible.
                        return SNAP_TO_START;
                    }

                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }


}
