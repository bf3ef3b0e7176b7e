/*
 * Sets the TalkBack description of a modifier row: the title's current text followed by a
 * sub-header suffix, then the modifier buttons' descriptions through AccessibilityUtil. It reads
 * the text the holder already shows, so it only gives the right result after the row's bind has
 * run. ProductDetailsAdapter registers it for required modifier rows and inline upsell rows, whose
 * holders both extend ProductModifierViewHolder.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class ModifierAccessibilityDA implements AccessibilityDelegateAdapter {
    
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ProductModifierViewHolder requiredViewHolder = (ProductModifierViewHolder) holder;

        Context context = requiredViewHolder.itemView.getContext();
        TextView textTitle = requiredViewHolder.getTextTitle();

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.append(textTitle.getText().toString())
                .appendWithSeparator(R.string.opp_dine_accessibility_sub_header_suffix);
        textTitle.setContentDescription(builder.builder);

        AccessibilityUtil.setDescriptionToModifiers(requiredViewHolder.containerModifiers);
    }
}
