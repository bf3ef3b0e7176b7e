package com.evtetec.wdpro.facilityui.navigation;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;

/**
 * Screens the park hours screens navigate to, supplied by the host app.
 */
public interface ParkHoursNavigationEntries {

    /**
     * @return the entry of the screen that explains the early admission options
     */
    FragmentNavigationEntry getEarlyAdmissionOptionsNavigationEntry();
}
