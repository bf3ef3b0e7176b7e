package com.evtetec.wdpro.facilityui.model;

import java.util.List;

/**
 * Orders the finder items of a list or map.
 */
public interface FinderItemSorter {

    /**
     * @return a new list with the items in display order; the given list is not changed
     */
    List<FinderItem> sort(List<FinderItem> finderItems);
}
