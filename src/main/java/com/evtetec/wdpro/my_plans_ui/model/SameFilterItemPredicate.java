/*
 * Guava predicate that matches items equal to the stored filter item, using the input's equals.
 * For that reason the input must be non-null.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.support.filter.FilterItem;
import com.google.common.base.Predicate;

public final class SameFilterItemPredicate implements Predicate<FilterItem> {
    final FilterItem filterItem;

    public SameFilterItemPredicate(FilterItem filterItem) {
        this.filterItem = filterItem;
    }

    @Override
    public boolean apply(FilterItem input) {
        return input.equals(filterItem);
    }
}
