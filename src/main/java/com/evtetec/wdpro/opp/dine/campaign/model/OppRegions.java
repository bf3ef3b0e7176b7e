package com.evtetec.wdpro.opp.dine.campaign.model;

import java.util.List;

/**
 * Model which maps the regions(Geofences and Beacons) in the configuration service.
 */
public final class OppRegions {

    /**
     * Either list may be null. The sync manager checks both before using them.
     */
    public List<OppGeofence> geofences;
    public List<OppBeacon> beacons;

}
