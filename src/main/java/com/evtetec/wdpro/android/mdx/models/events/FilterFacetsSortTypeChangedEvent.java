/*
 * Carries one sorting option chosen for filter facets, set through the constructor and read back
 * by getSortOption; the no-argument constructor leaves it null.
 */
package com.evtetec.wdpro.android.mdx.models.events;

import com.evtetec.wdpro.android.mdx.Constants;

/**
 * Event that holds the selected sort type
 */
public class FilterFacetsSortTypeChangedEvent {

    private Constants.SortingOption sortOption;

    public FilterFacetsSortTypeChangedEvent(Constants.SortingOption sortOption) {
        this.sortOption = sortOption;
    }

    public Constants.SortingOption getSortOption() {
        return sortOption;
    }

    public FilterFacetsSortTypeChangedEvent() {
    }

}
