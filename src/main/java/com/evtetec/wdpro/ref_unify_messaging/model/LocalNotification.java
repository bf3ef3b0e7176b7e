/*
 * Carries the shared notification fields plus an Intent, and is built through a Builder obtained
 * from from(context). Calling show() wraps the builder's current values in a new LocalNotification
 * and hands it, with the builder's context, to LocalNotificationFactory.showLocalNotification.
 */
package com.evtetec.wdpro.ref_unify_messaging.model;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.ref_unify_messaging.LocalNotificationFactory;

public final class LocalNotification extends NotificationData {
    public final Intent intent;

    private LocalNotification(Builder builder) {
        super(builder);
        intent = builder.intent;
    }

    public static Builder from(Context context) {
        return new Builder(context);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static final class Builder extends BaseBuilder<Builder, LocalNotification> {
        private final Context context;
        public Intent intent;

        private Builder(Context context) {
            this.context = context;
        }

        // Each call builds a fresh LocalNotification from the builder's fields at that moment, so
        // fields changed afterwards only affect later calls.
        public final void show() {
            new LocalNotificationFactory();
            LocalNotificationFactory.showLocalNotification(context, new LocalNotification(this));
        }
    }
}
