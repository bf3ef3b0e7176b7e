/*
 * Rule whose validate passes only when the wrapped client reports no dining plan; a failure of the
 * client counts as not passing, so the check fails closed.
 */
package com.evtetec.wdpro.opp.dine.campaign.model;

import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClientException;
import com.evtetec.wdpro.tarzan.model.Rule;
import com.evtetec.wdpro.tarzan.model.RuleContext;

/**
 * Campaigns can't be shown if the user has a dining plan.
 */
public final class DiningPlanRule implements Rule {

    private final OppRulesInfoApiClient oppRulesInfoApiClient;

    public DiningPlanRule(final OppRulesInfoApiClient oppRulesInfoApiClient) {
        this.oppRulesInfoApiClient = oppRulesInfoApiClient;
    }

    @Override
    public final boolean validate(final RuleContext ruleContext) {
        // Starts false so that the catch branch below leaves the rule failing when hasDiningPlan
        // throws.
        boolean result = false;
        try {
            if (!oppRulesInfoApiClient.hasDiningPlan()) {
                result = true;
            }
        } catch (final OppRulesInfoApiClientException e) {
            //ignore
        }
        return result;
    }
}
