/*
 * Delegate adapter for the empty-state row, registered under VIEW_TYPE 2203. Its only content is a
 * create-new-order view that calls back to the screen through OrderListEmptyViewActions.
 * RECYCLER_VIEW_TYPE is the shared item the landing adapter puts in its list for this row.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;

/**
 * The {@link OrdersListEmptyDA} is responsible for creating a {@link OrdersListEmptyViewHolder} when ViewType matches
 * to VIEW_TYPE and for binding each item of type {@link RecyclerViewType} with view of the ViewHolder
 */

public final class OrdersListEmptyDA implements DelegateAdapter {

    public static final int VIEW_TYPE = 2203;

    private final OrderListEmptyViewActions actions;

    /**
     * One shared instance stands for every empty row. It carries no data and only reports
     * VIEW_TYPE, so the same instance can be added wherever an empty row is needed.
     */
    public static final RecyclerViewType RECYCLER_VIEW_TYPE = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    };

    public OrdersListEmptyDA(OrderListEmptyViewActions actions) {
        this.actions = actions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new OrdersListEmptyViewHolder(parent);
    }

    /**
     * Nothing to bind, because the view's content is fixed and its click listener is attached once
     * in the holder's constructor.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // no implementation required here
    }

    public interface OrderListEmptyViewActions {
        void onClickCreateNewOrder();
    }

    public final class OrdersListEmptyViewHolder extends RecyclerView.ViewHolder {

        final View createNewOrderView;

        OrdersListEmptyViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_dine_orders_list_empty_state, parent,
                    false));
            this.createNewOrderView = itemView.findViewById(R.id.opp_dine_create_new_order_cta);
            // Attached once, when the holder is created, since the action does not depend on the
            // item; if actions is null, a tap does nothing.
            createNewOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actions != null) {
                        actions.onClickCreateNewOrder();
                    }
                }
            });
        }
    }
}
