package com.evtetec.wdpro.facilityui.model.finderfilter;

import java.io.Serializable;

/**
 * One selectable value of a finder filter category. It travels in the saved state of the filter,
 * so implementations must be serializable.
 */
public interface FinderFacetItem extends Serializable {

    /**
     * @return the id that filtered items are matched against
     */
    String getId();

    /**
     * @return the text shown for the value
     */
    String getValue();
}
