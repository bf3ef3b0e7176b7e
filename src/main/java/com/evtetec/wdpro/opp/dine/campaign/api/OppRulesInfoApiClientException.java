/*
 * Unchecked exception that OppRulesInfoApiClientImpl throws when an itinerary lookup fails,
 * keeping the cause.
 */
package com.evtetec.wdpro.opp.dine.campaign.api;

public final class OppRulesInfoApiClientException extends RuntimeException {

    public OppRulesInfoApiClientException() {
        super();
    }

    public OppRulesInfoApiClientException(Throwable e) {
        super(e);
    }
}
