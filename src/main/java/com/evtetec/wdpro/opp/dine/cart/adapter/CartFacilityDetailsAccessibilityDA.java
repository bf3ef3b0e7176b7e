/*
 * Gives a facility-details row in the cart one spoken description, built by AccessibilityUtil from
 * the facility name, land area and park or resort.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.ui.model.FacilityDetailRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class CartFacilityDetailsAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // Both casts assume the holder came from FacilityDetailsDA and the item is a
        // FacilityDetailRecyclerModel. Any other pairing throws ClassCastException.
        FacilityDetailsDA.FacilityDetailsViewHolder viewHolder = (FacilityDetailsDA.FacilityDetailsViewHolder)
            holder;
        FacilityDetailRecyclerModel model = (FacilityDetailRecyclerModel) item;

        ContentDescriptionBuilder facilityDescription = AccessibilityUtil.getFacilityContentDescription(
                viewHolder.itemView.getContext(), model.name, model.locationLandArea,
                model.locationParkResort);

        // The description goes on the whole row, so screen readers announce the row as a single
        // element.
        viewHolder.itemView.setContentDescription(facilityDescription.builder);
    }
}
