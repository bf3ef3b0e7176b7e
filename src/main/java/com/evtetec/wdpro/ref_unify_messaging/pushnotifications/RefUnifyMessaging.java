/*
 * Bundles the context, configuration manager, guest manager and notification click listener into
 * one injectable object. Each is exposed as a public mutable field, and the class has no behaviour
 * of its own.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications;

import android.content.Context;

import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager.ConfigurationManager;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager.GuestManager;

public final class RefUnifyMessaging {

    public Context context;
    public ConfigurationManager configurationManager;
    public GuestManager guestManager;
    /**
     * Shares the listener instance passed in, so setting its startupClass through this field
     * affects the taps that instance handles.
     */
    public PopupNotificationClickListener popupNotificationClickListener;

    public RefUnifyMessaging(Context context, ConfigurationManager configurationManager, GuestManager guestManager, PopupNotificationClickListener popupNotificationClickListener) {
        this.context = context;
        this.configurationManager = configurationManager;
        this.guestManager = guestManager;
        this.popupNotificationClickListener = popupNotificationClickListener;
    }


}
