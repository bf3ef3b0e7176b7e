/*
 * Guava predicate that accepts a filter group when its category wrapper's facet category type is
 * the one given; FilterFacets uses it to find the HEIGHT group.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Predicate;

final class FacetCategoryPredicate implements Predicate<FinderFilterFragment.FilterGroup> {

    final FacetCategory.FacetCategoryTypes facetCategory;
    final FilterFacets filterFacets;

FacetCategoryPredicate(FilterFacets filterFacets, FacetCategory.FacetCategoryTypes category) {
        this.filterFacets = filterFacets;
        this.facetCategory = category;
    }
    @Override
    public boolean apply(FinderFilterFragment.FilterGroup input) {
        // Compares with ==, so the group matches only if it holds this exact category value.
        return input.categoryWrapper.facetCategoryType == facetCategory ;
    }
}
