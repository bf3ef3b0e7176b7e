package com.evtetec.wdpro.support.filter;

import java.io.Serializable;

/**
 * The kind of a {@link FilterGroup}. Categories travel in bundles with their groups.
 */
public interface FilterCategory extends Serializable {

    /**
     * @return true when several items of a group of this category may be selected at once
     */
    boolean isMultipleSelectionAllowed();
}
