package com.evtetec.wdpro.opp.dine.util;

/**
 * Wraps the system notification manager, so the screens can ask for the notification setting.
 */
public interface NotificationManagerWrapper {

    /**
     * @return {@code true} when the user lets the app show notifications.
     */
    boolean areNotificationsEnabled();
}
