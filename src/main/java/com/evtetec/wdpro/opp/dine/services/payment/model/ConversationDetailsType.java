/*
 * Holds a single conversation ID, which may be null. equals and hashCode depend only on that ID,
 * so two instances with the same ID, or with both IDs null, are equal.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

public final class ConversationDetailsType {

    public String conversationID = null;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConversationDetailsType that = (ConversationDetailsType) o;
        return Objects.equals(conversationID, that.conversationID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(conversationID);
    }

    public void setConversationID(final String conversationID) {
        this.conversationID = conversationID;
    }
}
