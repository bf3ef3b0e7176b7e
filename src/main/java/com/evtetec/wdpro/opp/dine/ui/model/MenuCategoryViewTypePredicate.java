/*
 * Guava predicate matching menu categories whose per-instance view type equals the given one. For
 * example, built with 300, it accepts a category created with viewType 300 and rejects every other
 * category.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.google.common.base.Predicate;

public final class MenuCategoryViewTypePredicate implements Predicate<MenuCategoryRecyclerModel> {

    final int viewType;

    public MenuCategoryViewTypePredicate(final int viweType) {
        this.viewType = viweType;
    }

    @Override
    public final boolean apply(final MenuCategoryRecyclerModel menuCategoryRecyclerModel) {
        return viewType == menuCategoryRecyclerModel.getViewType();
    }
}
