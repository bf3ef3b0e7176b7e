/*
 * Builds the spoken description for a menu product row made by MenuProductDA and sets it on the
 * row's container. The parts come in a fixed order: an optional mickey check phrase, the title,
 * the price from AccessibilityUtil, the description, and a button suffix.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.MenuProductRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class MenuProductAccessibilityDA implements AccessibilityDelegateAdapter {
    public MenuProductAccessibilityDA() {
    }

    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder,
                                                    RecyclerViewType recyclerViewType) {
        MenuProductDA.MenuProductViewHolder menuProductViewHolder = (MenuProductDA.MenuProductViewHolder) viewHolder;
        MenuProductRecyclerModel menuProductRecyclerModel = (MenuProductRecyclerModel) recyclerViewType;
        Context context = menuProductViewHolder.itemView.getContext();
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        if (menuProductRecyclerModel.hasMickeyCheck) {
            contentDescriptionBuilder.append(R.string.opp_dine_accessibility_mickey_check);
        }
        contentDescriptionBuilder.appendWithSeparator(menuProductRecyclerModel.title);
        // appendPriceDescription takes the builder and returns one. The remaining parts are
        // chained onto that returned builder.
        ContentDescriptionBuilder priceDescriptionBuilder = AccessibilityUtil.appendPriceDescription(context,
                contentDescriptionBuilder, menuProductRecyclerModel.price, true);
        // The description is appended even when it is empty, although MenuProductDA hides the
        // description view in that case.
        priceDescriptionBuilder.appendWithSeparator(menuProductRecyclerModel.description)
                .appendWithSeparator(R.string.accessibility_button_suffix);
        menuProductViewHolder.container.setContentDescription(priceDescriptionBuilder.toString());
    }
}
