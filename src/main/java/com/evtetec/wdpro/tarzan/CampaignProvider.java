package com.evtetec.wdpro.tarzan;

import com.evtetec.wdpro.tarzan.model.Campaign;
import com.evtetec.wdpro.tarzan.model.CampaignState;
import com.evtetec.wdpro.tarzan.model.Rule;

import java.util.List;

/**
 * Provider to fetch and store the campaigns and the campaign states.
 */
public interface CampaignProvider {

    /**
     * Returns a list of campaigns for the given campaignRegionId.
     */
    List<Campaign> getCampaignsByRegionId(final String campaignRegionId);

    /**
     * Returns the feature rules that all campaigns of this provider should validate to.
     */
    List<Rule> getFeatureRules();

    /**
     * Returns the campaign state for the given campaign id.
     */
    CampaignState getCampaignState(String campaignId);

    /**
     * Increments the campaign counter for the given campaign id.
     */
    void incrementCampaignCount(String campaignId);

}
