/*
 * Gives the cart's upsell card a single spoken description. It names the offered product and its
 * price, then adds a button suffix and an upsell hint, and sets the result on the upsellCard view
 * of CartUpsellDA's holder.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.CartUpsellRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class CartUpsellAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        CartUpsellDA.CartUpsellViewHolder viewHolder = (CartUpsellDA.CartUpsellViewHolder)holder;
        CartUpsellRecyclerModel model = (CartUpsellRecyclerModel) item;

        Context context = viewHolder.itemView.getContext();
        ContentDescriptionBuilder upsellContentDescription = new ContentDescriptionBuilder(context);
        // The phrase order is: the optional label, the product name (with a separator), the word
        // for "for", and then the price appended below.
        upsellContentDescription
            .append(R.string.opp_dine_accessibility_optional)
            .appendWithSeparator(model.product.name)
            .append(R.string.opp_dine_accessibility_for);
        // This call passes false as the last argument, where the other cart descriptions pass
        // true. The returned builder replaces the local one.
        upsellContentDescription = AccessibilityUtil.appendPriceDescription(
            context, upsellContentDescription, model.product.price, false);
        // The button suffix and the hint are each added with a separator, so they are read as
        // separate phrases after the price.
        upsellContentDescription
            .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix)
            .appendWithSeparator(R.string.opp_dine_accessibility_upsell_hint);

        viewHolder.upsellCard.setContentDescription(upsellContentDescription.builder);
    }

}
