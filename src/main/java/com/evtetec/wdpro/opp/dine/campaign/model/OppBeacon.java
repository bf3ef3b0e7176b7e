package com.evtetec.wdpro.opp.dine.campaign.model;

/**
 * Model which represents an Opp Beacon.
 */
public final class OppBeacon {

    public int major;
    public int minor;
    public String uuid;
    /**
     * regionId links the beacon to a region in the configuration.
     */
    public String regionId;
}
