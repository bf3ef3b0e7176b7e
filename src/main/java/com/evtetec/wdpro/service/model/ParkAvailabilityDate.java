/*
 * Wraps a map from string keys to park availability schedules; the constructor stores the map as
 * given and the getter returns that same map, with no copying.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.Map;

public final class ParkAvailabilityDate implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<String, ParkAvailabilitySchedule> dates;

    public ParkAvailabilityDate(final Map<String, ParkAvailabilitySchedule> dates) {
        this.dates = dates;

    }

    public final Map<String, ParkAvailabilitySchedule> getDates() {
        return dates;
    }

}
