package com.evtetec.messaging.mobile.android.lib.model.guest;

/**
 * The ways a delivery profile can reach a guest. Sent by name as the channel of an address.
 */
public enum Channel {
    GCM, INBOX, EMAIL, SMS
}
