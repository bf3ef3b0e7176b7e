package com.evtetec.wdpro.opp.dine.campaign;

import com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig;
import com.evtetec.wdpro.opp.dine.campaign.model.OppConfigCampaign;
import com.evtetec.wdpro.opp.dine.campaign.model.OppOrderCampaign;
import com.google.common.collect.FluentIterable;

/**
 * Manages Opp Campaigns by storing and retrieving them based on the campaign type
 *
 */
public interface OppCampaignManager {

    /**
     * Fetches the campaign configuration
     * @return An instance of the {@link OppCampaignGeofenceConfig} with the opp rules
     */
    OppCampaignGeofenceConfig fetchConfiguration();

    /**
     * Fetches the campaign configuration
     * @param forceRefresh ignore the current configuration and fetch the latest one
     * @return An instance of the {@link OppCampaignGeofenceConfig} with the opp rules
     */
    OppCampaignGeofenceConfig fetchConfiguration(boolean forceRefresh);

    /**
     * Stores a new transactional campaign
     * @param oppOrderCampaign new opp transactional campaign to be stored
     */
    void storeOppOrderCampaign(OppOrderCampaign oppOrderCampaign);

    /**
     * Deletes an opp transactional campaign from storage
     * @param campaignId order campaign's id to be deleted
     */
    void deleteOppOrderCampaign(String campaignId);

    /**
     * Returns all the default campaigns stored on remote configuration
     * @return list of all the default campaigns
     */
    FluentIterable<OppConfigCampaign> getConfigCampaignsFluentIterable();

    /**
     * Returns all the campaigns stored on local storage
     * @return list of all the campaigns
     */
    FluentIterable<OppOrderCampaign> getOppOrderCampaignFluentIterable();

}
