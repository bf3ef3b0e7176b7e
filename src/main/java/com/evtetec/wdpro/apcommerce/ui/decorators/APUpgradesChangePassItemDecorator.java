/*
 * Computes spacing for list items in a RecyclerView. Offsets are applied only to card item views;
 * header and footer views keep the base class offsets. The constructor resolves two dimension
 * resources to pixels once. getItemOffsets then reuses those cached margins on every layout pass,
 * giving the first card no side margins and the last card an extra bottom margin.
 */
package com.evtetec.wdpro.apcommerce.ui.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.apcommerce.ui.model.CardItemViewHolder;

/**
 * Handles item decorator based on the view and its position
 */
public final class APUpgradesChangePassItemDecorator extends RecyclerView.ItemDecoration {

    private static final int START_POSITION = 0;

    private int marginLastItemBottom;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;
    /**
     * Never assigned, so it keeps the int default of zero and every card's top offset is zero.
     */
    private int marginTop;

    public APUpgradesChangePassItemDecorator(Context context, int marginLateralRes, int lastItemBottomRes) {
        int marginLateral = context.getResources().getDimensionPixelOffset(marginLateralRes);

        this.marginLastItemBottom = context.getResources().getDimensionPixelOffset(lastItemBottomRes);
        this.marginBottom = 0;
        this.marginLeft = marginLateral;
        this.marginRight = marginLeft;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //don't adjust spacing on Header or FooterViews
        if (parent.getChildViewHolder(view) instanceof CardItemViewHolder) {
            int position = parent.getChildAdapterPosition(view); // eg: view position in the list
            int itemCount = state.getItemCount();   // This a count of the whole list
            int bottom = marginBottom;
            int top = marginTop;
            int left = marginLeft;
            int right = marginRight;
            // Example with a 16 px lateral margin in a three-card list: position 0 gets left and
            // right 0, positions 1 and 2 get 16 each, and position 2 also gets the last-item
            // bottom margin.
            if (position == START_POSITION) {
                left = 0;
                right = 0;
            }

            if (itemCount > 0 && position == itemCount - 1) {
                bottom = marginLastItemBottom;
            }
            outRect.set(left, top, right, bottom);
        }
    }

}
