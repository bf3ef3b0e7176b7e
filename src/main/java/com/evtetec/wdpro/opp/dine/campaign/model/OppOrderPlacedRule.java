/*
 * Rule that passes only when the wrapped client reports no active placed order; unlike the dining
 * rules, any exception the call raises is not caught and reaches the caller.
 */
package com.evtetec.wdpro.opp.dine.campaign.model;

import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.tarzan.model.Rule;
import com.evtetec.wdpro.tarzan.model.RuleContext;

/**
 * Campaigns can't be shown if there is an active placed order.
 */
public final class OppOrderPlacedRule implements Rule {

    private final OppRulesInfoApiClient oppRulesInfoApiClient;

    public OppOrderPlacedRule(final OppRulesInfoApiClient oppRulesInfoApiClient) {
        this.oppRulesInfoApiClient = oppRulesInfoApiClient;
    }

    @Override
    public final boolean validate(final RuleContext ruleContext) {
        return !oppRulesInfoApiClient.hasOppActivePlacedOrder();
    }
}
