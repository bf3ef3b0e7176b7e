/*
 * Delegate adapter for the plain order card, registered under VIEW_TYPE 2201 by the landing
 * adapter. onCreateViewHolder inflates the default card layout through the base holder.
 * onBindViewHolder casts the item to MyOrderRecyclerModel and hands it to the holder. The holder
 * first does the shared binding with the stored listener and then fills its own date view.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrderRecyclerModel;

/**
 * The MyOrdersCardDefaultDA is responsible for creating a MyOrdersCardViewHolder when ViewType matches to VIEW_TYPE
 * and for binding each item of type MyOrderRecyclerModel with view of the ViewHolder.
 */

public final class MyOrdersCardDefaultDA implements DelegateAdapter {

    /**
     * Key in the landing adapter's delegate arrays; it must differ from 2200, 2202 and 2203, which
     * the other delegates use.
     */
    public static final int VIEW_TYPE = 2201;
    /**
     * May be null; the base bind then attaches no click listener to the card.
     */
    final MyOrdersCardViewHolder.Listener listener;

    public MyOrdersCardDefaultDA(MyOrdersCardViewHolder.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CardDefaultViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType recyclerViewType) {
        CardDefaultViewHolder defaultViewHolder = (CardDefaultViewHolder) holder;
        MyOrderRecyclerModel recyclerModel = (MyOrderRecyclerModel) recyclerViewType;
        defaultViewHolder.bind(recyclerModel);
    }

    final class CardDefaultViewHolder extends MyOrdersCardViewHolder {

        private final TextView date;

        CardDefaultViewHolder(ViewGroup parent) {
            super(parent, R.layout.opp_dine_my_orders_list_card_default);
            // Only this subclass looks up a date view; the base constructor looks up the card,
            // name, location and status views.
            this.date = (TextView) itemView.findViewById(R.id.opp_dine_my_orders_date);
        }

        public final void bind(final MyOrderRecyclerModel recyclerModel) {
            super.bind(recyclerModel, listener);
            // Runs after the base bind, so the date is set on top of the shared fields for every
            // bind, recycled holders included.
            date.setText(recyclerModel.getDateWithFormat());
        }
    }
}
