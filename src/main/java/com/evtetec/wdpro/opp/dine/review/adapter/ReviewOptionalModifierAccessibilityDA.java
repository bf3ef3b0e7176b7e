/*
 * Sets the spoken description for an optional modifier row on its container. The description is
 * the modifier's label, followed by the price wording from AccessibilityUtil when the model has
 * price or detail text. It expects the holder made by ReviewOptionalModifierDA and a
 * ReceiptOptionalModifierRecyclerModel.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptOptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.Strings;

/**
 * Delegate Adapter for the optional modifiers item for product in cart on the Review Screen.
 */
public final class ReviewOptionalModifierAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ReviewOptionalModifierDA.ReviewOptionalModifierViewHolder viewHolder =
                (ReviewOptionalModifierDA.ReviewOptionalModifierViewHolder) holder;
        ReceiptOptionalModifierRecyclerModel model = (ReceiptOptionalModifierRecyclerModel) item;

        Context context = viewHolder.itemView.getContext();
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.append(model.getLabel(context));
        // The test reads the text from getPriceOrDetail, but the value spoken is model.price as
        // formatted by AccessibilityUtil. When the price or detail text is empty, only the label
        // is read.
        if (!Strings.isNullOrEmpty(model.getPriceOrDetail(context))) {
            builder = AccessibilityUtil.appendPriceDescription(context, builder, model.price, true);
        }
        viewHolder.container.setContentDescription(builder.toString());
    }
}
