package com.evtetec.wdpro.opp.dine.product.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.opp.dine.R;

/**
 * ItemDecoration implementation that draws a divider below items, skipping customizations header and optional
 * modifier items as well as items followed by one of them.
 */
public final class ProductLineDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalPadding;
    private Drawable dividerDrawable;

    /**
     * Initialize a new ProductLineDividerItemDecoration.
     * 
     * @param context Context
     * @param padding the desired padding for the line divider, in dp.
     */
    public ProductLineDividerItemDecoration(Context context, int padding) {
        super();
        dividerDrawable = context.getResources().getDrawable(R.drawable.line_divider);
        // dp to px
        this.horizontalPadding = (int) (padding * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Draw a horizontal line under each item view, except skipped items and items followed by a skipped one.
     *
     * @param c Canvas
     * @param parent RecyclerView
     * @param state RecyclerView.State
     */
    
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the content width, inset by the padding on both sides.
        int left = parent.getPaddingLeft() + horizontalPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - horizontalPadding;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            boolean isSkipCurrent = skipViewHolder(parent.getChildViewHolder(child));
            // Only attached children are checked, so the last visible child gets a divider unless
            // it is skipped itself.
            boolean isSkipNext = (i + 1 < childCount) && skipViewHolder(parent.getChildViewHolder(parent.getChildAt(i + 1)));

            if (!isSkipCurrent && !isSkipNext) {

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Translation is included so the line follows items while they animate.
                int top = child.getBottom() + params.bottomMargin +
                        Math.round(ViewCompat.getTranslationY(child));
                // The line height is the drawable's intrinsic height. It is drawn over the content
                // below without reserving space, because getItemOffsets is not overridden.
                int bottom = top + dividerDrawable.getIntrinsicHeight();

                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }

    /**
     * Return TRUE if View Holder's item needs to be skipped, FALSE otherwise.
     */
    private static boolean skipViewHolder(RecyclerView.ViewHolder holder) {
        return holder instanceof ProductCustomizationsHeaderDA.ViewHolder
                || holder instanceof OptionalModifiersDA.ViewHolder;
    }
}
