/*
 * Adds the stored margins around only the list item whose adapter view type marks the empty
 * screen. Every other item keeps the zero offsets set by the base call.
 */
package com.evtetec.wdpro.my_plans_ui.ui.decorator;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class EmptyOffsetDecoration extends BaseOffsetDecoration {
    
    public EmptyOffsetDecoration(final Context context,
            @DimenRes int topOffset, @DimenRes int bottomOffset, @DimenRes int rightOffset, @DimenRes int leftOffset) {
        super(context, topOffset, bottomOffset, rightOffset, leftOffset);
    }
    
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, 
            final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Layout position is -1 for a view without a valid position in this pass. The count check
        // stops getItemViewType from being asked about positions past the adapter's current data.
        int itemPosition = parent.getChildLayoutPosition(view);
        if (itemPosition >= 0 && itemPosition < parent.getAdapter().getItemCount()) {
            int viewType = parent.getAdapter().getItemViewType(itemPosition);
            // View type of the empty screen item
            if (5006 == viewType) {
                // Rect.set takes left, top, right, bottom, so the fields are reordered from the
                // constructor's top, bottom, right, left order.
                outRect.set(leftOffset, topOffset, rightOffset, bottomOffset);
            }
        }
    }
}
