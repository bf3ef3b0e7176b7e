/*
 * Builds the spoken description of an optional modifier row: its title, a dropdown label, then
 * either the selected option's price or the model's price-or-detail text, then a button suffix. It
 * also describes the modifier buttons and stores the row's expanded flag as the item view's tag.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.OptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierItemRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * Provides Talk Back for optional modifier elements
 */
public final class OptionalModifierAccessibilityDA implements AccessibilityDelegateAdapter {


    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        OptionalModifiersDA.ViewHolder optionalHolder = (OptionalModifiersDA.ViewHolder) holder;
        OptionalModifierRecyclerModel optionalItem = (OptionalModifierRecyclerModel) item;
        Context context = optionalHolder.itemView.getContext();

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.append(optionalItem.title).append(R.string.opp_dine_accessibility_dropdown);
        ProductModifierItemRecyclerModel modifier = optionalItem.getSelectedModifier();
        //Selection
        if (null != modifier && modifier.price > 0) {
            // The returned builder is kept, so the appends that follow go to it.
            builder = AccessibilityUtil.appendPriceDescription(context, builder, modifier.price, true);
        } else {//No Selection
            builder.appendWithSeparator(optionalItem.getPriceOrDetail(context));
        }
        builder.appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
        optionalHolder.itemView.setContentDescription(builder.builder);

        AccessibilityUtil.setDescriptionToModifiers(optionalHolder.containerModifiers);

        // This tag is used to indicates if the expand_container is expanded/collapsed
        optionalHolder.itemView.setTag(optionalItem.expanded);
    }
}
