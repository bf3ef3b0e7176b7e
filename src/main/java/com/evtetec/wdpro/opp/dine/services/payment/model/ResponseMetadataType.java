package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Metadata section of a payment platform response.
 */
public final class ResponseMetadataType {

    public ResponseStatusType status = null;
}
