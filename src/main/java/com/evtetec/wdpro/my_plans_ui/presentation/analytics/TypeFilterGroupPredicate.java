/*
 * Guava predicate that matches a filter group whose category equals MyPlansFilterCategory.TYPE,
 * used with firstMatch to pick the type group out of a selection. A group with a null category
 * simply doesn't match.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.analytics;

import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterCategory;
import com.evtetec.wdpro.support.filter.FilterGroup;
import com.google.common.base.Predicate;

public final class TypeFilterGroupPredicate implements Predicate<FilterGroup> {

    final MyPlansAnalyticsManager analyticsManager;

    public TypeFilterGroupPredicate(MyPlansAnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override public boolean apply(FilterGroup input) {
        return MyPlansFilterCategory.TYPE.equals(input.getCategory());
    }
}
