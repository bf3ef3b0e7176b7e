/*
 * Delegate adapter for the group headers, registered under VIEW_TYPE 2200. It picks a header word
 * from the group's ordersGroup value and puts it into a format string. It then styles that word
 * apart from the rest of the line before setting the text on the header view. The holder loads
 * both typefaces once, when it is created, so each bind only applies them.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.avenir_everywhere.AvenirEverywhere;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrdersGroupByStatusRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.util.SpannableUtils;

/**
 * The MyOrdersHeaderDA is responsible for creating a MyOrdersHeaderViewHolder when ViewType matches to VIEW_TYPE
 * and for binding each item of type MyOrdersGroupByStatusRecyclerModel with view of the ViewHolder.
 */

public final class MyOrdersHeaderDA implements DelegateAdapter {

    public static final int VIEW_TYPE = 2200;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MyOrdersHeaderViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType recyclerViewType) {
        MyOrdersHeaderViewHolder headerViewHolder = (MyOrdersHeaderViewHolder) holder;
        MyOrdersGroupByStatusRecyclerModel headerModel = (MyOrdersGroupByStatusRecyclerModel) recyclerViewType;

        // Fallback for any ordersGroup other than 0 and 1; the switch leaves it in place for those
        // values.
        int headerResId = R.string.opp_dine_my_orders_card_header_empty;
        // group 0 is upcoming orders, group 1 is past orders
        switch (headerModel.ordersGroup) {
            case 0:
                headerResId = R.string.opp_dine_my_orders_card_header_upcoming;
                break;
            case 1:
                headerResId = R.string.opp_dine_my_orders_card_header_past;
                break;
        }

        // headerType is kept separate because applyStyleToSubText has to find it inside the
        // formatted headerText to style it differently.
        String headerType = headerViewHolder.headerText.getContext().getString(headerResId);
        String headerText = headerViewHolder.headerText.getContext().getString(
                R.string.opp_dine_my_orders_card_header_orders_format,
                headerType);

        // Passes headerType as the sub text, two text styles, and the two typefaces cached in the
        // holder.
        SpannableStringBuilder styledHeaderText =
                SpannableUtils.applyStyleToSubText(headerViewHolder.headerText.getContext(), headerText,
                        headerType, R.style.sb_S3N, R.style.sb_S2N,
                        headerViewHolder.defaultTypeface, headerViewHolder.subTextTypeface);

        // The SPANNABLE buffer type keeps the style spans on the text view.
        headerViewHolder.headerText.setText(styledHeaderText, TextView.BufferType.SPANNABLE);
    }

    final class MyOrdersHeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView headerText;
        final Typeface defaultTypeface;
        final Typeface subTextTypeface;

        MyOrdersHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_dine_my_orders_list_card_header, parent,
                    false));

            this.headerText = (TextView) itemView.findViewById(R.id.opp_dine_my_orders_header_text);
            // Fetched once per holder instead of on each bind.
            this.defaultTypeface = AvenirEverywhere.getRomanTypeFace();
            this.subTextTypeface = AvenirEverywhere.getHeavyTypeFace();
        }

    }
}
