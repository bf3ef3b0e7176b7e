/*
 * Sets the content description of a group header's text view to its shown text followed by a
 * header suffix, so a screen reader announces it as a header.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class MyOrdersHeaderAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType
            recyclerViewType) {
        MyOrdersHeaderDA.MyOrdersHeaderViewHolder viewHolder = (MyOrdersHeaderDA.MyOrdersHeaderViewHolder) holder;

        // The description is built from the text the header delegate set, so it is only right when
        // the visual bind has already run for this item.
        TextView headerTextView = viewHolder.headerText;

        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(headerTextView.getContext());
        contentDescriptionBuilder.append(headerTextView.getText().toString())
                .appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);

        headerTextView.setContentDescription(contentDescriptionBuilder.toString());
    }

}
