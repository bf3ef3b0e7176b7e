package com.evtetec.wdpro.opp.dine.campaign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model which maps the configuration of campaigns and Geofences.
 */
public class OppCampaignGeofenceConfig {

    public List<OppConfigCampaign> campaigns;

    public OppRegions regions;

    /**
     * Read from the JSON key locPollingMillis, so the value is in milliseconds.
     */
    @SerializedName("locPollingMillis")
    public long locationPollingInterval;

    public int maxDailyOccurrences;

    public int maxAllTimeOccurrences;
}
