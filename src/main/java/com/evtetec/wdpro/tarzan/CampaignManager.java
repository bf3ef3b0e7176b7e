package com.evtetec.wdpro.tarzan;

/**
 * Runs the marketing campaigns attached to a region when the device reaches it.
 */
public interface CampaignManager {

    /**
     * Runs every campaign of every provider for the region whose rules all pass.
     *
     * @param campaignRegionId id of the region reached: a geofence id or a beacon's region id.
     */
    void executeCampaign(String campaignRegionId);

}
