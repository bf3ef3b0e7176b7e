/*
 * Builds the spoken description for an order detail facility row. It casts the holder and item to
 * the facility types, combines a formatted order number with a facility description built from the
 * name, land area and park or resort, and sets the result on the whole row view.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailFacilityRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class OrderDetailFacilityAccessibilityDA implements AccessibilityDelegateAdapter {
    @Override
    public final void onBindViewHolderAccessibility(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {

        // Both casts throw ClassCastException if this delegate is paired with a different holder
        // or model type.
        final OrderDetailFacilityDA.OrderDetailFacilityViewHolder orderDetailFacilityViewHolder =
            (OrderDetailFacilityDA.OrderDetailFacilityViewHolder) holder;

        final OrderDetailFacilityRecyclerModel recyclerModel =
            (OrderDetailFacilityRecyclerModel) item;

        final Context context = orderDetailFacilityViewHolder.itemView.getContext();

        final String orderNumberText = recyclerModel.orderNumber;
        final String facilityName = recyclerModel.name;
        final String facilityLandName = recyclerModel.locationLandArea;
        final String facilityWDWResort = recyclerModel.locationParkResort;

        ContentDescriptionBuilder mContentDescriptionBuilder = new ContentDescriptionBuilder(context);
        // The order number comes first, then the facility text after a separator, so a screen
        // reader announces the number before the location.
        final ContentDescriptionBuilder contentBuilder = mContentDescriptionBuilder
            .append(context
                .getString(R.string.opp_dine_accessibility_order_number_format, orderNumberText))
            .appendWithSeparator(
                AccessibilityUtil.getFacilityContentDescription(context, facilityName, facilityLandName, facilityWDWResort).toString());

        orderDetailFacilityViewHolder.itemView.setContentDescription(contentBuilder.toString());

    }
}
