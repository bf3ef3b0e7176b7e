package com.evtetec.wdpro.opp.dine.campaign.beacon;

import com.evtetec.wdpro.opp.dine.campaign.model.OppBeacon;

import java.util.List;

/**
 * Handles the presence detection around the beacons of the ordering campaigns.
 */
public interface OppBeaconManager {

    /**
     * Starts detecting the regions of the given beacons.
     *
     * @param oppBeacons the beacons to detect.
     */
    void register(List<OppBeacon> oppBeacons);

    /**
     * Stops detecting the beacons registered before.
     */
    void unregister();

}
