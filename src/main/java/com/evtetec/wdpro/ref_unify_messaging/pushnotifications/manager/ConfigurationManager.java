package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import android.app.Application;
import android.content.Context;

import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.NotificationPopupMonitor;

import javax.inject.Inject;

/**
 * Holds the context, Application and popup monitor for the push notification setup. All fields are
 * public and can be reassigned after construction.
 */
public final class ConfigurationManager {

    /**
     * Context the Unify Messaging Brain will use, app context only
     */
    public Context context;

    /**
     * Application object the UM SDK will use
     */
    public Application application;

    /**
     * Monitor for the notification popups
     */
    public NotificationPopupMonitor notificationPopupMonitor;

    /**
     * Constructor
     *
     * @param con the app context to be used for push notifications
     */
    @Inject
    public ConfigurationManager(final Context con,
                                final NotificationPopupMonitor notificationPopupMonitor) {
        this.notificationPopupMonitor = notificationPopupMonitor;
        this.context = con;
        // Requires that the injected context is the Application object itself. Any other Context
        // fails this cast with a ClassCastException, so construction fails.
        this.application = (Application) context;
    }
}
