/*
 * Marks the order status title for screen readers by setting its description to the model's order
 * title followed by a header suffix. Only the title view gets a description here; other views in
 * the row are not touched.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailStatusRecyclerModel;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class OrderDetailStatusAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public final void onBindViewHolderAccessibility(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        // The casts assume the holder and item come from the order status delegate; any other
        // types throw ClassCastException.
        final OrderDetailStatusDA.OrderDetailStatusViewHolder orderDetailStatusViewHolder =
            (OrderDetailStatusDA.OrderDetailStatusViewHolder) holder;

        final OrderDetailStatusRecyclerModel recyclerModel =
            (OrderDetailStatusRecyclerModel) item;

        final View titleView = orderDetailStatusViewHolder.orderStatusTitle;
        final Context context = orderDetailStatusViewHolder.itemView.getContext();

        // A new builder is made on each bind, so a recycled holder never keeps text from an
        // earlier order.
        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);

        final ContentDescriptionBuilder buildContentDescriptionBuilder =
            contentDescriptionBuilder
                .append(recyclerModel.orderTitle)
                .appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);

        titleView.setContentDescription(buildContentDescriptionBuilder.toString());

    }
}
