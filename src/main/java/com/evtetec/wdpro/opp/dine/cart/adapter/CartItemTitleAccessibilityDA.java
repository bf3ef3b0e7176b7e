/*
 * Builds the spoken description for a cart item title row from the model's title and, when shown,
 * its price. The description ends with a button suffix and is attached to the title container of
 * CartItemTitleDA's holder.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.CartItemTitleRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class CartItemTitleAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        CartItemTitleDA.CartItemTitleViewHolder viewHolder = (CartItemTitleDA.CartItemTitleViewHolder)holder;
        CartItemTitleRecyclerModel model = (CartItemTitleRecyclerModel) item;

        Context context = viewHolder.itemView.getContext();
        ContentDescriptionBuilder cartItemTitleContentDescription = new ContentDescriptionBuilder(context)
            .append(model.title);
        // The price is spoken only when displayPrice is true. This matches CartItemTitleDA, which
        // hides the price text otherwise.
        if (model.displayPrice) {
            cartItemTitleContentDescription = AccessibilityUtil.appendPriceDescription(
                context, cartItemTitleContentDescription, model.price, true);
        }
        // The button suffix is always added, because CartItemTitleDA makes every title row
        // clickable.
        cartItemTitleContentDescription.appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
        // The description goes on productTitleContainer rather than on itemView.
        viewHolder.productTitleContainer.setContentDescription(cartItemTitleContentDescription.builder);
    }

}
