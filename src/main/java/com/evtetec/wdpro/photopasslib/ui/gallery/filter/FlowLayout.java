/*
 * Both passes walk the visible children with the same wrapping rule. onMeasure adds up row heights
 * to size the view, and onLayout repeats the walk against the width it was given to place each
 * child at its measured size. The two passes agree only because they share that rule, so a change
 * to one must be made to the other.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child doesn't
 * fit; used for the location buttons of the gallery filter.
 */
public class FlowLayout extends ViewGroup {

    private static final float DEFAULT_SPACING_DP = 8;

    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once, and the int cast truncates: 8 dp at density 1.33 is 10.64,
        // which becomes 10 px.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPACING_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        final int maxRight = widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final int childWidth = child.getMeasuredWidth();
            // A child that is first in its row is never moved, so a child wider than the row still
            // gets a row of its own. Example: width 300, no padding, spacing 16 and three children
            // 120 wide: x goes 0, 136, 272, and the third would end at 392 > 300, so it wraps.
            if (!unbounded && x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += childWidth;
            // Taken before the spacing is added, so no trailing gap counts toward the width.
            widest = Math.max(widest, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        final int height = y + rowHeight + getPaddingBottom();
        final int width = unbounded ? widest + getPaddingRight() : widthSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // Same rule as onMeasure, but always bounded, since the real width is known here.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
