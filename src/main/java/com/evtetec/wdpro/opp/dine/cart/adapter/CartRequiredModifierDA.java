/*
 * Recycler delegate for required modifier rows under a cart item. It reuses
 * ReceiptRequiredModifierViewHolder with a cart-specific layout and delegates binding to it. The
 * only addition is a row click listener that forwards to the inherited onItemClick to request an
 * edit.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.adapter.ReceiptRequiredModifierViewHolder;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptRequiredModifierRecyclerModel;

public final class CartRequiredModifierDA extends CartItemBaseDA implements DelegateAdapter {
    /**
     * This view type identifies required modifier rows. It must not collide with the other cart
     * delegates' view types, such as 2010, 2012 and 2018.
     */
    public final static int VIEW_TYPE = 2013;

    public CartRequiredModifierDA(CartItemViewActions actions) {
        super(actions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CartRequiredModifierViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        CartRequiredModifierViewHolder requiredModifierViewHolder = (CartRequiredModifierViewHolder) holder;
        // The item must be a ReceiptRequiredModifierRecyclerModel, or the cast throws. The shared
        // holder fills all the views.
        requiredModifierViewHolder.bind((ReceiptRequiredModifierRecyclerModel)item);
    }

    /**
     * As an inner class, its click listener can reach the enclosing delegate's onItemClick. That
     * method sends the row's String tag, or null, to onEditProductClick.
     */
    public final class CartRequiredModifierViewHolder extends ReceiptRequiredModifierViewHolder {

        public CartRequiredModifierViewHolder(ViewGroup parent) {
            super(parent, R.layout.opp_dine_cart_item_required_modifier_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }
    }
}
