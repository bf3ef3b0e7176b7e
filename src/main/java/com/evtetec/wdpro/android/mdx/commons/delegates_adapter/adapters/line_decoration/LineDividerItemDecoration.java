/*
 * Draws a divider under list rows, after the children are drawn so the line sits on top of them.
 * For each laid-out child it asks the LineDecoratedAdapter whether that child's adapter position
 * takes a divider. The horizontal span comes from the list's padding plus the dp insets, which are
 * converted to pixels once at construction. One Drawable instance serves every row, with its
 * bounds reset before each draw.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.line_decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.evtetec.mdx.wdw.google.R;

/**
 * Draws a line divider below each row of a list for which the {@link LineDecoratedAdapter} asks
 * for one, inset by extra left and right padding given in dp.
 */
public final class LineDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final LineDecoratedAdapter adapter;
    private final int extraPaddingLeft;
    private final int extraPaddingRight;

    public LineDividerItemDecoration(Context context, LineDecoratedAdapter adapter, int paddingLeftDp, int paddingRightDp) {
        // A single drawable is shared by all rows; only its bounds change between draw calls.
        this.divider = context.getResources().getDrawable(R.drawable.line_divider);
        this.adapter = adapter;
        // Insets are kept in pixels; for example, 16 dp on a display with density 2.0 gives 32 px.
        this.extraPaddingLeft = dpToPx(context, paddingLeftDp);
        this.extraPaddingRight = dpToPx(context, paddingRightDp);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int dividerLeft = parent.getPaddingLeft() + extraPaddingLeft;
        // The right edge is measured back from the list's width; for example, width 1080, right
        // padding 0 and an extra inset of 32 give 1048.
        final int dividerRight = parent.getWidth() - parent.getPaddingRight() - extraPaddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // A child with no adapter position is skipped, so the adapter is only asked about real
            // positions.
            if (position == RecyclerView.NO_POSITION || !adapter.addLineDivider(position)) {
                continue;
            }
            // The cast holds because RecyclerView children carry RecyclerView.LayoutParams.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Follows the child while it animates.
            final int dividerTop = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            // For example, child bottom 200, bottom margin 0, translation 0 and intrinsic height 2
            // give a divider from y 200 to 202.
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerTop + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }

    /**
     * The result is rounded rather than truncated, so 1 dp at density 1.5 becomes 2 px.
     */
    private static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
