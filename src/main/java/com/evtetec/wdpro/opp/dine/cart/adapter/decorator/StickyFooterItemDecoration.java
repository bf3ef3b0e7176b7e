package com.evtetec.wdpro.opp.dine.cart.adapter.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the last row of the adapter (the footer) at the bottom of the list when the rows above it
 * leave room: the footer is pushed down by the free height. When the rows fill the list, the footer
 * simply follows them.
 */
public final class StickyFooterItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView.Adapter adapter;

    public StickyFooterItemDecoration(final RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position != adapter.getItemCount() - 1) {
            return;
        }
        // The free height can only be known when every row is laid out, that is when the first
        // row is shown too.
        final View firstChild = parent.getChildAt(0);
        if (firstChild == null || (firstChild != view && parent.getChildAdapterPosition(firstChild) != 0)) {
            return;
        }
        int rowsHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (child != view) {
                rowsHeight += child.getHeight();
            }
        }
        if (view.getMeasuredHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        final int freeHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom()
                - rowsHeight - view.getMeasuredHeight();
        outRect.top = Math.max(0, freeHeight);
    }
}
