/*
 * Rule campaign that calls an optional listener once every rule has passed. Because the
 * constructor is private, instances come only from Builder, whose public fields are set directly
 * and then passed to build.
 */
package com.evtetec.wdpro.tarzan.model;

import java.util.List;

public final class NotificationCampaign extends RuleCampaign {

    private final Listener listener;

    private NotificationCampaign(String id, String regionId, List<Rule> ruleList, Listener listener) {
        super(id, regionId, ruleList);
        this.listener = listener;
    }

    @Override
    protected void onRulesPassed() {
        // With no listener, the rules still run and run still returns the result; only the
        // callback is skipped.
        if (listener != null) {
            listener.onRulesPassed();
        }
    }

    public static final class Builder {
        public String id;
        public String regionId;
        public List<Rule> ruleList;
        public Listener listener;

        /**
         * Nothing is checked here, and a null rule list lets run pass with no rules.
         */
        public NotificationCampaign build() {
            return new NotificationCampaign(id, regionId, ruleList, listener);
        }

    }

    public interface Listener {
        void onRulesPassed();
    }

}
