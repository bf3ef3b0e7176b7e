package com.evtetec.wdpro.facilityui.model.finderfilter;

import com.evtetec.wdpro.facilityui.R;

import java.io.Serializable;

/**
 * A location that the finder can be filtered by.
 */
public interface LocationFilterItem extends Serializable {

    /**
     * The sub category of locations shown on their own, not under a group heading.
     */
    int NO_GROUPING = R.string.location_filter_no_grouping;

    /**
     * @return the facility id of the location
     */
    String getFacilityId();

    /**
     * @return the string resource of the heading the location is grouped under, or
     *         {@link #NO_GROUPING}
     */
    int getSubCategory();
}
