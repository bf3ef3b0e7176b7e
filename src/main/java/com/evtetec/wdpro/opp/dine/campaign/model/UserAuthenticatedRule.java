/*
 * Rule that passes exactly when the wrapped client reports an authenticated user, returning the
 * client's answer directly with no error handling, so any exception it raises reaches the caller.
 */
package com.evtetec.wdpro.opp.dine.campaign.model;

import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.tarzan.model.Rule;
import com.evtetec.wdpro.tarzan.model.RuleContext;

/**
 * Campaigns can't be shown to an anonymous user.
 */
public final class UserAuthenticatedRule implements Rule {

    private final OppRulesInfoApiClient oppRulesInfoApiClient;

    public UserAuthenticatedRule(final OppRulesInfoApiClient oppRulesInfoApiClient) {
        this.oppRulesInfoApiClient = oppRulesInfoApiClient;
    }

    @Override
    public final boolean validate(final RuleContext ruleContext) {
        return oppRulesInfoApiClient.isUserAuthenticated();
    }
}
