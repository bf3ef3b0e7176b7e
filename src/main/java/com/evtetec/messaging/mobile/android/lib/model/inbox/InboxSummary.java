package com.evtetec.messaging.mobile.android.lib.model.inbox;

/**
 * State of a guest's inbox in one inbox domain.
 */
public class InboxSummary {
    public String inboxDomainId;
    public int totalMessages;
    public int unreadMessages;
    /**
     * True when the guest may not delete messages of this inbox.
     */
    public boolean deleteByGuestForbidden;
}
