package com.evtetec.wdpro.opp.dine.campaign.sync;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

/**
 * Interface to define functions in Opp Regions Sync Manager.
 */
public interface OppRegionsSyncManager {

    /**
     * Sync a new Configuration. It also registers the Regions.
     */
    void forceSyncAllRegions();

    /**
     * Sync and register the Beacons from configuration.
     */
    @UIEvent
    void syncBeacons();
}
