/*
 * Shared base for clickable cart item delegates. It holds the CartItemViewActions callback and
 * turns a click on a row into an edit request, keyed by the row's tag. Subclasses call onItemClick
 * from their holders' click listeners.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.view.View;

public abstract class CartItemBaseDA {
    protected CartItemViewActions itemActions;

    public CartItemBaseDA(CartItemViewActions itemActions) {
        this.itemActions = itemActions;
    }

    /**
     * The item id comes from the view's tag, which bind code such as CartItemTitleDA sets. A
     * missing or non-String tag still triggers onEditProductClick, but with a null id. A null
     * itemActions drops the click entirely.
     */
    protected final void onItemClick(View itemView) {
        if (itemActions != null) {
            Object tag = itemView.getTag();
            String itemId = null;
            if (tag instanceof String) {
                itemId = (String) tag;
            }

            itemActions.onEditProductClick(itemId);
        }
    }

    public interface CartItemViewActions {
        void onEditProductClick(String itemId);
    }

    public interface CartItemFooterViewActions {
        void onClickDeleteItem(String itemId);
        void onItemQuantityChanged(String itemId, int quantity);
    }
}
