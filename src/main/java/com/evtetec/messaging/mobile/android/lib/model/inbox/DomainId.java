package com.evtetec.messaging.mobile.android.lib.model.inbox;

/**
 * Values of the inboxId setting with a meaning of their own.
 */
public enum DomainId {
    /**
     * The app has no inbox.
     */
    NODOMAINID("NO_INBOX_DOMAIN_ID");

    public final String name;

    DomainId(String name) {
        this.name = name;
    }
}
