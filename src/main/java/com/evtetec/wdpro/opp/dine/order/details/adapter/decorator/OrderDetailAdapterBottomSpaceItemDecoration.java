/*
 * Adds a fixed bottom offset to the last adapter item only. This leaves extra space below the
 * final entry of the order detail list.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter.decorator;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.opp.dine.R;

public final class OrderDetailAdapterBottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int lastItemBottomMargin;

    public OrderDetailAdapterBottomSpaceItemDecoration(Resources resources) {

        // Read once at construction from the margin_xxxlarge dimension and rounded to whole
        // pixels.
        this.lastItemBottomMargin = resources.getDimensionPixelSize(R.dimen.margin_xxxlarge);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view,
                               final RecyclerView recyclerView,
                               final RecyclerView.State state) {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // With no attached children or an empty adapter, no position can match, so the offsets
        // stay untouched.
        if (recyclerView.getChildCount() > 0 && adapter.getItemCount() > 0) {

            int lastPosition = adapter.getItemCount() - 1;

            // With 5 items, lastPosition is 4, and only the view bound to position 4 gets the
            // margin. A view with no adapter position reports -1, which never matches.
            if (recyclerView.getChildAdapterPosition(view) == lastPosition) {

                outRect.bottom = lastItemBottomMargin;
            }
        }
    }
}
