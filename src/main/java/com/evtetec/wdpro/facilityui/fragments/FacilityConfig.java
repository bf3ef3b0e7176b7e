package com.evtetec.wdpro.facilityui.fragments;

import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig;
import com.evtetec.wdpro.facilityui.model.FacilityType;

import java.util.Set;

/**
 * Configuration of the facilityui module: feature flags, park hours config
 * and other settings.
 */

public interface FacilityConfig {

    boolean isDistinctlyEnabled();

    /**
     * Facility types whose detail map requests wait times.
     */
    Set<FacilityType> getFacilityTypesWithWaitTime();

    WayfindingFacilityConfig getWayfindingFacilityConfig();

    ParkHoursConfig getParkHoursConfig();

    String getDestination();
}
