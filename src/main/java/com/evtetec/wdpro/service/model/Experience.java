/*
 * Describes one experience by its park, facility and location ids, types and database ids, all
 * fixed at construction. viewArea is derived once in the constructor. experienceStatus is the only
 * field that can change after creation, through setExperienceStatus.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;

public final class Experience implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String parkId;
    private final String facilityId;
    private final String facilityType;
    private final String locationId;
    private final String locationType;
    private final String facilityDbId;
    private final String locationDbId;
    private final boolean viewArea;
    /**
     * Starts null and is set only through setExperienceStatus.
     */
    private ExperienceStatus experienceStatus;

    /**
     * Null ids are accepted; a null locationId with a non-null facilityId counts as a view area.
     */
    public Experience(String parkId, String facilityId, String facilityType, String locationId, String locationType,
            String facilityDbId, String locationDbId) {
        this.parkId = parkId;
        this.facilityId = facilityId;
        this.facilityType = facilityType;
        this.locationId = locationId;
        this.locationType = locationType;
        this.facilityDbId = facilityDbId;
        this.locationDbId = locationDbId;
        // a facility that differs from its location is a view area
        this.viewArea = this.facilityId != null && !this.facilityId.equals(this.locationId);
    }

    public final String getFacilityId() {
        return facilityId;
    }

    public final String getFacilityType() {
        return facilityType;
    }

    public final String getLocationId() {
        return locationId;
    }

    public final String getLocationType() {
        return locationType;
    }

    public final String getFacilityDbId() {
        return facilityDbId;
    }

    public final String getLocationDbId() {
        return locationDbId;
    }

    /**
     * For facility F1 at location L1 this is true; when both ids are equal, or facilityId is null,
     * it is false.
     */
    public final boolean hasViewArea() {
        return viewArea;
    }

    public final ExperienceStatus getExperienceStatus() {
        return experienceStatus;
    }

    public final java.lang.String getParkId() {
        return parkId;
    }

    public final void setExperienceStatus(ExperienceStatus experienceStatus) {
        this.experienceStatus = experienceStatus;
    }

}
