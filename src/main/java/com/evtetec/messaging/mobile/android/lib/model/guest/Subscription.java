package com.evtetec.messaging.mobile.android.lib.model.guest;

/**
 * Membership of a delivery profile in a BU list.
 */
public class Subscription {
    public String recipientListId;
    public boolean enabled;
    /**
     * Epoch milliseconds.
     */
    public long subscriptionDate;
}
