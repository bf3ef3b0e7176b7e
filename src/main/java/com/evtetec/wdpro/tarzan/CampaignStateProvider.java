package com.evtetec.wdpro.tarzan;

import com.evtetec.wdpro.tarzan.model.CampaignState;

/**
 * Keeps the daily and all-time run counts of campaigns and of the feature they belong to.
 */
public interface CampaignStateProvider {

    /**
     * Returns the current counts of the campaign and of its feature.
     */
    CampaignState getCampaignState(String featureId, String campaignId);

    /**
     * Counts one more run of the campaign and of its feature.
     */
    void incrementCount(String featureId, String campaignId);

}
