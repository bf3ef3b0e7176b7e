/*
 * Immutable footer row carrying the cart's size and subtotal exactly as passed, reported as view
 * type 2018. Neither value is derived from the other here.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class CartFooterRecyclerModel implements RecyclerViewType {

    public final int cartSize;

    public final int subTotal;

    public CartFooterRecyclerModel(int cartSize, int subTotal) {
        this.cartSize = cartSize;
        this.subTotal = subTotal;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2018;
}
