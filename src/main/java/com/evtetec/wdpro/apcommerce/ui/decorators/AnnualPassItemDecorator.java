/*
 * Spaces every item in a RecyclerView. All items get equal lateral margins and a common top
 * margin, except the first item, which uses its own top margin. The last item gets a bottom margin
 * and all others get none. Four dimension resources are resolved to pixels once in the constructor
 * and reused on every layout pass.
 */
package com.evtetec.wdpro.apcommerce.ui.decorators;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class AnnualPassItemDecorator extends RecyclerView.ItemDecoration {

    private static final int START_POSITION = 0;

    private int marginLastItemBottom;
    private int marginFirstItemTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;
    private int marginTop;

    public AnnualPassItemDecorator(Context context, int marginTopRes, int marginLateralRes, int marginFirstItemTopRes,
                                   int marginLastItemBottomRes) {
        int marginLateral = context.getResources().getDimensionPixelOffset(marginLateralRes);

        this.marginLastItemBottom = context.getResources().getDimensionPixelOffset(marginLastItemBottomRes);
        this.marginFirstItemTop = context.getResources().getDimensionPixelOffset(marginFirstItemTopRes);
        this.marginTop = context.getResources().getDimensionPixelOffset(marginTopRes);
        this.marginBottom = 0;
        this.marginLeft = marginLateral;
        this.marginRight = marginLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // eg: view position in the list
        int itemCount = state.getItemCount();   // This a count of the whole list
        int bottom = marginBottom;
        int top = marginTop;
        int left = marginLeft;
        int right = marginRight;
        // In a one-item list, position 0 is also the last, so it takes both the first-item top
        // margin and the last-item bottom margin.
        if (position == START_POSITION) {
            top = marginFirstItemTop;
        }

        // The itemCount check keeps an empty list from matching, since itemCount - 1 would then be
        // -1, the value RecyclerView returns for a view with no adapter position.
        if (itemCount > 0 && position == itemCount - 1) {
            bottom = marginLastItemBottom;
        }
        outRect.set(left, top, right, bottom);
    }
}
