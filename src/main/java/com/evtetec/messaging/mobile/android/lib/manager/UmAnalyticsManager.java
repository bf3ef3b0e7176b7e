package com.evtetec.messaging.mobile.android.lib.manager;

/**
 * Access to the analytics sessions of the library. The sessions themselves are opened and closed
 * by UmActivityLifecycleCallbacks.
 */
public interface UmAnalyticsManager {
}
