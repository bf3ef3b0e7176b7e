package com.evtetec.messaging.mobile.android.lib.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.messaging.mobile.android.lib.config.ContextProvider;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.util.DeviceDataUtils;

/**
 * Will store the profileId as the key for an SharedPreference.
 *
 * value1 = appVersion
 *
 * value2 = OSVersion
 *
 */
public class DeviceService {

    Context context;
    String PROFILE_PREFS = "PROFILE_PREFS";
    String APP_VERSION_CONCAT = "-appVersion";
    private VersionService versionService;
    public DeviceService(VersionService versionService) {
        this.versionService= versionService;
        // Captures the application context once, at construction.
        this.context = ContextProvider.getApplicationContext();
    }

    /**
     * Will store the profileId as the key for an SharedPreference and stores the appVersion and OSVersion.
     *
     * @param deliveryProfile - that is going to be saved.
     */
    public final void saveProfile(DeliveryProfile deliveryProfile) {
        VersionService versionService = this.versionService;
        String id = deliveryProfile.id;
        String appVersion = DeviceDataUtils.getAppVersion(versionService.context);
        String osVersion = DeviceDataUtils.getOSVersion();
        // Keys are the profile id plus a suffix. A null id produces keys starting with "null".
        SharedPreferences.Editor editor = versionService.context.getSharedPreferences(versionService.PROFILE_PREFS, Context.MODE_PRIVATE)
                .edit();
        editor.putString(id + versionService.APP_VERSION_CONCAT, appVersion);
        editor.putString(id + versionService.OS_VERSION_CONCAT, osVersion);
        // apply() updates memory at once and writes to disk asynchronously, without reporting
        // failure.
        editor.apply();
    }
}
