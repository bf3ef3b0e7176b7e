/*
 * Builds the spoken description for the summary row of a cart entry. It joins the quantity text, a
 * subtotal label and the price wording from AccessibilityUtil, and sets the result on the row's
 * container so the row is read as one unit. It expects the holder made by ProductInCartSummaryDA
 * and a CartEntrySummaryRecyclerModel.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntrySummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * Delegate Adapter for summary item of product in cart on the Review Screen.
 */
public final class ProductInCartSummaryAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ProductInCartSummaryDA.ProductInCartSummaryViewHolder viewHolder
                = (ProductInCartSummaryDA.ProductInCartSummaryViewHolder) holder;
        CartEntrySummaryRecyclerModel cartEntry = (CartEntrySummaryRecyclerModel) item;

        Context context = viewHolder.itemView.getContext();
        ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(context);
        // Uses the same quantity string resource as the visible row, filled through the context
        // with the quantity argument; the subtotal label follows after a separator.
        contentDescription
                .append(context.getString(R.string.opp_dine_review_cart_product_item_quantity_text,
                        cartEntry.quantity))
                .appendWithSeparator(R.string.opp_dine_accessibility_subtotal);
        // appendPriceDescription returns the builder to continue with, so the result is reassigned
        // before toString is read.
        contentDescription = AccessibilityUtil.appendPriceDescription(context, contentDescription,
                cartEntry.totalPrice, false);
        viewHolder.container.setContentDescription(contentDescription.toString());
    }
}
