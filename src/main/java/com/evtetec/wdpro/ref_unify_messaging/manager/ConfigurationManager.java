package com.evtetec.wdpro.ref_unify_messaging.manager;

import android.app.Application;
import android.content.Context;

import com.evtetec.wdpro.ref_unify_messaging.NotificationFactory;
import com.evtetec.wdpro.ref_unify_messaging.RefMessagingLifecycleCallbacks;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the Application and the notification factory that RefUnifyMessagingImpl hands to the UM
 * library, and registers the callbacks that tell whether the app is in the foreground.
 */
@Singleton
public final class ConfigurationManager {

    /**
     * Context the Unify Messaging library will use, app context only
     */
    public final Context context;

    /**
     * Application object the UM library will use
     */
    public final Application application;

    /**
     * Factory that builds the notification of each push
     */
    public final NotificationFactory notificationFactory;

    /**
     * @param context the app context; it must be the Application object itself
     */
    @Inject
    public ConfigurationManager(final Context context, final NotificationFactory notificationFactory,
                                final RefMessagingLifecycleCallbacks refMessagingLifecycleCallbacks) {
        this.context = context;
        this.application = (Application) context;
        this.notificationFactory = notificationFactory;
        application.registerActivityLifecycleCallbacks(refMessagingLifecycleCallbacks);
    }
}
