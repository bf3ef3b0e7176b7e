/*
 * Menu category row whose view type the caller chooses for each instance. It holds a title and a
 * product list that starts empty, is mutable, and is filled directly by callers. Because the view
 * type varies, MenuCategoryViewTypePredicate can pick categories out by it.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.support.annotation.NonNull;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.ArrayList;
import java.util.List;

public final class MenuCategoryRecyclerModel implements RecyclerViewType {

    private final int viewType;
    public final String title;
    public final List<MenuProductRecyclerModel> products;

    public MenuCategoryRecyclerModel(@NonNull String title, int viewType) {
        this.viewType = viewType;
        this.title = title;
        products = new ArrayList<>();
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
