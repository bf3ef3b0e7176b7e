/*
 * Holds the counters that the occurrence rules read from a rule context: daily and all-time counts
 * for the campaign, and the same pair for the feature. The fields are package-private, so the
 * rules in this package read them directly and no getters exist. Only equals and toString work on
 * the values; equality means all four counters match.
 */
package com.evtetec.wdpro.tarzan.model;

public final class CampaignState {

    /**
     * Read by CampaignMaxOccurrenceRule together with the all-time counterpart below; the two
     * feature counts are read by FeatureMaxOccurrenceRule.
     */
    int currentCampaignDailyCount;
    int currentCampaignAllTimeCount;
    int currentFeatureDailyCount;
    int currentFeatureAllTimeCount;

    public CampaignState(int currentCampaignDailyCount, int currentCampaignAllTimeCount, int currentFeatureDailyCount,
                         int currentFeatureAllTimeCount) {
        this.currentCampaignDailyCount = currentCampaignDailyCount;
        this.currentCampaignAllTimeCount = currentCampaignAllTimeCount;
        this.currentFeatureDailyCount = currentFeatureDailyCount;
        this.currentFeatureAllTimeCount = currentFeatureAllTimeCount;
    }

    /**
     * Leaves all four counters at zero, which passes any limit, since a count of 0 is below every
     * positive maximum.
     */
    public CampaignState() {
    }

    @Override
    public String toString() {
        return "CampaignState{" +
                "currentCampaignDailyCount=" + currentCampaignDailyCount +
                ", currentCampaignAllTimeCount=" + currentCampaignAllTimeCount +
                ", currentFeatureDailyCount=" + currentFeatureDailyCount +
                ", currentFeatureAllTimeCount=" + currentFeatureAllTimeCount +
                '}';
    }

    @Override
    public boolean equals(final Object obj) {
        // Starts true, so only the identity check, a null or class mismatch, or a differing
        // counter can change the answer.
        boolean isEqual = true;

        if (this == obj) {
            isEqual = true;
        } else if ((obj == null) || (getClass() != obj.getClass())) {
            isEqual = false;
        } else {
            final CampaignState campaignState = (CampaignState) obj;

            if (this.currentCampaignAllTimeCount != campaignState.currentCampaignAllTimeCount ||
                this.currentCampaignDailyCount != campaignState.currentCampaignDailyCount ||
                this.currentFeatureAllTimeCount != campaignState.currentFeatureAllTimeCount ||
                this.currentFeatureDailyCount != campaignState.currentFeatureDailyCount) {
                isEqual = false;
            }

        }
        return isEqual;
    }

}
