/*
 * Title row for one cart item, adding a unique id and reporting view type 2010 instead of 2006.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

public final class CartItemTitleRecyclerModel extends CartEntryTitleRecyclerModel {

    /**
     * Hides the parent's final displayPrice. Changing this field later changes only this copy, so
     * code reading displayPrice through a CartEntryTitleRecyclerModel reference still sees the
     * constructor value.
     */
    public boolean displayPrice;

    public final String uniqueId;

    public CartItemTitleRecyclerModel(String uniqueId, String title, int price, boolean displayPrice) {
        super(title, price, displayPrice);
        this.uniqueId = uniqueId;
        this.displayPrice = displayPrice;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2010;

}
