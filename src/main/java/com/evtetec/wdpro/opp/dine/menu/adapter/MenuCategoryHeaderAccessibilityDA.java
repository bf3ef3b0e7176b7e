/*
 * Gives a menu category header row a spoken description made of its title followed by a header
 * suffix. The description is set on the title view of the holder that MenuCategoryHeaderDA
 * creates.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.MenuCategoryRecyclerModel;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class MenuCategoryHeaderAccessibilityDA implements AccessibilityDelegateAdapter {
    public MenuCategoryHeaderAccessibilityDA() {
    }

    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder,
                                                    RecyclerViewType recyclerViewType) {
        MenuCategoryHeaderDA.MenuCategoryViewHolder menuCategoryViewHolder =
                (MenuCategoryHeaderDA.MenuCategoryViewHolder) viewHolder;
        ContentDescriptionBuilder contentDescriptionBuilder =
                new ContentDescriptionBuilder(menuCategoryViewHolder.itemView.getContext());
        contentDescriptionBuilder.append(((MenuCategoryRecyclerModel) recyclerViewType).title);
        // The suffix goes through appendWithSeparator, which keeps it apart from the title text
        // and marks the row as a header for screen readers.
        contentDescriptionBuilder.appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);
        menuCategoryViewHolder.title.setContentDescription(contentDescriptionBuilder.builder);
    }
}
