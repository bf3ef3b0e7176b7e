/*
 * Holds the id of a request and its conversation details. Both start null and are changed only
 * through their setters.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Identity of a payment platform request.
 */
public final class IdentityType {

    public String id = null;
    public ConversationDetailsType conversationDetails = null;

    public void setId(final String id) {
        this.id = id;
    }

    public void setConversationDetails(final ConversationDetailsType conversationDetails) {
        this.conversationDetails = conversationDetails;
    }
}
