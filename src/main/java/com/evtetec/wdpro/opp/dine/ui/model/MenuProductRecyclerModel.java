/*
 * Menu product row with an id, a title, a description, an int price and a flag named
 * hasMickeyCheck, reported as view type 100. Every field is public and non-final, so callers can
 * change a product after construction. Since equals is not overridden, list lookups such as
 * MenuCategoryProductPredicate match only the same instance.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.support.annotation.NonNull;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class MenuProductRecyclerModel implements RecyclerViewType {


    public boolean hasMickeyCheck;
    public String id;
    public String title;
    public String description;
    public int price;

    public MenuProductRecyclerModel(@NonNull final String id,
                                    @NonNull final String title,
                                    @NonNull final String description,
                                    final int price,
                                    final boolean hasMickeyCheck) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.price = price;
        this.hasMickeyCheck = hasMickeyCheck;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 100;

}
