/*
 * Holds four pixel margins for item decorations that add space around chosen list items. The
 * margins are resolved once from dimension resources, and subclasses pick the items that receive
 * them.
 */
package com.evtetec.wdpro.my_plans_ui.ui.decorator;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class BaseOffsetDecoration extends RecyclerView.ItemDecoration {
    
    protected int topOffset;
    protected int bottomOffset;
    protected int rightOffset;
    protected int leftOffset;
    
    public BaseOffsetDecoration(@NonNull Context context, @DimenRes int topOffset, @DimenRes int bottomOffset,
            @DimenRes int rightOffset, @DimenRes int leftOffset) {
        // Each dimension id becomes whole pixels here, so layout passes do no resource lookups. A
        // missing resource id fails in the constructor, not during layout.
        this.topOffset = context.getResources().getDimensionPixelOffset(topOffset);
        this.bottomOffset = context.getResources().getDimensionPixelOffset(bottomOffset);
        this.rightOffset = context.getResources().getDimensionPixelOffset(rightOffset);
        this.leftOffset = context.getResources().getDimensionPixelOffset(leftOffset);
    }
    
}
