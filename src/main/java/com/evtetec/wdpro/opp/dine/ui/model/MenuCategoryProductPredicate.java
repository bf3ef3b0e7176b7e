/*
 * Guava predicate that matches a menu category whose product list contains the given item.
 * contains compares with equals, and MenuProductRecyclerModel does not override equals, so a
 * category matches only when it holds that same instance.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Predicate;

public final class MenuCategoryProductPredicate implements Predicate<MenuCategoryRecyclerModel> {

    final RecyclerViewType itemType;

    public MenuCategoryProductPredicate(final RecyclerViewType itemType) {
        this.itemType = itemType;
    }

    @Override
    public final boolean apply(final MenuCategoryRecyclerModel menuCategoryRecyclerModel) {
        return menuCategoryRecyclerModel.products.contains(itemType);
    }
}
