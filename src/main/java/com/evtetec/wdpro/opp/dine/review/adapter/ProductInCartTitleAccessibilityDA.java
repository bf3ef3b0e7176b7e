/*
 * Sets the spoken description for the title row of a cart entry that has modifiers. The
 * description is the product title, then its price as phrased by AccessibilityUtil, then a header
 * suffix, all set on the row's container. It expects the holder made by ProductInCartTitleDA and a
 * CartEntryTitleRecyclerModel.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryTitleRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * Delegate Adapter for the Title item for product in cart on the Review Screen.
 */
public final class ProductInCartTitleAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ProductInCartTitleDA.ProductInCartTitleViewHolder viewHolder =
                (ProductInCartTitleDA.ProductInCartTitleViewHolder) holder;
        CartEntryTitleRecyclerModel cartTitleModel = (CartEntryTitleRecyclerModel) item;

        Context context = viewHolder.itemView.getContext();
        ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(context);
        contentDescription.append(cartTitleModel.title);
        // The builder is reassigned because appendPriceDescription returns the one to continue
        // with. The header suffix is appended after the price so that it ends the description.
        contentDescription = AccessibilityUtil.appendPriceDescription(context, contentDescription,
                cartTitleModel.price, true);
        contentDescription.appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);
        viewHolder.container.setContentDescription(contentDescription.toString());
    }
}
