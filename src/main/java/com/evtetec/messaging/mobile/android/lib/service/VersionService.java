package com.evtetec.messaging.mobile.android.lib.service;

import android.content.Context;

import com.evtetec.messaging.mobile.android.lib.config.ContextProvider;

/**
 * Names the preferences in which the library keeps what it stored for this device, each value
 * under its key plus the suffix of the version it belongs to.
 */
public class VersionService {

    public final Context context;
    public final String PROFILE_PREFS = "PROFILE_PREFS";
    public final String APP_VERSION_CONCAT = "-appVersion";
    public final String OS_VERSION_CONCAT = "-osVersion";

    public VersionService() {
        this.context = ContextProvider.getApplicationContext();
    }
}
