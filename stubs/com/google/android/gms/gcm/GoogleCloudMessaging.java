package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Cloud Messaging's GoogleCloudMessaging (com.google.android.gms.gcm), which
 * Maven Central does not serve. It tells the kind of a received message from the message's own
 * "message_type" extra; nothing is sent to or received from a messaging server.
 */
public class GoogleCloudMessaging {

    /**
     * Scope of the InstanceID tokens that address this app's GCM messages.
     */
    public static final String INSTANCE_ID_SCOPE = "GCM";

    /**
     * Kind of a plain data message, the one a message without a "message_type" extra has.
     */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * @return the "message_type" extra of the received intent, or MESSAGE_TYPE_MESSAGE when it has
     *         none
     */
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
