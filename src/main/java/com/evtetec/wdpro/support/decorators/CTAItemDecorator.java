/*
 * Draws a vertical line of the divider width and colour between neighbouring buttons of a
 * horizontal RecyclerView. getItemOffsets reserves the gap left of every item past the first, and
 * onDraw fills that same gap for each child on screen.
 */
package com.evtetec.wdpro.support.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.support.R;

/**
 * Separates the buttons of a call to action section with a thin vertical line.
 */
public final class CTAItemDecorator extends RecyclerView.ItemDecoration {

    private final Paint dividerPaint = new Paint();
    private final int dividerWidth;

    public CTAItemDecorator(Context context) {
        dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.cta_divider_width);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.cta_divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every button but the first leaves room for the line on its left.
        int position = parent.getChildAdapterPosition(view);
        // With a 2 px divider, items 1, 2 and onwards start 2 px after their left neighbour while
        // item 0 sits flush.
        outRect.set(position > 0 ? dividerWidth : 0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A child being removed reports position -1 and so gets no line, matching its zero
            // offset.
            if (parent.getChildAdapterPosition(child) > 0) {
                // The rectangle spans exactly the gap reserved by getItemOffsets, from the divider
                // width left of the child to its left edge.
                float left = child.getLeft() - dividerWidth;
                canvas.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), dividerPaint);
            }
        }
    }
}
