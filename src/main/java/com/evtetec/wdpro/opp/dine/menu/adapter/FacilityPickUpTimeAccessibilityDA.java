/*
 * Builds the spoken description for the facility pick-up header row, casting to the holder and
 * model that FacilityPickUpTimeDA uses. It starts with an optional order-for-today phrase, adds
 * the facility text from AccessibilityUtil, and sets the result on the facility information
 * section only.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.FacilityPickUpTimeRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class FacilityPickUpTimeAccessibilityDA implements AccessibilityDelegateAdapter {
    public FacilityPickUpTimeAccessibilityDA() {
    }

    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder,
                                                    RecyclerViewType recyclerViewType) {
        FacilityPickUpTimeDA.HeaderDetailViewHolder headerDetailViewHolder =
                (FacilityPickUpTimeDA.HeaderDetailViewHolder) viewHolder;
        FacilityPickUpTimeRecyclerModel facilityPickUpTimeRecyclerModel =
                (FacilityPickUpTimeRecyclerModel) recyclerViewType;
        Context context = headerDetailViewHolder.itemView.getContext();
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        // When this flag is set, FacilityPickUpTimeDA shows the order-for-today banner, and here
        // the matching phrase is spoken first.
        if (facilityPickUpTimeRecyclerModel.displayOrderForTodayMessage) {
            contentDescriptionBuilder.append(R.string.opp_dine_menu_order_for_today);
        }
        // The arguments go in the order name, land area, park resort. The visible location line
        // instead puts park resort before land area.
        contentDescriptionBuilder.append(AccessibilityUtil.getFacilityContentDescription(context,
                facilityPickUpTimeRecyclerModel.facilityName, facilityPickUpTimeRecyclerModel.locationLandArea,
                facilityPickUpTimeRecyclerModel.locationParkResort).toString());
        headerDetailViewHolder.facilityInformationSection.setContentDescription(contentDescriptionBuilder.builder);
    }
}
