package com.evtetec.wdpro.opp.dine.campaign.api;

import com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig;

/**
 * A client of the remote configuration that holds the campaigns and regions (geofences and beacons).
 */
public interface OppCampaignGeofenceApiClient {

    /**
     * Fetches the remote configuration of campaigns and regions.
     *
     * @return the configuration.
     * @throws OppCampaignApiClientException when the configuration can't be fetched or read.
     */
    OppCampaignGeofenceConfig getRemoteConfig();

}
