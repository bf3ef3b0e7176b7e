package com.evtetec.wdpro.facilityui.model;

/**
 * A park or venue whose opening hours are shown on the park hours screens.
 */
public interface ParkHourEntry {

    /**
     * @return the drawable shown in front of the park name
     */
    int getIconResourceId();

    /**
     * @return the facility id, for example 80007944;entityType=theme-park
     */
    String getFacilityId();

    /**
     * @return the string resource of the park name
     */
    int getNameResourceId();
}
