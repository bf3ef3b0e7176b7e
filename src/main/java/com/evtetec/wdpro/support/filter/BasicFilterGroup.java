/*
 * A filter group with a title, a category and its items, whose equality and hash depend only on
 * the category. It is the key type of the selection multimaps, so groups with the same category
 * share one key even if their titles or items differ.
 */
package com.evtetec.wdpro.support.filter;

import java.util.List;

public final class BasicFilterGroup implements FilterGroup {

    private static final long serialVersionUID = 1L;

    private final String groupTitle;
    private final FilterCategory category;
    private final List<FilterItem> filterItems;

    public BasicFilterGroup(String groupTitle, FilterCategory category, List<FilterItem> filterItems) {
        this.groupTitle = groupTitle;
        this.category = category;
        this.filterItems = filterItems;
    }

    @Override
    public final String getGroupTitle() {
        return groupTitle;
    }

    @Override
    public final FilterCategory getCategory() {
        return category;
    }

    @Override
    public final List<FilterItem> getFilterItems() {
        return filterItems;
    }

    @Override
    public final int hashCode() {
        // Uses only category, matching equals; a null category hashes to 0.
        return (category != null ? category.hashCode() : 0) * 31;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        if (object != null) {
            if (object == this) {
                result = true;
            } else if (object.getClass() == getClass()) {
                BasicFilterGroup otherFilterGroup = (BasicFilterGroup) object;
                result = category.equals(otherFilterGroup.category);
            }
        }
        return result;
    }
}
