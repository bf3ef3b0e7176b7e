/*
 * Supplies RecyclerView item offsets: every item gets the configured right spacing with zero top,
 * bottom and left, except the item at adapter position zero, whose left offset is replaced by
 * leftFirstItem.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Decoration to add translate to items: left, top, right, bottom and a left override in case it is the first item, it
 * will be used.
 */
public final class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int leftFirstItem;
    private static final int ZERO = 0;

    public SpacesItemDecoration(final int leftFirstItem, final int right) {
        this.left = ZERO;
        this.top = ZERO;
        this.right = right;
        this.bottom = ZERO;
        this.leftFirstItem = leftFirstItem;
    }

    /**
     * The right offset stays zero, so only the first item is shifted.
     */
    public SpacesItemDecoration(final int leftFirstItem) {
        this.left = ZERO;
        this.top = ZERO;
        this.right = ZERO;
        this.bottom = ZERO;
        this.leftFirstItem = leftFirstItem;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view,
                                     final RecyclerView parent, final RecyclerView.State state) {
        outRect.left = left;
        outRect.top = top;
        outRect.right = right;
        outRect.bottom = bottom;
        // Example: with (16, 8) the first item gets left 16 and right 8, and the rest get left 0
        // and right 8; a view with no adapter position keeps left 0.
        if (parent.getChildAdapterPosition(view) == ZERO) {
            outRect.left = leftFirstItem;
        }
    }
}
