/*
 * Mutable holder for the inputs of a payment cancellation: processor transaction id, reason,
 * conversation id, metadata id and client id. It has no build method. Each field is public and
 * also has a getter and a void setter, so setter calls can't be chained. Nothing is checked, and
 * any field never set stays null.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Class for build instances of {@link CancelPaymentRequestType}.
 */
public final class CancelPaymentRequestBuilder {

    /**
     * These fields are public, so they can be written directly without going through the setters.
     */
    public String processorTransactionId;
    public String reason;
    public String conversationId;
    public String metadataId;
    public String clientId;

    public final String getClientId() {
        return clientId;
    }

    public final String getConversationId() {
        return conversationId;
    }

    public final String getMetadataId() {
        return metadataId;
    }

    public final String getReason() {
        return reason;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    public void setMetadataId(final String metadataId) {
        this.metadataId = metadataId;
    }

    public final String getProcessorTransactionId() {
        return processorTransactionId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public void setProcessorTransactionId(final String processorTransactionId) {
        this.processorTransactionId = processorTransactionId;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }
}
