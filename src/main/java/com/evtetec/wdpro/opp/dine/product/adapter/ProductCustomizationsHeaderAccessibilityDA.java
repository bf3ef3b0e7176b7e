/*
 * Describes the customizations header for TalkBack as a fixed header string, a button suffix, an
 * open or closed word and a matching hint, all picked from the model's expanded flag. The
 * description reflects the flag at bind time; the header's click handler flips the flag without
 * rebinding, so the spoken state updates only when the row is bound again.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.ProductCustomizationsHeaderRecyclerModel;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * Provides Talk Back for optional product modifier header elements
 */
public final class ProductCustomizationsHeaderAccessibilityDA implements AccessibilityDelegateAdapter {


    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ProductCustomizationsHeaderDA.ViewHolder customizationsHeaderViewHolder =
                (ProductCustomizationsHeaderDA.ViewHolder) holder;
        ProductCustomizationsHeaderRecyclerModel customizationsHeaderItem =
                (ProductCustomizationsHeaderRecyclerModel) item;
        View view = customizationsHeaderViewHolder.itemView;
        Context context = view.getContext();

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        boolean expanded = customizationsHeaderItem.expanded;
        // Example: expanded true gives header, button suffix, open, open hint; false gives header,
        // button suffix, closed, closed hint.
        builder.append(R.string.opp_dine_product_customizations_header)
                .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix)
                .appendWithSeparator(expanded ? R.string.opp_dine_accessibility_open :
                        R.string.opp_dine_accessibility_closed)
                .appendWithSeparator(expanded ? R.string.opp_dine_accessibility_customizations_open_hint :
                        R.string.opp_dine_accessibility_customizations_closed_hint);

        view.setContentDescription(builder.builder);
    }
}
