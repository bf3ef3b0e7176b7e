/*
 * Sets spoken descriptions on the menu error row built by MenuErrorMessageDA. The facility section
 * reads the facility name and location, and the find-another-restaurant button reads its label
 * followed by a button suffix. The error message text itself gets no description here.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.MenuErrorRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class MenuErrorMessageAccessibilityDA implements AccessibilityDelegateAdapter {
    public MenuErrorMessageAccessibilityDA() {
    }

    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder,
                                                    RecyclerViewType recyclerViewType) {
        MenuErrorMessageDA.HeaderErrorMessageViewHolder headerErrorMessageViewHolder =
                (MenuErrorMessageDA.HeaderErrorMessageViewHolder) viewHolder;
        MenuErrorRecyclerModel menuErrorRecyclerModel = (MenuErrorRecyclerModel) recyclerViewType;
        Context context = headerErrorMessageViewHolder.itemView.getContext();
        // Uses the builder from AccessibilityUtil directly, whereas the pick-up header converts it
        // to a string and appends it to a builder of its own.
        headerErrorMessageViewHolder.facilityInfoContainer
                .setContentDescription(AccessibilityUtil.getFacilityContentDescription(context,
                        menuErrorRecyclerModel.facilityName, menuErrorRecyclerModel.locationLandArea,
                        menuErrorRecyclerModel.locationParkResort).builder);
        // A fresh builder keeps the button text separate from the facility description set above.
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(R.string.opp_dine_menu_error_button);
        contentDescriptionBuilder.appendWithSeparator(R.string.accessibility_button_suffix);
        headerErrorMessageViewHolder.findAnotherRestaurantButton.setContentDescription(contentDescriptionBuilder.builder);
    }
}
