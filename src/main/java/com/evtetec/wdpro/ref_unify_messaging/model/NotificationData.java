/*
 * Holds a notification's title, message, image URL, sound, lights and vibrate flags and broadcast
 * id, read through getters. Subclasses fill these by passing a BaseBuilder to the protected
 * constructor, which copies each builder field once, so changing the builder afterwards does not
 * reach an object already built. The BaseBuilder type parameters let each subclass name its own
 * builder and result types.
 */
package com.evtetec.wdpro.ref_unify_messaging.model;

import java.io.Serializable;

public abstract class NotificationData implements Serializable {
    protected String title;
    protected String message;
    protected String imageURL;

    protected boolean sound;
    protected boolean lights;
    protected boolean vibrate;

    protected int broadcastId;

    protected NotificationData() {
    }

    protected NotificationData(BaseBuilder b) {
        title = b.title;
        message = b.message;
        imageURL = b.imageURL;
        sound = b.sound;
        lights = b.lights;
        vibrate = b.vibrate;
        broadcastId = b.broadcastId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public String getImageURL() {
        return imageURL;
    }

    public final boolean isSound() {
        return sound;
    }

    public final boolean isLights() {
        return lights;
    }

    public final boolean isVibrate() {
        return vibrate;
    }

    public final int getBroadcastId() {
        return broadcastId;
    }

    @SuppressWarnings("unused")
    public abstract static class BaseBuilder<T extends BaseBuilder, V extends NotificationData> {
        public String title;
        public String message;
        /**
         * Unlike the other builder fields this one is package-private, so only code in this
         * package can set it.
         */
        String imageURL;

        public boolean sound;
        public boolean lights;
        public boolean vibrate;

        /**
         * A builder that never sets the id yields 1, while the no-argument constructor leaves the
         * field at 0.
         */
        public int broadcastId = 1;
    }
}
