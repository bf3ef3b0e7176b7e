package com.evtetec.wdpro.android.mdx.models.events;

/**
 * Posted when the guest picks another location to filter the things to do by.
 */
public class FilterLocationChangedEvent {

    private final String facilityId;
    private final String name;

    /**
     * @param facilityId the id of the location picked
     * @param name the name of the location, as shown
     */
    public FilterLocationChangedEvent(String facilityId, String name) {
        this.facilityId = facilityId;
        this.name = name;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getName() {
        return name;
    }
}
