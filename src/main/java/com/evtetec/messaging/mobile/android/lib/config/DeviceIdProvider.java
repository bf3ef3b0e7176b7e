package com.evtetec.messaging.mobile.android.lib.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.messaging.mobile.android.lib.service.VersionService;
import com.evtetec.messaging.mobile.android.lib.util.DeviceDataUtils;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Gives the GCM registration id of this device, which the library sends as the device id of the
 * guest's GCM profile. The id is stored and reused until the app version changes, then asked for
 * again, since a new version may be given a new one.
 */
public class DeviceIdProvider {

    private static final String REGISTRATION_ID = "registrationId";

    private ContextProvider contextProvider;
    private SettingsProvider settingsProvider;
    private VersionService versionService;

    public DeviceIdProvider(ContextProvider contextProvider, SettingsProvider settingsProvider, VersionService versionService) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.versionService = versionService;
    }

    /**
     * Null when no GCM sender id is set or the registration fails. A new registration blocks, so
     * call this off the main thread unless an id is already stored.
     */
    public final String getDeviceId() {
        if (!settingsProvider.hasGcmSenderId()) {
            return null;
        }
        Context context = versionService.context;
        SharedPreferences preferences = context.getSharedPreferences(versionService.PROFILE_PREFS, Context.MODE_PRIVATE);
        String appVersion = DeviceDataUtils.getAppVersion(context);
        String registrationId = preferences.getString(REGISTRATION_ID, null);
        String registeredVersion = preferences.getString(REGISTRATION_ID + versionService.APP_VERSION_CONCAT, null);
        if (registrationId != null && String.valueOf(appVersion).equals(registeredVersion)) {
            return registrationId;
        }
        try {
            registrationId = InstanceID.getInstance(context).getToken(
                    SettingsProvider.getResourceByKey(settingsProvider.KEY_GCM_SENDER_ID), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
        } catch (IOException e) {
            UmLog.warning("GCM registration failed: %s", e.getMessage());
            return null;
        }
        preferences.edit()
                .putString(REGISTRATION_ID, registrationId)
                .putString(REGISTRATION_ID + versionService.APP_VERSION_CONCAT, String.valueOf(appVersion))
                .apply();
        return registrationId;
    }
}
