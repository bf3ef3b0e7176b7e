/*
 * Sets the create-new-order view's description to the button text, a button suffix and a usage
 * hint, so the empty state's one action is announced as a button. The item is never read, so the
 * description is the same on every bind.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.adapter;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class OrdersListEmptyAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType recyclerViewType) {
        OrdersListEmptyDA.OrdersListEmptyViewHolder emptyViewHolder = (OrdersListEmptyDA
                .OrdersListEmptyViewHolder) holder;

        // Built again on each bind from resources only; no state carries over from an earlier
        // item.
        ContentDescriptionBuilder contentDescriptionBuilder =
                new ContentDescriptionBuilder(emptyViewHolder.itemView.getContext())
                .append(R.string.opp_dine_orders_list_create_new_order_btn_txt)
                .appendWithSeparator(R.string.accessibility_button_suffix)
                .append(R.string.opp_dine_accessibility_create_new_order_btn_hint);

        emptyViewHolder.createNewOrderView.setContentDescription(contentDescriptionBuilder.toString());
    }

}
