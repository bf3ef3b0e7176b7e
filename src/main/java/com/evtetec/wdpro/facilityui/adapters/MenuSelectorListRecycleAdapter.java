/*
 * Builds the item list and view-type table for a menu selector list whose header rows stay pinned
 * while scrolling. The constructor copies the given menus, appends a disclaimer row and registers
 * one delegate per view type. isPinnedViewType tells the sticky-header decoration which rows to
 * pin.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.MenuItemModel;
import com.evtetec.wdpro.support.sticky_header.PinnedHeaderItemDecoration;

import java.util.List;

/**
 * Base menu mapper recycler view adapter
 */
public final class MenuSelectorListRecycleAdapter extends BaseRecyclerViewAdapter implements
        PinnedHeaderItemDecoration.PinnedHeaderAdapter {

    public MenuSelectorListRecycleAdapter(List<MenuItemModel> menusItemModel, Context context) {
        items.addAll(menusItemModel);


        if (items != null && !items.isEmpty()) {
            // The disclaimer is added only when at least one menu was given, so an empty input
            // yields an empty list with no trailing row. It always goes last, after every menu, in
            // a model whose other fields are null.
            items.add(new MenuItemModel(null, context.getString(R.string.dining_menu_disclaimer), null, null));
        }

        // View types: 0 = header, 1 = menu item, 2 = footer
        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(0, new MenuHeaderDelegateAdpater());
        delegateAdapters.put(1, new com.evtetec.wdpro.facilityui.adapters.DiningMenuDelegateAdapter());
        delegateAdapters.put(2, new FooterDelegateAdapter());
    }

    @Override
    public final boolean isPinnedViewType(int viewType) {
        // Header rows are the ones to be pinned.
        return viewType == 0;
    }

}
