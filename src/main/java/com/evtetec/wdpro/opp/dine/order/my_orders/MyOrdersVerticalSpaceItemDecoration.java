/*
 * Adds vertical spacing to My Orders list items: each item gets a bottom gap, and the first
 * adapter item also gets a larger top gap. Both sizes are read from dimension resources once, at
 * construction.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.opp.dine.R;

/**
 * {@link android.support.v7.widget.RecyclerView.ItemDecoration} to vertically separate
 * My Orders elements.
 */
public final class MyOrdersVerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int firstItemSpaceHeight;
    private final int verticalSpaceHeight;

    public MyOrdersVerticalSpaceItemDecoration(final Resources resources) {
        // Converted to whole pixels for the screen density once, not on each layout pass.
        this.firstItemSpaceHeight = resources.getDimensionPixelSize(R.dimen.margin_xxlarge);
        this.verticalSpaceHeight = resources.getDimensionPixelSize(R.dimen.margin_large);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {

        // Example: position 0 gets the xxlarge margin added on top and the large margin added
        // below; position 1 gets only the bottom gap. Adding to outRect keeps any offsets already
        // in it.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top += firstItemSpaceHeight;
        }
        outRect.bottom += verticalSpaceHeight;
    }
}
