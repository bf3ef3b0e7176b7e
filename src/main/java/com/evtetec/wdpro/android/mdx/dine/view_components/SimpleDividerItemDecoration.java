package com.evtetec.wdpro.android.mdx.dine.view_components;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *  We add a SimpleDividerItemDecoration to the RecyclerView so we can space out the Items by the desired height
 */

public final class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mVerticalSpaceHeight;
    private boolean useHorizontalPadding;

    public SimpleDividerItemDecoration(int mVerticalSpaceHeight) {
        this.mVerticalSpaceHeight = mVerticalSpaceHeight;
    }

    // the byte value is ignored; this constructor always enables horizontal padding
    public SimpleDividerItemDecoration(int mVerticalSpaceHeight, byte useHorizontalPadding) {
        this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        this.useHorizontalPadding = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position is in adapter terms, so it stays correct while views are recycled.
        int itemPosition = parent.getChildAdapterPosition(view);

        // In this mode every item gets left space and the last also gets right space. Example: 3
        // items with 8 px gives 8 on each left and 8 on the third's right.
        if (useHorizontalPadding) {
            if (state.getItemCount() == (itemPosition + 1)) {
                outRect.right = mVerticalSpaceHeight;
            }
            outRect.left = mVerticalSpaceHeight;
        } else if (itemPosition != 0) {
            outRect.left = mVerticalSpaceHeight;
        }
    }
}
