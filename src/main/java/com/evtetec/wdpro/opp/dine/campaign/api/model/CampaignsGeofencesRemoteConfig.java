package com.evtetec.wdpro.opp.dine.campaign.api.model;

/**
 * POJO that represent the CAMPAIGNS_GEOFENCES Remote Config value.
 */
public class CampaignsGeofencesRemoteConfig {
    /**
     * Gson leaves this null when the JSON has no values object.
     */
    public Values values;
}
