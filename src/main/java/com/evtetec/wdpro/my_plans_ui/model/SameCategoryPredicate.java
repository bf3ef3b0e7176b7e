/*
 * Guava predicate that matches filter groups whose category equals the given group's category.
 * Separate group instances with equal categories therefore match.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.support.filter.FilterGroup;
import com.google.common.base.Predicate;

public final class SameCategoryPredicate implements Predicate<FilterGroup> {
    final FilterGroup filterGroup;

    public SameCategoryPredicate(FilterGroup filterGroup) {
        this.filterGroup = filterGroup;
    }

    @Override
    public boolean apply(FilterGroup input) {
        return input.getCategory().equals(filterGroup.getCategory());
    }
}
