/*
 * Header row for a product's customization list, carrying only a mutable expanded flag that starts
 * false.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class ProductCustomizationsHeaderRecyclerModel implements RecyclerViewType {

    public boolean expanded;

    @Override
    public int getViewType() {
        return 2016;
    }
}
