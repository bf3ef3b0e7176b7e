package com.evtetec.wdpro.support.filter;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of filter items of one {@link FilterCategory}. Groups are put in bundles, so
 * they are serializable.
 */
public interface FilterGroup extends Serializable {

    /**
     * @return the title shown above the items
     */
    String getGroupTitle();

    /**
     * @return the category of the group
     */
    FilterCategory getCategory();

    /**
     * @return the items of the group, in the order they are shown
     */
    List<FilterItem> getFilterItems();
}
