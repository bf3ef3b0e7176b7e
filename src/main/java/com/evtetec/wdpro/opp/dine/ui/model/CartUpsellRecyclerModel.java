/*
 * Row model wrapping a single MenuProduct offered as a cart upsell, reported as view type 2100.
 * The product is held by reference, not copied.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;

public final class CartUpsellRecyclerModel implements RecyclerViewType {

    public final MenuProduct product;

    public CartUpsellRecyclerModel(MenuProduct product) {
        this.product = product;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2100;
}
