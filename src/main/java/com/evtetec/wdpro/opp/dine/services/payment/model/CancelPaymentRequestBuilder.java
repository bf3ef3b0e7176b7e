package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Class for build instances of {@link CancelPaymentRequestType}.
 */
public final class CancelPaymentRequestBuilder {

    /**
     * Plain mutable holder; every field stays null until it is assigned.
     */
    public String processorTransactionId;
    public String reason;
    public String conversationId;
    public String metadataId;
    public String clientId;
}
