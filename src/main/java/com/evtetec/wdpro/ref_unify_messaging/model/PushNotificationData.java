package com.evtetec.wdpro.ref_unify_messaging.model;

import android.os.Bundle;

/**
 * A push message as it arrives in the extras of the GCM intent. Passed between screens as a
 * Serializable extra.
 */
public final class PushNotificationData extends NotificationData {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_IMAGE_URL = "imageUrl";
    public static final String EXTRA_SOUND = "sound";
    public static final String EXTRA_LIGHTS = "lights";
    public static final String EXTRA_VIBRATE = "vibrate";
    public static final String EXTRA_SWID = "swid";
    public static final String EXTRA_FEATURE = "feature";
    public static final String EXTRA_DEEPLINK = "deeplink";
    public static final String EXTRA_CONTENT = "content";

    /**
     * Account the push is meant for; empty for a push to every guest.
     */
    public final String swid;
    /**
     * Feature of the app the push belongs to.
     */
    public final String feature;
    /**
     * Link opened when the notification is clicked, if it is one of the app's deep links.
     */
    public final String deeplinkUrl;
    /**
     * JSON that the feature's screen reads (see PushNotificationUtilities.parsePushContent).
     */
    public final String content;

    /**
     * Reads the push from the GCM extras. The flags arrive as strings; only "true" in any case
     * turns one on.
     */
    public PushNotificationData(Bundle extras) {
        title = extras.getString(EXTRA_TITLE);
        message = extras.getString(EXTRA_MESSAGE);
        imageURL = extras.getString(EXTRA_IMAGE_URL);
        sound = Boolean.parseBoolean(extras.getString(EXTRA_SOUND));
        lights = Boolean.parseBoolean(extras.getString(EXTRA_LIGHTS));
        vibrate = Boolean.parseBoolean(extras.getString(EXTRA_VIBRATE));
        swid = extras.getString(EXTRA_SWID);
        feature = extras.getString(EXTRA_FEATURE);
        deeplinkUrl = extras.getString(EXTRA_DEEPLINK);
        content = extras.getString(EXTRA_CONTENT);
    }
}
