package com.evtetec.wdpro.opp.dine.campaign.api;

/**
 * Environment of the remote configuration service that holds the campaigns and regions.
 */
public interface OppCampaignEnvironment {

    /**
     * @return the base URL of the remote configuration service.
     */
    String getServiceBaseUrl();

    /**
     * @return the path, already encoded, of the campaigns and geofences configuration.
     */
    String getGeofencesRemoteConfigUrl();

}
