package com.evtetec.wdpro.facilityui.activities;

/**
 * A page of the park hours screen that is tracked as its own analytics state when it is shown.
 */
public interface ParkHoursAnalyticsPage {

    /**
     * @return the analytics state name of the page
     */
    String getPageName();
}
