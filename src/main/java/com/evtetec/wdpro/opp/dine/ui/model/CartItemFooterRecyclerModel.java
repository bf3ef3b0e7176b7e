/*
 * Footer row for one cart item that adds a unique id and a name to the inherited quantity and
 * total. It reports view type 2011 instead of 2007, and its subTotal argument becomes the parent's
 * totalPrice.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

public final class CartItemFooterRecyclerModel extends CartEntrySummaryRecyclerModel{

    public final String name;
    public final String uniqueId;

    public CartItemFooterRecyclerModel(String uniqueId, String name, int quantity, int subTotal) {
        super(quantity, subTotal);
        this.uniqueId = uniqueId;
        this.name = name;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2011;
}
