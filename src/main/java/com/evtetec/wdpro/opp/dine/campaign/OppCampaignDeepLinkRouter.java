package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Intent;

/**
 * Defines the interface for a {@link com.evtetec.wdpro.tarzan.CampaignManager} campaign link to deeplink
 * {@link android.content.Intent} mapper.
 */
public interface OppCampaignDeepLinkRouter {
    /**
     * The implementation returns null when the link maps to no known destination.
     */
    Intent mapCampaignLinkToIntent(String link);
}
