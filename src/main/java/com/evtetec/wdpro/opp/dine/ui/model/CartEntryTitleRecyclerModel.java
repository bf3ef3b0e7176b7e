/*
 * Row model for an entry title with a price and a flag for whether that price is shown, reported
 * as view type 2006. CartItemTitleRecyclerModel extends it with its own view type.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public class CartEntryTitleRecyclerModel implements RecyclerViewType {

    public final String title;

    public final int price;

    /**
     * This field is final. A subclass declares its own mutable displayPrice that hides this one,
     * so reads through this type see only the constructor value.
     */
    public final boolean displayPrice;

    public CartEntryTitleRecyclerModel(String title, int price, boolean displayPrice) {
        this.title = title;
        this.price = price;
        this.displayPrice = displayPrice;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2006;
}
