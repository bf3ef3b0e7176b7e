/*
 * Carries the inputs a rule needs, the campaign counters and the current date-time, into each
 * Rule.validate call. Its fields are final and package-private, so rules read them directly.
 * Instances come only from Builder, whose setters chain or whose public fields can be assigned
 * directly.
 */
package com.evtetec.wdpro.tarzan.model;

import java.util.Calendar;

public final class RuleContext {

    final CampaignState campaignState;
    final Calendar currentDateCalendar;

    private RuleContext(CampaignState campaignState, Calendar currentDateCalendar) {
        this.campaignState = campaignState;
        this.currentDateCalendar = currentDateCalendar;
    }

    public static final class Builder {
        public CampaignState campaignState;
        public Calendar currentDateCalendar;

        public Builder setCampaignState(CampaignState campaignState) {
            this.campaignState = campaignState;
            return this;
        }

        public Builder setCurrentDateCalendar(Calendar currentDateCalendar) {
            this.currentDateCalendar = currentDateCalendar;
            return this;
        }

        /**
         * No field is checked for null. The occurrence rules need campaignState and
         * DateTimeRangeRule needs currentDateCalendar. toString calls getTime on the calendar, so
         * logging a failed rule needs it set.
         */
        public RuleContext build() {
            return new RuleContext(campaignState, currentDateCalendar);
        }
    }

    @Override
    public String toString() {
        return "RuleContext{" +
                "campaignState=" + campaignState +
                ", currentDateCalendar=" + currentDateCalendar.getTime() +
                '}';
    }

}
