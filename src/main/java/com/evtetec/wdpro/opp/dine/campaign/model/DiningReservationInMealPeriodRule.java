/*
 * Rule whose validate passes only when the wrapped client reports no dining reservation in the
 * current meal period; a failure of the client counts as not passing.
 */
package com.evtetec.wdpro.opp.dine.campaign.model;

import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClientException;
import com.evtetec.wdpro.tarzan.model.Rule;
import com.evtetec.wdpro.tarzan.model.RuleContext;

/**
 * Campaigns can't be shown if the user has a dining reservation in the current meal period.
 */
public final class DiningReservationInMealPeriodRule implements Rule {

    private final OppRulesInfoApiClient oppRulesInfoApiClient;

    public DiningReservationInMealPeriodRule(final OppRulesInfoApiClient oppRulesInfoApiClient) {
        this.oppRulesInfoApiClient = oppRulesInfoApiClient;
    }

    @Override
    public final boolean validate(final RuleContext ruleContext) {
        // Defaults to false: if hasDiningReservationInCurrentMealPeriod throws, the exception is
        // swallowed and this value is returned unchanged, so the rule fails.
        boolean result = false;
        try {
            if (!oppRulesInfoApiClient.hasDiningReservationInCurrentMealPeriod()) {
                result = true;
            }
        } catch (final OppRulesInfoApiClientException e) {
            //ignore
        }
        return result;
    }
}
