/*
 * Pairs a facet category type with its legend text and compares both, so it can key maps or sets
 * of filter categories.
 */
package com.evtetec.wdpro.facilityui.model.finderfilter;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Preconditions;

public final class FinderFilterCategoryWrapper {
    public FacetCategory.FacetCategoryTypes facetCategoryType;
    public String categoryLegend;

    public FinderFilterCategoryWrapper(FacetCategory.FacetCategoryTypes facetCategoryType, String categoryLegend) {
        Preconditions.checkNotNull(facetCategoryType);
        this.facetCategoryType = facetCategoryType;
        this.categoryLegend = categoryLegend;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FinderFilterCategoryWrapper that = (FinderFilterCategoryWrapper) o;

        // Enum constants compare by identity, and the legend must match exactly, including case.
        return facetCategoryType == that.facetCategoryType && categoryLegend.equals(that.categoryLegend);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual 31 multiplier, over the same fields equals
        // uses.
        int result = facetCategoryType.hashCode();
        result = 31 * result + categoryLegend.hashCode();
        return result;
    }
}
