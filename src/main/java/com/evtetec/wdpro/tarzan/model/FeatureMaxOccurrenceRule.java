/*
 * Occurrence cap on the feature-level counters of the context's campaign state, passing only while
 * both the daily and the all-time feature count are under their limits.
 */
package com.evtetec.wdpro.tarzan.model;

public final class FeatureMaxOccurrenceRule extends MaxOccurrenceRule {

    public FeatureMaxOccurrenceRule(int maxAllTimeCount, int maxDailyCount) {
        super(maxAllTimeCount, maxDailyCount);
    }

    @Override
    public boolean validate(RuleContext ruleContext) {
        final CampaignState campaignState = ruleContext.campaignState;
        // The daily check runs first, and && skips the all-time check once it fails.
        return validateMaxDailyCount(campaignState.currentFeatureDailyCount) &&
                validateMaxAllTimeCount(campaignState.currentFeatureAllTimeCount);
    }

}
