/*
 * Writes screen-reader descriptions for the three parts of a cart item footer: the total price
 * area, the delete control, and the quantity display. Each part gets its own
 * ContentDescriptionBuilder, which is attached to the matching view in CartItemFooterViewDA's
 * holder.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.CartItemFooterRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class CartItemFooterAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        CartItemFooterViewDA.CartItemFooterViewHolder viewHolder = (CartItemFooterViewDA.CartItemFooterViewHolder) holder;
        CartItemFooterRecyclerModel model = (CartItemFooterRecyclerModel) item;

        Context context = viewHolder.itemView.getContext();

        // Reads as the item name, then the subtotal label, then the spoken total price.
        ContentDescriptionBuilder totalPriceDescription = new ContentDescriptionBuilder(context)
                .append(model.name)
                .append(R.string.opp_dine_accessibility_subtotal);
        // The result of appendPriceDescription is reassigned, so later code uses whatever builder
        // it returns.
        totalPriceDescription = AccessibilityUtil.appendPriceDescription(
                context, totalPriceDescription, model.totalPrice, true);
        viewHolder.totalPriceContainer.setContentDescription(totalPriceDescription.builder);

        // Reads as the delete label, then the item name, then the button suffix. The suffix is
        // added with a separator so it is spoken as a separate phrase.
        ContentDescriptionBuilder deleteButtonDescription = new ContentDescriptionBuilder(context)
                .append(R.string.opp_dine_accessibility_delete)
                .append(model.name)
                .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
        viewHolder.deleteTextView.setContentDescription(deleteButtonDescription.builder);

        // The quantity is spoken as digits, followed by a suffix from a plural resource chosen by
        // that quantity. For example, 1 picks the singular suffix and 4 the plural one. No format
        // arguments are passed, so the suffix text is used as written.
        ContentDescriptionBuilder totalCountDescription = new ContentDescriptionBuilder(context)
                .append(String.valueOf(model.quantity))
                .append(context.getResources().getQuantityString(R.plurals.opp_dine_accessibility_item_suffix,
                        model.quantity))
                .append(R.string.opp_dine_accessibility_selected);
        viewHolder.totalItemCountView.setContentDescription(totalCountDescription.builder);
    }

}
