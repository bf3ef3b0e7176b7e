/*
 * Draws the line_divider drawable over a RecyclerView's attached children. HORIZONTAL, the
 * default, draws a line under each child across the parent's width, less its padding and the extra
 * insets. VERTICAL draws a line between each pair of neighbouring children across the parent's
 * height. Extra insets are given in dp and stored in pixels. avoidLastDividerItem decides whether
 * the last attached child gets a line in horizontal mode.
 */
package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.evtetec.wdpro.support.R;

/**
 * RecyclerView decoration that draws line dividers between items, horizontally or vertically.
 */
public class LineDividerItemDecoration extends RecyclerView.ItemDecoration {

    protected static final int AVOID_LAST_DIVIDER_ITEM = 1;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    private static final float ROUND_UP_VALUE = 0.5f;

    /**
     * The {@link Drawable} used for drawing dividers in the item view.
     */
    protected Drawable mDivider;

    /**
     * A pixel inset taken from the left in horizontal mode and from the top in vertical mode; the
     * right/bottom inset below mirrors it.
     */
    protected int mExtraPaddingLeftOrTop = 0;

    protected int mExtraPaddingRightOrBottom = 0;

    /**
     * Number of lines to be deducted (from below) to consider when drawing dividers between the adapter items (sized 1 if enabled, 0 if not). Default value is 1.
     */
    private int avoidLastDividerItem = 1;

    public enum LineDividerOrientation {

        VERTICAL,

        HORIZONTAL
    }

    private LineDividerOrientation lineDividerOrientation = LineDividerOrientation.HORIZONTAL;

    /**
     * Instantiate a LineDividerItemDecoration for use as a RecyclerView decoration
     *
     * @param context used to fetch the line divider drawable
     */
    public LineDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    public LineDividerItemDecoration(Context context, int leftOrTopExtraPadding, int rightOrBottomExtraPadding) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        mExtraPaddingLeftOrTop = dpToPx(leftOrTopExtraPadding);
        mExtraPaddingRightOrBottom = dpToPx(rightOrBottomExtraPadding);
    }

    /**
     * Chains to the one-argument constructor, so this orientation comes with no extra insets.
     */
    public LineDividerItemDecoration(Context context, LineDividerOrientation lineDividerOrientation) {
        this(context);
        this.lineDividerOrientation = lineDividerOrientation;
    }

    /**
     * Any byte selects this overload, which gives 16 dp insets at both ends and also draws a line
     * under the last child.
     */
    public LineDividerItemDecoration(Context context, byte lastItemNotAvoided) {
        this(context, 16, 16);
        avoidLastDividerItem = 0;
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        switch (lineDividerOrientation) {
            case VERTICAL:
                drawVerticalDivider(c, parent);
                break;
            case HORIZONTAL:
                int dividerLeft = parent.getPaddingLeft() + mExtraPaddingLeftOrTop;
                int dividerRight = parent.getWidth() - parent.getPaddingRight() - mExtraPaddingRightOrBottom;
                final int childCount = parent.getChildCount();
                // The loop bound excludes the last avoidLastDividerItem children. For example, 5
                // children with a value of 1 draw lines under children 0 to 3. With no children,
                // nothing is drawn.
                for (int i = 0; i < childCount - avoidLastDividerItem; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Adding translationY makes the line follow items while they are animating.
                    // The line's thickness is the drawable's intrinsic height.
                    int dividerTop = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                    int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                    mDivider.draw(c);
                }
                break;
            default:
                break;
        }
    }


    protected void drawVerticalDivider(Canvas c, RecyclerView parent) {
        int dividerTop = parent.getPaddingTop() + mExtraPaddingLeftOrTop;
        int dividerBottom = parent.getHeight() - parent.getPaddingBottom() - mExtraPaddingRightOrBottom;

        final int childCount = parent.getChildCount();
        // Lines here go only between pairs, so childCount - 1 is the bound whatever
        // avoidLastDividerItem holds.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            View nextChild = parent.getChildAt(i + 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts midway between this child's right edge and the next child's left
            // edge, plus the right margin. For example, edges at 100 and 120 with no margin give
            // 110. The drawable's intrinsic height is used as the line's width.
            int dividerLeft = (child.getRight() + nextChild.getLeft()) / 2 + params.rightMargin;
            int dividerRight = dividerLeft + mDivider.getIntrinsicHeight();
            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            mDivider.draw(c);
        }
    }

    /**
     * Uses the system display metrics rather than a Context's, so the conversion uses the device's
     * display density.
     */
    private static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + ROUND_UP_VALUE);
    }
}
