package com.evtetec.wdpro.opp.dine.campaign.model;

import java.util.List;

/**
 * Model which represents an Opp geofence. RegionId is used as unique identifier.
 */
public final class OppGeofence {

    public String regionId;
    public String facilityId;
    public boolean hasBeacon;
    public Accuracy mediumAccuracy;
    /**
     * Children have the same shape as their parent, and OppGeofenceUtils maps them recursively
     * into wrapper children.
     */
    public List<OppGeofence> children;

    public static final class Accuracy {
        public double lat;
        public double lon;
        public long radius;
    }
}
