package com.evtetec.messaging.mobile.android.lib.gcm;

/**
 * Values of the gcmSenderId setting with a meaning of their own.
 */
public enum GcmSenderId {
    /**
     * The app receives no push messages, so no GCM profile is created.
     */
    NOSENDERID("NO_GCM_SENDER_ID");

    public final String name;

    GcmSenderId(String name) {
        this.name = name;
    }
}
