/*
 * Gives a cart product row without modifiers two spoken descriptions, using the view holder from
 * ProductInCartDA. The title container reads the product title followed by a header suffix. The
 * quantity container reads the formatted quantity, a subtotal label, and then the product's total
 * price, which AccessibilityUtil.appendPriceDescription appends onto the same builder.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.review.adapter.ProductInCartDA;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class OrderDetailProductNoModifiersAccessibilityDA implements AccessibilityDelegateAdapter {
    @Override
    public final void onBindViewHolderAccessibility(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        // The holder must be a ProductInCartViewHolder and the item a CartEntryRecyclerModel, or
        // the casts throw ClassCastException.
        final ProductInCartDA.ProductInCartViewHolder productInCartViewHolder =
            (ProductInCartDA.ProductInCartViewHolder) holder;

        final CartEntryRecyclerModel recyclerModel =
            (CartEntryRecyclerModel) item;

        final View orderDetailProductNoModifiersTitleContainer =
            productInCartViewHolder.productTitleContainer;

        final Context context = orderDetailProductNoModifiersTitleContainer.getContext();

        ContentDescriptionBuilder headerContentDescriptionBuilder = new ContentDescriptionBuilder(context);
        final ContentDescriptionBuilder headerContentBuilder =
            headerContentDescriptionBuilder
                .append(recyclerModel.title)
                .appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);

        orderDetailProductNoModifiersTitleContainer.setContentDescription(headerContentBuilder.toString());

        final View orderDetailProductNoModifiersQuantityContainer =
            productInCartViewHolder.productQuantityContainer;

        // The builder starts without the price, so the price text lands after the subtotal label
        // and is read in the order quantity, subtotal, then price.
        ContentDescriptionBuilder productQuantityDescriptionBuilderWOPrice = new ContentDescriptionBuilder(context);
        final ContentDescriptionBuilder productQuantityContentBuilderWOPrice =
            productQuantityDescriptionBuilderWOPrice
                .append(context.getString(R.string.opp_dine_review_cart_product_item_quantity_text, recyclerModel.quantity))
                .appendWithSeparator(R.string.opp_dine_accessibility_subtotal);

        // The builder returned by the helper is the one converted to text, so anything the helper
        // adds reaches the description.
        final ContentDescriptionBuilder productQuantityContentDescriptionBuilder =
            AccessibilityUtil.appendPriceDescription(context, productQuantityContentBuilderWOPrice, recyclerModel.totalPrice, false);

        orderDetailProductNoModifiersQuantityContainer.setContentDescription(productQuantityContentDescriptionBuilder.toString());
    }
}
