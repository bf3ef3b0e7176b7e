/*
 * Row model holding an entry's quantity and total price, reported as view type 2007. The class is
 * non-final; CartItemFooterRecyclerModel extends it and overrides the view type.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public class CartEntrySummaryRecyclerModel implements RecyclerViewType {

    public final int quantity;

    public final int totalPrice;

    public CartEntrySummaryRecyclerModel(int quantity, int totalPrice) {
        this.quantity = quantity;
        this.totalPrice = totalPrice;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2007;

}
