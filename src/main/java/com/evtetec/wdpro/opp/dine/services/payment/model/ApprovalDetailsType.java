package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * The approval of a payment by the issuer.
 */
public final class ApprovalDetailsType {

    public String statusCode = null;
}
