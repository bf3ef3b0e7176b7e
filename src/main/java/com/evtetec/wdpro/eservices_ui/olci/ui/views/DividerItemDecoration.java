/*
 * Adds a gap below each row except the last and draws the divider into that gap. getItemOffsets
 * reserves the divider's intrinsic height, and onDraw paints the drawable there across the list's
 * width, less the list padding and the given padding on each side. With five items, rows 0 to 3
 * get a divider and row 4 gets none.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable below every row of a vertical list but the last one, inset on both
 * sides by the given padding.
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Loaded once; its intrinsic height is used both as the gap and as the drawn height, so the
     * two always match.
     */
    private final Drawable divider;
    /**
     * Inset applied on both the left and right of every divider, in pixels.
     */
    private final int padding;

    public DividerItemDecoration(final Context context, final int dividerResId, final int padding) {
        this.divider = ContextCompat.getDrawable(context, dividerResId);
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows without an adapter position, such as rows being removed, get no gap.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        // The bounds are the same for every row, so they are computed once outside the loop.
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Applies the same rule as getItemOffsets, so a divider is drawn only where a gap was
            // reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin, where the gap from
            // getItemOffsets lies.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
