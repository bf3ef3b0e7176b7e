/*
 * Adds the stored margins around only the list item whose adapter view type marks the loader.
 * Every other item keeps the zero offsets that the base decoration call sets first.
 */
package com.evtetec.wdpro.my_plans_ui.ui.decorator;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class LoaderOffsetDecoration extends BaseOffsetDecoration {
    
    public LoaderOffsetDecoration(final Context context,
                                  @DimenRes int topOffset, @DimenRes int bottomOffset, @DimenRes int rightOffset, @DimenRes int leftOffset) {
        super(context, topOffset, bottomOffset, rightOffset, leftOffset);
    }
    
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Views without a valid layout position (-1) and positions beyond the adapter's current
        // item count are skipped before asking for a view type.
        int itemPosition = parent.getChildLayoutPosition(view);
        if (itemPosition >= 0 && itemPosition < parent.getAdapter().getItemCount()) {
            int viewType = parent.getAdapter().getItemViewType(itemPosition);
            // View type of the loader item
            if (5007 == viewType) {
                // Arguments go in Rect order (left, top, right, bottom), not the top, bottom,
                // right, left order the constructor takes.
                outRect.set(leftOffset, topOffset, rightOffset, bottomOffset);
            }
        }
    }
}
