package com.evtetec.wdpro.opp.dine.order.my_orders.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrderRecyclerModel;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.util.OppOrderUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class MyOrdersCardAccessibilityDA implements AccessibilityDelegateAdapter {
    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType recyclerViewType) {
        // Both casts hold because the landing adapter registers this delegate only for the two
        // card view types, and both of their holders extend MyOrdersCardViewHolder.
        MyOrdersCardViewHolder viewHolder = (MyOrdersCardViewHolder) holder;
        MyOrderRecyclerModel myOrderRecyclerModel = (MyOrderRecyclerModel) recyclerViewType;

        Context context = viewHolder.itemView.getContext();
        OppOrder oppOrder = myOrderRecyclerModel.oppOrder;

        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);

        // Each part is added with a separator in this order: title, optional date, name, park or
        // resort, land area, status part, optional secondary status, optional button, hint. For
        // example, state 3 with the button shown gives title, name, locations, order number, ready
        // phrase, secondary status, button text and suffix, hint.
        contentDescriptionBuilder.append(R.string.opp_dine_my_orders_card_mobile_title);

        // the date is only announced for orders outside of states 1 to 3
        int orderState = oppOrder.orderState;
        if (orderState != 1 && orderState != 2 && orderState != 3) {
            contentDescriptionBuilder.appendWithSeparator(myOrderRecyclerModel.getDateWithFormat());
        }

        contentDescriptionBuilder.appendWithSeparator(myOrderRecyclerModel.getName())
                .appendWithSeparator(myOrderRecyclerModel.getLocationParkResort())
                .appendWithSeparator(myOrderRecyclerModel.getLocationLandArea());

        // State 3 announces the order number and the ready-for-pickup phrase in place of the
        // primary status; every other state, 1 included, announces the primary status text.
        if (oppOrder.orderState == 3) {
            String orderNumberDescriptionFormat = context.getString(R.string.opp_dine_accessibility_order_number_format,
                    OppOrderUtils.getOrderNumber(oppOrder));
            contentDescriptionBuilder.appendWithSeparator(orderNumberDescriptionFormat)
                    .append(R.string.opp_dine_accessibility_ready_for_pickup);
        } else {
            contentDescriptionBuilder.appendWithSeparator(myOrderRecyclerModel.getPrimaryStatus());
        }
        // State 1 leaves out the secondary status; every other state, 3 included, adds it after
        // the status part.
        if (oppOrder.orderState != 1) {
            contentDescriptionBuilder.appendWithSeparator(myOrderRecyclerModel.secondaryStatus);
        }
        if (myOrderRecyclerModel.showImHereButton) {
            contentDescriptionBuilder.appendWithSeparator(R.string.opp_dine_order_im_here_button_text)
                    .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
        }

        contentDescriptionBuilder.append(R.string.opp_dine_accessibility_order_card_hint);

        // The description goes on the same card view that MyOrdersCardViewHolder.bind gives the
        // click listener, so the announced element is also the tap target.
        viewHolder.card.setContentDescription(contentDescriptionBuilder.toString());
    }
}
