package com.evtetec.wdpro.support.filter;

import java.io.Serializable;

/**
 * One option of a {@link FilterGroup}: an id to filter by and a value to show.
 */
public interface FilterItem extends Serializable {

    /**
     * @return the id that the filter matches
     */
    String getId();

    /**
     * @return the text shown on the option
     */
    String getValue();
}
