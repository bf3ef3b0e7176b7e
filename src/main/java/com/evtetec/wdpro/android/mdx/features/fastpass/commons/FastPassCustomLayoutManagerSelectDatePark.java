/*
 * Layout manager whose smooth scroller snaps a target item flush to the top edge of the list, with
 * no margin. The parent class asks getSmoothScroller for a scroller when scrolling to a position,
 * and the scroller returned here computes the offset that moves the item's decorated top to zero.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassCustomLayoutManager;

/**
 * This class, together with TopSnappedSmoothScroller makes the scroll to position vertically.
 */
public class FastPassCustomLayoutManagerSelectDatePark extends FastPassCustomLayoutManager {

    public FastPassCustomLayoutManagerSelectDatePark(Context context, float speedPerPixel) {
        super(context, speedPerPixel);
    }

    public FastPassCustomLayoutManagerSelectDatePark(Context context, int orientation, boolean reverseLayout, float speedPerPixel) {
        super(context, orientation, reverseLayout, speedPerPixel);
    }

    @Override
    protected final LinearSmoothScroller getSmoothScroller() {
        // A new scroller is built for each request, using the context field inherited from the
        // parent.
        return new TopSnappedNoMarginSmoothScroller(context);
    }

    private final class TopSnappedNoMarginSmoothScroller extends TopSnappedSmoothScroller {
        public TopSnappedNoMarginSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final int calculateDyToMakeVisible(View view, int snapPreference) {
            // Returns 0 when the layout cannot scroll vertically; otherwise returns the negated
            // decorated top, ignoring snapPreference, e.g. an item at 300 px gives -300 and ends
            // at the top.
            if (!getLayoutManager().canScrollVertically()) {
                return 0;
            } else {
                return -getLayoutManager().getDecoratedTop(view);
            }
        }
    }
}
