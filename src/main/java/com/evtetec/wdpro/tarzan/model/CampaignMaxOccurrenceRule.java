/*
 * Occurrence cap on the campaign-level counters of the context's campaign state, passing only
 * while both the daily and the all-time count are under their limits.
 */
package com.evtetec.wdpro.tarzan.model;

public final class CampaignMaxOccurrenceRule extends MaxOccurrenceRule {

    public CampaignMaxOccurrenceRule(int maxAllTimeCount, int maxDailyCount) {
        super(maxAllTimeCount, maxDailyCount);
    }

    @Override
    public boolean validate(RuleContext ruleContext) {
        final CampaignState campaignState = ruleContext.campaignState;
        // The daily check runs first, and && skips the all-time check once it fails.
        return validateMaxDailyCount(campaignState.currentCampaignDailyCount) &&
                validateMaxAllTimeCount(campaignState.currentCampaignAllTimeCount);
    }

}
