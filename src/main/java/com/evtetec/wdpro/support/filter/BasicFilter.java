/*
 * Holds the selected filter items, keyed by their group, as one value handed out by the filter
 * fragment.
 */
package com.evtetec.wdpro.support.filter;

import com.google.common.collect.Multimap;

public final class BasicFilter {
    public final Multimap<FilterGroup, FilterItem> selectedFilters;

    public BasicFilter(Multimap<FilterGroup, FilterItem> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }
}
