/*
 * A LinearLayoutManager whose smooth scrolls bring the target item to the start edge, at a speed
 * set by speedPerPixel, shifted by extra pixels held in additionalXScrollToAdd and
 * additionalYScrollToAdd. smoothScrollToPosition takes a scroller from getSmoothScroller, which
 * subclasses can override. The inner TopSnappedSmoothScroller reads the outer manager's speed and
 * offsets. onLayoutChildren drops any IndexOutOfBoundsException thrown by the base layout pass.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class FastPassCustomLayoutManager extends LinearLayoutManager {

    protected Context context;

    private static final int POSITIVE_SCROLL = 1;
    private static final int NEGATIVE_SCROLL = -1;

    /**
     * Public so callers can set it; this many pixels are added to every horizontal distance the
     * snapped scroller computes.
     */
    public int additionalXScrollToAdd;
    private int additionalYScrollToAdd;
    private final float speedPerPixel;

    public FastPassCustomLayoutManager(Context context, float speedPerPixel) {
        super(context);
        this.context = context;
        this.speedPerPixel = speedPerPixel;
        additionalXScrollToAdd = 0;
        additionalYScrollToAdd = 0;
    }

    /**
     * This constructor leaves both offsets at the int default of 0, which matches the explicit
     * assignments in the other constructor.
     */
    public FastPassCustomLayoutManager(Context context, int orientation, boolean reverseLayout, float speedPerPixel) {
        super(context, orientation, reverseLayout);
        this.context = context;
        this.speedPerPixel = speedPerPixel;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int currentPosition) {
        // startSmoothScroll stops any scroller that is running, so the top-snapped scroller
        // started below replaces the one the super call starts.
        super.smoothScrollToPosition(recyclerView, state, currentPosition);
        LinearSmoothScroller linearSmoothScroller = getSmoothScroller();
        linearSmoothScroller.setTargetPosition(currentPosition);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Subclasses can override this to supply a different LinearSmoothScroller to
     * smoothScrollToPosition.
     */
    protected LinearSmoothScroller getSmoothScroller() {
        return new TopSnappedSmoothScroller(context);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When an IndexOutOfBoundsException is thrown, this layout pass ends as far as the base
        // class got, and no error reaches the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignore) { }
    }

    public class TopSnappedSmoothScroller extends LinearSmoothScroller {

        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final PointF computeScrollVectorForPosition(int targetPosition) {
            // With no children attached there is no reference position, so no direction can be
            // given yet.
            if (getChildCount() == 0) {
                return null;
            }
            final int firstChildPos = getPosition(getChildAt(0));
            // If the first attached child is position 5, a target of 2 gives -1 (toward the
            // start), and any target of 5 or more gives +1.
            final int direction = targetPosition < firstChildPos ? NEGATIVE_SCROLL : POSITIVE_SCROLL;
            if (((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                return new PointF(direction, 0);
            } else {
                return new PointF(0, direction);
            }
        }

        @Override
        protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The result is milliseconds per pixel. A speedPerPixel of 100 on a 400 dpi screen
            // gives 0.25 ms per pixel, so a larger speedPerPixel gives a slower scroll.
            return speedPerPixel / displayMetrics.densityDpi;
        }

        @Override
        protected final int getVerticalSnapPreference() {
            // SNAP_TO_START lines the target's start edge up with the start of the list, on both
            // axes.
            return SNAP_TO_START;
        }

        @Override
        protected final int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public final int calculateDxToMakeVisible(View view , int snapPreference) {
            // A base distance of -300 with additionalXScrollToAdd at 20 scrolls -280, so the item
            // stops 20 pixels short of the start edge.
            return super.calculateDxToMakeVisible(view, snapPreference) + additionalXScrollToAdd;
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            return super.calculateDyToMakeVisible(view, snapPreference) + additionalYScrollToAdd;
        }
    }
}
