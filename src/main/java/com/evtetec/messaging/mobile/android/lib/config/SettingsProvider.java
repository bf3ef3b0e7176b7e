/*
 * Reads the library settings, stored as Android string resources, and turns them into typed
 * values: page sizes, the environment, the log level and checks that the inbox domain and sender
 * ID are set. Every read goes through the static getResourceByKey, which uses the application
 * context from ContextProvider and throws MissingSettingError, naming the resource, when a value
 * is empty or left as the placeholder. Static unmodifiable maps hold the AuthZ and Frontier base
 * URLs for each environment.
 */
package com.evtetec.messaging.mobile.android.lib.config;

import android.text.TextUtils;
import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.R;
import com.evtetec.messaging.mobile.android.lib.gcm.GcmSenderId;
import com.evtetec.messaging.mobile.android.lib.model.errors.MissingEnvironmentError;
import com.evtetec.messaging.mobile.android.lib.model.errors.MissingSettingError;
import com.evtetec.messaging.mobile.android.lib.model.inbox.DomainId;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SettingsProvider {

    public enum Environment {
        PRODUCTION, STAGING, DEVELOPMENT
    }

    /**
     * DEVELOPMENT uses the same AuthZ host as STAGING, while each environment has its own Frontier
     * URL.
     */
    public static final Map<Environment, String> AUTHZ_ENDPOINTS;
    public static final Map<Environment, String> FRONTIER_ENDPOINTS;

    static {
        Map<Environment, String> aUnderlying = new HashMap<>();
        aUnderlying.put(Environment.PRODUCTION, "https://authz.example/");
        aUnderlying.put(Environment.STAGING, "https://stg.authz.example/");
        aUnderlying.put(Environment.DEVELOPMENT, "https://stg.authz.example/");
        AUTHZ_ENDPOINTS = Collections.unmodifiableMap(aUnderlying);

        Map<Environment, String> fUnderlying = new HashMap<>();
        fUnderlying.put(Environment.PRODUCTION, "https://api.example/UMFrontier/");
        fUnderlying.put(Environment.STAGING, "https://dev.api.example/UMFrontier-stg/");
        fUnderlying.put(Environment.DEVELOPMENT, "https://dev.api.example/UMFrontier-devinteg/");
        FRONTIER_ENDPOINTS = Collections.unmodifiableMap(fUnderlying);
    }

    /**
     * The AuthZ and Frontier hosts that the app sets for the environment it runs in; while null,
     * the hosts of the maps above are asked.
     */
    public static String authzEndpoint;
    public static String frontierEndpoint;

    /**
     * These hold resource IDs, not values, and are passed to getResourceByKey; the package-private
     * ones are read by LocationProvider.
     */
    private final int KEY_IN_PRODUCTION = R.string.inProduction;
    private final int KEY_IN_STAGE = R.string.inStage;
    private final int KEY_IN_DEV = R.string.inDev;
    private final int KEY_BU = R.string.bu;
    public final int KEY_APP_ID = R.string.appId;
    final int KEY_GCM_SENDER_ID = R.string.gcmSenderId;
    public final int KEY_INBOXID = R.string.inboxId;
    public final int KEY_ANALYTICS_ENABLED = R.string.analyticsEnabled;
    public final int KEY_ANALYTICS_UPDATE_DELAY = R.string.analyticsUpdateSeconds;
    final int KEY_LOCATION_SERVICE_ENABLED = R.string.locationServicesEnabled;
    final int KEY_LOCATION_OBFUSCATION_METERS = R.string.locationObfuscationMeters;
    public final int KEY_AUTO_GUEST_ENABLED = R.string.autoGuestEnabled;

    private final int KEY_DEFAULT_BULIST_PAGE_SIZE = R.string.defaultBuListPageSize;
    private final int KEY_DEFAULT_INBOX_PAGE_SIZE = R.string.defaultInboxListPageSize;

    private final int KEY_LOG_LEVEL = R.string.logLevel;

    private ContextProvider contextProvider;

    public SettingsProvider(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public final int getDefaultBuListPageSize() {
        // The value must be a plain integer: "20" gives 20, while "twenty" makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(SettingsProvider.getResourceByKey(this.KEY_DEFAULT_BULIST_PAGE_SIZE));
    }

    public final int getDefaultInboxPageSize() {
        return Integer.parseInt(SettingsProvider.getResourceByKey(this.KEY_DEFAULT_INBOX_PAGE_SIZE));
    }

    public final boolean hasInboxDomainId() {
        // Exact, case-sensitive comparison with the placeholder domain name; an undefined setting
        // throws instead of returning false.
        return !SettingsProvider.getResourceByKey(KEY_INBOXID).equals(DomainId.NODOMAINID.name);
    }

    public final boolean hasGcmSenderId() {
        return !SettingsProvider.getResourceByKey(KEY_GCM_SENDER_ID).equals(GcmSenderId.NOSENDERID.name);
    }

    public final Environment getEnvironment() {
        Environment environment;

        // Flags are checked in this order and the first "true" wins, so inProduction and inDev
        // both true give PRODUCTION; each flag reached must be defined, or getResourceByKey
        // throws.
        if ("true".equalsIgnoreCase(SettingsProvider.getResourceByKey(KEY_IN_PRODUCTION))) {
            environment = Environment.PRODUCTION;
        } else if ("true".equalsIgnoreCase(SettingsProvider.getResourceByKey(KEY_IN_STAGE))) {
            environment = Environment.STAGING;
        } else if ("true".equalsIgnoreCase(SettingsProvider.getResourceByKey(KEY_IN_DEV))) {
            environment = Environment.DEVELOPMENT;
        } else {
            UmLog.error("There is no Environment. Check um_settings.xml file.");
            throw new MissingEnvironmentError();
        }
        return environment;
    }

    public final UmLog.LogLevel getLogLevel() {
        // Locale.ROOT upper-cases "debug" to "DEBUG" on any device locale; a name that matches no
        // level falls back to ERROR.
        String logLevel = SettingsProvider.getResourceByKey(KEY_LOG_LEVEL).toUpperCase(Locale.ROOT);
        UmLog.LogLevel level;

        try {
            level = UmLog.LogLevel.valueOf(logLevel);
        } catch (IllegalArgumentException e) {
            Log.e("UM Lib", "Wrong LogLevel in settings file");
            level = UmLog.LogLevel.ERROR;
        }
        return level;
    }

    public static String getResourceByKey(int resource) {
        String value = ContextProvider.getApplicationContext().getResources().getString(resource);
        // The placeholder match ignores case, so "need_to_be_defined" is also rejected; an unknown
        // resource ID already throws Resources.NotFoundException from getString.
        if ("NEED_TO_BE_DEFINED".equalsIgnoreCase(value) || TextUtils.isEmpty(value)) {
            // The entry name is the resource's own name, such as "appId" for R.string.appId, so
            // the error names the setting to fill in.
            String name = ContextProvider.getApplicationContext().getResources().getResourceEntryName(resource);
            throw new MissingSettingError(name);
        }
        return value;
    }
}
