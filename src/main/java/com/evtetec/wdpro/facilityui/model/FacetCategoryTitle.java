package com.evtetec.wdpro.facilityui.model;

/**
 * A facet category that also has a title to show, for example as the heading of a filter group.
 */
public interface FacetCategoryTitle extends FacetCategory {

    /**
     * @return the string resource shown as the category title
     */
    int getDisplayStringResourceId();
}
