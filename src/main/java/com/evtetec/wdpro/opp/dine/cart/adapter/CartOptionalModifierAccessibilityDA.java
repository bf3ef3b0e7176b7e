/*
 * Builds the spoken description for an optional modifier row in the cart: the modifier label, plus
 * its price when the model has price or detail text. The result is set on the whole item view of
 * CartOptionalModifierDA's holder.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptOptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.Strings;

public final class CartOptionalModifierAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        CartOptionalModifierDA.CartOptionalModifierViewHolder viewHolder = (CartOptionalModifierDA.CartOptionalModifierViewHolder)holder;
        ReceiptOptionalModifierRecyclerModel model = (ReceiptOptionalModifierRecyclerModel)item;

        Context context = viewHolder.itemView.getContext();
        ContentDescriptionBuilder optionalModifierContentDescription = new ContentDescriptionBuilder(context);
        optionalModifierContentDescription.append(model.getLabel(context));
        // The condition checks getPriceOrDetail, but the text spoken is model.price, formatted by
        // AccessibilityUtil. A row with empty price-or-detail text has only its label announced.
        if (!Strings.isNullOrEmpty(model.getPriceOrDetail(context))) {
            optionalModifierContentDescription = AccessibilityUtil.appendPriceDescription(
                context, optionalModifierContentDescription, model.price, true);
        }

        // The description goes on the whole row, which is also the click target set up in
        // CartOptionalModifierDA.
        viewHolder.itemView.setContentDescription(optionalModifierContentDescription.builder);
    }

}
