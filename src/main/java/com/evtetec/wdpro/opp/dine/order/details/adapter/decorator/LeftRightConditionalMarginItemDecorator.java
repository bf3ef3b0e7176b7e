/*
 * Sets left and right offsets to one fixed pixel margin, read from a dimension resource at
 * construction. The margin goes on every item in the list except the notification warning banner,
 * which keeps full width.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter.decorator;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.opp.dine.order.details.adapter.OrderDetailNotificationWarningDA;

public final class LeftRightConditionalMarginItemDecorator extends RecyclerView.ItemDecoration {

    private final int leftRightMargin;

    public LeftRightConditionalMarginItemDecorator(Resources resources, @DimenRes int dimenResId) {

        // The resource is converted to whole pixels once here, so later changes to the resource or
        // configuration do not reach an existing instance.
        this.leftRightMargin = resources.getDimensionPixelSize(dimenResId);
    }

    // Puts left and right margin on every item, except notification banner item
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);

        // For the banner's view holder the offsets are left as RecyclerView passes them in,
        // normally zero.
        if (!(viewHolder instanceof OrderDetailNotificationWarningDA.NotificationWarningViewHolder)) {

            outRect.left = leftRightMargin;
            outRect.right = leftRightMargin;
        }
    }
}
