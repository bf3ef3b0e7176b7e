/*
 * Keeps one shared holder that fetches an app's encrypted environment configuration, decrypts it,
 * caches it and exposes it. The outer class stores three inputs: the environment name, the URL and
 * the keys value. When online, load() queues an Environment.Request on the shared request queue.
 * That request decrypts the body and builds an Environment through createEnvironment. Its listener
 * keeps the result only if the package check passes, writes it to Storage, notifies other modules
 * with the client code and updates the status. initFromStorage can restore a cached Environment
 * first, but only one fetched from the same URL. Environment itself merges a "default" JSON block
 * with a product-specific one and answers host, setting and per-venue integration lookups.
 */
package com.cynetor.vncoredata.data;

import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cynetor.vncoredata.CoreDataModule;
import com.cynetor.vncoredata.MessageDispatcher;
import com.cynetor.vncoredata.data.http.OAuthJsonRequest;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper around the environment fetch. Each lifecycle override calls the DataActivity
 * step first and then adds its own environment step. The status it reports through setStatus is
 * always one of 2, 3 or 4, chosen in updateStatus.
 */
public class Environments extends DataActivity {
    /**
     * The shared instance: set by initInstance, set to null by clearInstance and returned as-is by
     * getInstance.
     */
    protected static Environments g_Instance = null;

    /**
     * The name is handed to each built Environment, which compares it with "production" and "dev".
     * The URL is queried and compared with a stored environment's URL. The keys value is hashed
     * into the decryption key. canLoad needs all three non-empty.
     */
    private String m_EnvironmentName = null;
    private String m_EnvironmentUrl = null;
    private String m_KeysValue = null;

    /**
     * Protected, so callers go through initInstance, which also publishes the result in
     * g_Instance.
     */
    protected Environments(Application application, String environmentName, String environmentUrl, String keysValue) {
        super(application);

        m_EnvironmentName = environmentName;
        m_EnvironmentUrl = environmentUrl;
        m_KeysValue = keysValue;
    }

    /**
     * Each call builds a new instance from the given values and overwrites the shared one.
     */
    public static Environments initInstance(Application application, String environmentName, String environmentUrl, String keysValue) {
        g_Instance = new Environments(application, environmentName, environmentUrl, keysValue);
        return g_Instance;
    }

    public static void clearInstance() {
        g_Instance = null;
    }

    /**
     * Returns null before the first initInstance or after clearInstance.
     */
    public static Environments getInstance() {
        return g_Instance;
    }

    /**
     * The in-flight fetch, or null when none is pending. load() only queues a new request while
     * this is null, so this instance runs at most one fetch at a time. The listener clears it when
     * the fetch completes.
     */
    private com.android.volley.Request<Environment> m_EnvironmentRequest = null;

    /**
     * The last accepted environment, from Storage or from a fetch whose package check passed. It
     * is null until then, and again after clear.
     */
    private Environment m_Environment = null;

    /**
     * Replaces the three inputs and cancels any pending fetch, so a response for the old values
     * does not reach this listener; Volley skips delivery for cancelled requests. It then tries
     * Storage and starts a new fetch. The held environment is not reset here, and Storage is read
     * again only if m_StorageSucceeded is still false.
     */
    public void setValues(String environmentName, String environmentUrl, String keysValue) {
        m_EnvironmentName = environmentName;
        m_EnvironmentUrl = environmentUrl;
        m_KeysValue = keysValue;

        // Cancelling and nulling the pending request lets load() below see null and build a
        // request for the new values.
        if (m_EnvironmentRequest != null) {
            m_EnvironmentRequest.cancel();
            m_EnvironmentRequest = null;
        }
        initFromStorage();
        load();
    }

    /**
     * May return null before a restore or fetch succeeds, or after clear.
     */
    public Environment getEnvironment() {
        return m_Environment;
    }
    /**
     * True only when all three inputs are non-null and non-empty. For example, an empty keys value
     * blocks both the storage restore and the fetch.
     */
    public boolean canLoad() {
        return (m_EnvironmentName != null && m_EnvironmentName .length() > 0 && m_EnvironmentUrl != null && m_EnvironmentUrl .length() > 0 && m_KeysValue != null && m_KeysValue.length() > 0);
    }
    /**
     * Restores a stored environment at most until one succeeds. Once m_StorageSucceeded is true,
     * later calls skip Storage.
     */
    @Override
    public void initFromStorage() {
        super.initFromStorage();

        if (canLoad()) {
            if (!m_StorageSucceeded) {
                loadFromStorage();
                // Success counts only when an environment survived the URL check in
                // loadFromStorage; otherwise the next call reads Storage again.
                m_StorageSucceeded = (m_Environment != null);
            }
        }
    }

    /**
     * Fetches only when the network flag is set and getStatus() is 1 or lower. Statuses 2, 3 and 4
     * from updateStatus therefore stop a repeat fetch here, while refresh and setValues load
     * regardless of status.
     */
    @Override
    public void initOnline(boolean network) {
        super.initOnline(network);

        if (canLoad()) {
            if (network && getStatus() <= 1) {
                load();
            }
        }
    }

    /**
     * After the superclass step, calls load() again. If a request is already pending, load() only
     * re-applies the status.
     */
    @Override
    public void refresh() {
        super.refresh();

        load();
    }

    /**
     * Cancels the pending fetch and forgets the held environment. The copy in Storage is not
     * changed by this method.
     */
    @Override
    public void clear() {
        super.clear();

        if (m_EnvironmentRequest != null) {
            m_EnvironmentRequest.cancel();
            m_EnvironmentRequest = null;
        }
        m_Environment = null;
    }

    /**
     * Only cancels the pending fetch. The held environment is kept and this method starts no new
     * fetch.
     */
    @Override
    public void reload() {
        super.reload();

        if (m_EnvironmentRequest != null) {
            m_EnvironmentRequest.cancel();
            m_EnvironmentRequest = null;
        }
    }

    /**
     * Reads the cached object and casts it to Environment, so Storage must hold an Environment for
     * this data type. An environment fetched from a different URL is discarded, so switching URLs
     * does not reuse another environment's settings.
     */
    private void loadFromStorage() {
        Object storageData = Storage.getInstance().getData(Storage.DataType.ENVIRONMENT);
        if (storageData != null) {
            m_Environment = (Environment) storageData;

            if(m_Environment != null ) {
                // Compared with equals, so a URL differing only in case or in a trailing slash
                // counts as different and the cached copy is dropped.
                if(!m_Environment.getUrl().equals(m_EnvironmentUrl))
                    m_Environment = null;
            }
            // Notifies other modules with the client code of the environment that was kept, if
            // any.
            constructEnvironment();
        }
    }

    /**
     * Does nothing, status included, unless Connectivity reports online and canLoad passes. The
     * request gets null as its pass value, so the key comes from the keys value alone.
     */
    public void load() {
        if (Connectivity.getInstance().isOnline() && canLoad()) {
            if (m_EnvironmentRequest == null) {
                // Environment.Request delivers null both on a network error and when decryption or
                // parsing fails, so this single listener handles success and failure.
                m_EnvironmentRequest = new Environment.Request(m_EnvironmentUrl, m_EnvironmentName, m_KeysValue, null, new Response.Listener<Environment>() {
                    @Override
                    public void onResponse(Environment environment) {
                        // Cleared first so that updateStatus below no longer sees a pending
                        // request and a later load() can queue again.
                        m_EnvironmentRequest = null;

                        // A fetched environment replaces the held one only if its bundleIds
                        // include this app's package name (case-insensitive) or it lists none.
                        // Otherwise any earlier environment stays and nothing is written to
                        // Storage.
                        if (environment != null && environment.checkPackageValidForEnvironment(getContext().getPackageName())) {
                            m_Environment = environment;
                            Storage.getInstance().setData(Storage.DataType.ENVIRONMENT, m_Environment);
                        }

                        // Notifies modules with whichever environment is now held, then sets
                        // status 3 if one is held or 4 if not.
                        if(m_EnvironmentRequest == null) {
                            constructEnvironment();

                            updateStatus();
                        }
                    }
                });
                // Queued on the app's shared request queue. The listener runs when Volley delivers
                // the parsed response, or the null that deliverError passes on.
                Requests.getInstance().getQueue().add(m_EnvironmentRequest);
            }

            // Sets status 2 right after queuing, or re-applies it when a request was already
            // pending.
            updateStatus();
        }
    }

    /**
     * Sends the held environment's client code to other modules through the dispatcher under
     * "set_analytics_client_code". Does nothing when no environment is held.
     */
    private void constructEnvironment() {
        if(m_Environment != null) {
            // update some of the module things constructed ...
            MessageDispatcher.getInstance().notifyModuleForEvent("set_analytics_client_code", m_Environment.getClientCode());
        }
    }

    /**
     * A pending fetch gives 2, a held environment gives 3, and neither gives 4. A pending fetch
     * takes precedence, so during a refresh the status reads 2 even with cached data held.
     */
    private void updateStatus() {
        if (m_EnvironmentRequest != null) {
            setStatus(2);
        } else if (m_Environment != null) {
            setStatus(3);
        } else {
            setStatus(4);
        }
    }

    /**
     * Parsed configuration for one environment. It is Serializable and is stored as-is by
     * Storage.setData, then cast back in loadFromStorage. Subclasses can be chosen by class name
     * through createEnvironment.
     */
    public static class Environment implements Serializable {
        /**
         * The URL this environment was fetched from; loadFromStorage compares it with the current
         * URL.
         */
        protected String m_Url = null;
        /**
         * The environment name; at the end of loadData it decides whether the image host gets a
         * suffix.
         */
        protected String m_Name = null;
        protected String m_GameHost = null;
        protected String m_NotifyHost = null;
        protected String m_StadiumHost = null;
        protected String m_RuhendrixHost = null;
        protected String m_SecureRuhendrixHost = null;
        protected String m_LoyaltyHost = null;
        protected String m_UserHost = null;
        protected String m_UserLocationHost = null;
        protected String m_ImageServerHost = null;
        protected String m_esClusterHost = null;
        protected String m_CanopyHost = null;
        protected String introModeName = null;
        protected String m_SurveyHost = null;
        protected String fanEngagementHost = null;
        protected String m_UIConfigPlatform = null;
        protected String m_SecureUserHost = null;
        protected String m_SecureAccessHost = null;
        protected String m_SecureLoyaltyHost = null;
        protected String securePushItApiHost = null;
        protected String m_SplunkHost = null;
        /**
         * Stays -1 when the endpoints block has no "splunkPort" key.
         */
        protected int m_SplunkPort = -1;

        /**
         * loadData replaces these with 1 when settings lacks the keys, so -1 remains only when
         * loadData was given null JSON.
         */
        protected int m_VenueCode = -1;
        protected int m_ClientCode = -1;

        protected String latestVersion = null;
        protected String m_RequiredVersion = null;
        protected String m_UpgradeButtonText = null;
        protected String skipButtonText = null;
        protected String m_PlayStoreUrl = null;

        protected String m_OAuthConsumerKey = null;
        protected String m_OAuthConsumerSecret = null;
        protected String m_BraintreeKey = null;

        protected String m_ExperienceUrl = null;
        protected String experienceAPIUrl = null;
        protected String m_EventUrl = null;
        protected String m_EventsUrl = null;
        protected String m_LotsUrl = null;
        protected String m_PoiBaseUrl = null;
        protected String m_AppLinkBaseUrl = null;


        protected String m_UIConfigHost = null;
        protected String m_UIConfigIntro = null;
        protected String m_UIConfigTickets = null;
        protected int m_BackgroundStaleTime = 0;

        /**
         * Integration blocks keyed by venue name or "default". Each maps integration names to
         * their config objects. Null when the JSON had no such block.
         */
        protected Map<String, JSONObject> m_ThirdPartyIntegrationsJson;

        /**
         * Tuning values from the settings block; loadData gives each its own default when the key
         * is absent.
         */
        protected long m_MeridianSnapToRouteDistance = 0;
        protected int m_MeridianMaximumMapZoomScale = 0;
        protected int m_BeaconThreshold = 0;
        protected double m_SystemThreshold = 0;
        protected int m_BeaconMaxAverageAge = 0;
        protected boolean m_RouteAutoAdvanceEnabled = false;
        protected int m_UpdateDistance = 0;
        protected int m_CrowsCheckTime = 0;
        protected int m_HttpStale = 0;
        protected int m_HttpStaleInVenue = 0;
        protected int m_HttpTimeout = 0;
        protected int m_HttpTimeoutInVenue = 0;

        protected String m_VenueApiHost = null;
        protected String m_VenueServiceHost = null;


        protected long stadiumOrdersOpenedPollInterval;
        protected long stadiumOrdersPendingPollInterval;
        protected long stadiumOrdersSocketPollInterval;

        protected String m_AppetizeAPIKey = null;
        protected String m_AppetizeAPIServer = null;
        protected boolean m_AppetizeIsStaging = false;

        protected int m_PayByPhoneDistance = 0;

        protected String m_VisaCheckoutApiKey;
        protected String m_VisaCheckoutMerchantId;
        protected String m_VisaCheckoutProfileName;

        protected String m_ParkingPassPeripheralKey;
        protected String m_ParkingPassCentralKey;

        protected String m_ParkingPassNotifyCharacteristic;
        protected String m_ParkingPassReadCharacteristic;

        protected String m_TicketsApplicationId;

        /**
         * Package names allowed to use this environment. Null means no restriction in
         * checkPackageValidForEnvironment.
         */
        protected String [] m_ValidPackages = null;

        protected String m_LogeUrl;
        protected String m_LogeCategoryExclude;

        /**
         * Integration names looked up inside each venue's or the default integration block.
         */
        public static final String THIRD_PARTY_INTEFRATIONS_MERIDIAN = "meridian";
        public static final String THIRD_PARTY_INTEFRATIONS_LIVESAFE = "livesafe";
        public static final String THIRD_PARTY_INTEFRATIONS_TICKETMASTER = "ticketmaster";
        public static final String THIRD_PARTY_INTEFRATIONS_LOCALYTICS = "localytics";
        public static final String THIRD_PARTY_INTEFRATIONS_EXPERIENCE = "experience";
        public static final String THIRD_PARTY_INTEFRATIONS_VISA = "visa";


        /**
         * Sets url and name before loadData, because loadData reads m_Name at its end to suffix
         * the image host.
         */
        public Environment(String url, String name, JSONObject json) {
            super();

            m_Name = name;
            m_Url = url;
            loadData(json);
        }

        /**
         * First chooses the source blocks, then copies each value with its default. If
         * "mobileApps" is present, its "default" entry supplies endpoints, settings, upgrades,
         * oauth.android and integrations, and an entry named after the current organization's
         * product is merged over each. Without "mobileApps", the same blocks are read from the top
         * level. A null envJson leaves every field at its initial value.
         */
        public void loadData(JSONObject envJson) {

            if (envJson != null) {

                JSONObject endpoints = null;
                JSONObject settings = null;
                JSONObject upgrades = null;
                JSONObject oauth = null;
                JSONObject thirdPartyIntegrationsJson = null;

                // mobileApps
                JSONObject mobileAppsJsonObject = envJson.optJSONObject("mobileApps");
                if (mobileAppsJsonObject != null) {
                    JSONObject defaultEnv = mobileAppsJsonObject.optJSONObject("default");
                    endpoints = defaultEnv.optJSONObject("endpoints");
                    settings = defaultEnv.optJSONObject("settings");
                    upgrades = defaultEnv.optJSONObject("upgrades");
                    oauth = defaultEnv.optJSONObject("oauth");

                    // The oauth values sit under an "android" sub-object; if that key is missing,
                    // oauth becomes null.
                    if (oauth != null) {
                        // dig deeper
                        oauth = oauth.optJSONObject("android");
                    }
                    thirdPartyIntegrationsJson = defaultEnv.optJSONObject("thirdPartyIntegrations");

                    // The product override key comes from the Organizations singleton, so an
                    // organization must be loaded before this runs. A product with no entry leaves
                    // the default blocks as they are.
                    JSONObject venueEnv = mobileAppsJsonObject.optJSONObject(Organization.Organizations.getInstance().getOrganization().getProduct());
                    if (venueEnv != null) {
                        // override
                        endpoints = Utils.JSON.merge(endpoints, venueEnv.optJSONObject("endpoints"));
                        settings = Utils.JSON.merge(settings, venueEnv.optJSONObject("settings"));
                        upgrades = Utils.JSON.merge(upgrades, venueEnv.optJSONObject("upgrades"));

                        // The product's oauth is also taken from its "android" sub-object and
                        // merged only when the product has an "oauth" key; otherwise the default
                        // oauth stays.
                        JSONObject o = venueEnv.optJSONObject("oauth");
                        if (o != null) {
                            o = o.optJSONObject("android");
                            oauth = Utils.JSON.merge(oauth, o);
                        }
                        thirdPartyIntegrationsJson = Utils.JSON.merge(thirdPartyIntegrationsJson, venueEnv.optJSONObject("thirdPartyIntegrations"));
                    }
                } else {
                    // Flat layout without "mobileApps": blocks are read straight from the root and
                    // no product override applies.
                    endpoints = envJson.optJSONObject("endpoints");

                    settings = envJson.optJSONObject("settings");

                    upgrades = envJson.optJSONObject("upgrades");

                    // oauth.android
                    oauth = envJson.optJSONObject("oauth").optJSONObject("android");

                    thirdPartyIntegrationsJson = envJson.optJSONObject("thirdPartyIntegrations");
                }

                // Endpoint values default to null when missing. The exceptions are applinkBaseUrl,
                // uiConfigHost, logeUrl and androidUIConfigPlatform, read below with one-argument
                // optString, which org.json turns into an empty string.
                m_GameHost = endpoints.optString("gameHost", null);
                m_NotifyHost = endpoints.optString("notifyHost", null);
                m_StadiumHost = endpoints.optString("stadiumApiHost", null);
                // Read through Utils.JSON.optUrl rather than optString, unlike the other hosts.
                m_RuhendrixHost = Utils.JSON.optUrl(endpoints, "ruhendrixApiHost", null);
                m_LoyaltyHost = endpoints.optString("loyaltyApiHost", null);
                m_UserHost = endpoints.optString("userApiHost", null);
                m_UserLocationHost = endpoints.optString("userLocationApiHost", null);
                m_ImageServerHost = endpoints.optString("imageServerHost", null);
                m_esClusterHost = endpoints.optString("esClusterHost", null);
                m_CanopyHost = endpoints.optString("canopyApiHost", null);
                m_SurveyHost = endpoints.optString("surveyApiHost", null);
                fanEngagementHost = endpoints.optString("fanEngagementHost", null);
                m_SecureUserHost = endpoints.optString("secureUserApiHost", null);
                m_SecureAccessHost = endpoints.optString("secureAccessBaseUrl", null);
                m_SecureLoyaltyHost = endpoints.optString("secureLoyaltyApiHost", null);
                securePushItApiHost = endpoints.optString("securePushItApiHost", null);
                m_SecureRuhendrixHost = endpoints.optString("secureRuhendrixApiHost", null);
                m_SplunkHost = endpoints.optString("splunkHost", null);
                m_SplunkPort = endpoints.optInt("splunkPort", -1);

                m_ExperienceUrl = endpoints.optString("experienceUrl", null);
                experienceAPIUrl = endpoints.optString("experienceApiUrl", null);
                m_EventUrl = endpoints.optString("eventUiUrl", null);
                m_EventsUrl = endpoints.optString("eventsUrl", null);
                m_LotsUrl = endpoints.optString("lotsUrl", null);
                m_PoiBaseUrl = endpoints.optString("poiBaseUrl", null);
                m_AppLinkBaseUrl = endpoints.optString("applinkBaseUrl");
                m_UIConfigHost = endpoints.optString("uiConfigHost");
                m_VenueApiHost = endpoints.optString("venueApiHost", null);
                m_VenueServiceHost = endpoints.optString("venueServiceHost", null);

                m_LogeUrl = endpoints.optString("logeUrl");

                // If "androidUIConfigPlatform" is missing or empty, the key "m_UIConfigPlatform"
                // is tried next. If both are missing, the field ends as an empty string, not null.
                m_UIConfigPlatform = endpoints.optString("androidUIConfigPlatform");
                // fall back to the older platform key
                if (TextUtils.isEmpty(m_UIConfigPlatform)) {
                    m_UIConfigPlatform = endpoints.optString("m"+"_UIConfigPlatform");
                }

                // Settings defaults apply key by key. For example, a settings block holding only
                // "venueCode": 7 yields venue code 7, client code 1, zoom scale 23, beacon
                // threshold -90 and crowd check time 300.
                introModeName = settings.optString("introModeName", null);


                m_VenueCode = settings.optInt("venueCode", 1);
                m_ClientCode = settings.optInt("clientCode", 1);

                m_MeridianSnapToRouteDistance = settings.optLong("meridianSnapToRouteDistance", 5);
                m_MeridianMaximumMapZoomScale = settings.optInt("meridianMaximumMapZoomScale", 23);
                m_BeaconThreshold = settings.optInt("beaconThreshold", -90);
                m_SystemThreshold = settings.optDouble("systemThreshold", 10.0);
                m_BeaconMaxAverageAge = settings.optInt("beaconMaxAverageAge", 4);
                m_RouteAutoAdvanceEnabled = settings.optBoolean("routeAutoAdvanceEnabled", true);
                m_UpdateDistance = settings.optInt("updateDistance", 30);
                // Read from the key "crowdCheckTime"; 5 * 60 = 300 when absent.
                m_CrowsCheckTime = settings.optInt("crowdCheckTime", 5 * 60);
                // These four use one-argument optInt, so a missing key gives 0 rather than a
                // chosen default.
                m_HttpStale = settings.optInt("httpStale");
                m_HttpStaleInVenue = settings.optInt("httpStaleInVenue");
                m_HttpTimeout = settings.optInt("httpTimeout");
                m_HttpTimeoutInVenue = settings.optInt("httpTimeoutInVenue");

                // Default to 60, 4 and 10 when the keys are absent.
                stadiumOrdersOpenedPollInterval = settings.optLong("stadiumOrdersOpenedPollInterval", 60L);
                stadiumOrdersPendingPollInterval = settings.optLong("stadiumOrdersPendingPollInterval", 4L);
                stadiumOrdersSocketPollInterval = settings.optLong("stadiumOrdersSocketPollInterval", 10L);

                m_UIConfigIntro = settings.optString("uiConfigIntro", null);
                m_UIConfigTickets = settings.optString("uiConfigTickets", null);
                // 30 * 60 = 1800 when "backgroundStale" is absent.
                m_BackgroundStaleTime = settings.optInt("backgroundStale", 30 * 60);

                // One-argument optString, so missing keys give empty strings rather than null.
                m_ParkingPassPeripheralKey = settings.optString("parkingPassPeripheralKey");
                m_ParkingPassCentralKey = settings.optString("parkingPassCentralKey");
                m_ParkingPassNotifyCharacteristic = settings.optString("parkingPassNotifyCharacteristic");
                m_ParkingPassReadCharacteristic = settings.optString("parkingPassReadCharacteristic");

                m_TicketsApplicationId = settings.optString("ticketsApplicationId");

                // When the keys are absent, the given default strings are stored as the key and
                // the server parameter.
                m_AppetizeAPIKey = settings.optString("appetizeApiKey", "YOUR_APPETIZE_API_KEY");
                m_AppetizeAPIServer = settings.optString("appetizeAndroidSourceServerParam", "example_client_android");
                m_AppetizeIsStaging = settings.optBoolean("appetizeUseStaging", false);

                m_PayByPhoneDistance = settings.optInt("payByPhoneDistance", -65);

                m_LogeCategoryExclude = settings.optString("logeCategoryExclude");

                // "bundleIds" may be an array or a single string. An array ["a", "b"] becomes a
                // two-element list and a string "a" a one-element list. Absence or any other type
                // leaves m_ValidPackages null, which means no package restriction.
                Object bundleIds = settings.opt("bundleIds");
                if (bundleIds != null) {
                    if (bundleIds instanceof JSONArray) {
                        JSONArray list = (JSONArray)bundleIds;
                        m_ValidPackages = new String[list.length()];
                        for (int i = 0; i < list.length(); i++) {
                            m_ValidPackages[i] = list.optString(i);
                        }
                    } else if (bundleIds instanceof String) {
                        m_ValidPackages = new String[1];
                        m_ValidPackages[0] = (String)bundleIds;
                    }
                }

                // Without an upgrades block, the version, URL and button text fields all stay
                // null; the "Upgrade" and "Skip" defaults apply only when the block exists.
                if(upgrades != null) {
                    latestVersion = upgrades.optString("playstoreLatestVersion", null);
                    m_RequiredVersion = upgrades.optString("playstoreRequiredVersion", null);
                    m_UpgradeButtonText = upgrades.optString("playstoreButtonText", "Upgrade");
                    skipButtonText = upgrades.optString("playstoreSkipButtonText", "Skip");
                    m_PlayStoreUrl = upgrades.optString("playstoreUrl", null);
                }

                // Both come from the android oauth block, and the following field is filled from
                // that block's "signatureMethod" value. Missing keys give empty strings.
                m_OAuthConsumerKey = oauth.optString("consumerKey");
                m_OAuthConsumerSecret = oauth.optString("consumerSecret");

                m_BraintreeKey = oauth.optString("signatureMethod");

                // Copies every top-level entry into the map. Keys are venue names or "default"; a
                // value is null when its entry is not a JSON object.
                if(thirdPartyIntegrationsJson != null) {
                    Iterator<?> thirdPartyIntegrationsJsonKeys = thirdPartyIntegrationsJson.keys();
                    m_ThirdPartyIntegrationsJson = new HashMap<String, JSONObject>();
                    while (thirdPartyIntegrationsJsonKeys.hasNext()) {
                        String venueName = (String) thirdPartyIntegrationsJsonKeys.next();
                        JSONObject venueThirdPartyConfigs = thirdPartyIntegrationsJson.optJSONObject(venueName);
                        m_ThirdPartyIntegrationsJson.put(venueName, venueThirdPartyConfigs);
                    }
                }

                // Must run after the map above is built, since the lookup reads
                // m_ThirdPartyIntegrationsJson. With no venue given, only the "default" entry is
                // used.
                JSONObject visaThirdPartyIntegration = getThirdPartyIntegrationConfigs(THIRD_PARTY_INTEFRATIONS_VISA);

                if(visaThirdPartyIntegration != null) {
                    m_VisaCheckoutApiKey = visaThirdPartyIntegration.optString("apiKey", null);
                    m_VisaCheckoutMerchantId = visaThirdPartyIntegration.optString("merchantId", null);
                    m_VisaCheckoutProfileName = visaThirdPartyIntegration.optString("profileName", null);
                    m_VisaCheckoutProfileName = visaThirdPartyIntegration.optString("profileName", null);
                }

                // Outside "production", matched in any case, the name and an underscore are
                // appended to the image host. For example, host "img-" with name "dev" becomes
                // "img-dev_".
                if(m_Name.compareToIgnoreCase("production") != 0 && m_ImageServerHost != null) {
                    m_ImageServerHost += m_Name + "_";
                }
            }
        }

        /**
         * Default-only lookup: passes a null venue, so only the "default" entry is consulted.
         */
        private JSONObject getThirdPartyIntegrationConfigs(String thirdPartyName) {
            return getThirdPartyIntegrationConfigs(thirdPartyName, null);
        }

        /**
         * Looks in the entry named configKey first. If configKey is null, unknown, or its entry
         * lacks the integration, it falls back to the "default" entry. For example, configKey
         * "arena" with no such entry returns the default's object. Returns null when the map is
         * null or the integration is absent from both. Expects a "default" entry whenever the map
         * is set.
         */
        private JSONObject getThirdPartyIntegrationConfigs(String thirdPartyName, String configKey) {
            JSONObject result = null;
            if(m_ThirdPartyIntegrationsJson != null) {
                if(configKey != null && m_ThirdPartyIntegrationsJson.containsKey(configKey)){
                    JSONObject venueSpecificConfigs = m_ThirdPartyIntegrationsJson.get(configKey);
                    if(venueSpecificConfigs != null && venueSpecificConfigs.has(thirdPartyName))
                        result = venueSpecificConfigs.optJSONObject(thirdPartyName);
                }
                if(result == null) {
                    JSONObject defaultConfigs = m_ThirdPartyIntegrationsJson.get("default");
                    result = defaultConfigs.optJSONObject(thirdPartyName);
                }
            }
            return result;
        }

        public String getUrl() {
            return m_Url;
        }

        public String getName() {
            return m_Name;
        }

        public String getGameHost() {
            return m_GameHost;
        }

        public String getNotifyHost() {
            return m_NotifyHost;
        }

        public String getStadiumHost() {
            return m_StadiumHost;
        }

        public String getRuhendrixHost() {
            return m_RuhendrixHost;
        }
        public String getSecureRuhendrixHost() {
            return m_SecureRuhendrixHost;
        }
        public String getLoyaltyHost() {
            return m_LoyaltyHost;
        }
        public String getUserHost() {
            return m_UserHost;
        }
        public String getUserLocationHost() {
            return m_UserLocationHost;
        }
        public String getImageServerHost() {
            return m_ImageServerHost;
        }
        public String getESClusterHost() {
            return m_esClusterHost;
        }
        public String getCanopyHost() {
            return m_CanopyHost;
        }

        public String getIntroModeName() { return introModeName; }

        public String getSurveyHost() {
            return m_SurveyHost;
        }
        public String getFanEngagementHost() {
            return fanEngagementHost;
        }
        public String getSecureUserHost() {
            return m_SecureUserHost;
        }
        public String getSecureAccessHost() {
            return m_SecureAccessHost;
        }
        public String getSecureLoyaltyHost() {
            return m_SecureLoyaltyHost;
        }
        public String getSecurePushItApiHost() {
            return securePushItApiHost;
        }

        public String getSplunkHost() {
            return m_SplunkHost;
        }
        public int getSplunkPort() {
            return m_SplunkPort;
        }

        public int getVenueCode() { return m_VenueCode; }
        public int getClientCode() { return m_ClientCode; }

        public String getLatestVersion() {
            return latestVersion;
        }
        public String getRequiredVersion() {
            return m_RequiredVersion;
        }
        public String getUpgrateButtonText() {
            return m_UpgradeButtonText;
        }
        public String getSkipButtonText() {
            return skipButtonText;
        }

        public String getPlayStoreUrl() {
            return m_PlayStoreUrl;
        }

        public String getExperienceUrl() {
            return m_ExperienceUrl;
        }

        public String getExperienceAPIUrl() { return experienceAPIUrl;}

        public String getEventUrl() {
            return m_EventUrl;
        }

        public String getEventsUrl() {
            return m_EventsUrl;
        }

        public String getLotsUrl() {
            return m_LotsUrl;
        }

        public String getPoiBaseUrl() {
            return m_PoiBaseUrl;
        }
        public String getApplinkBaseUrl() {
            return m_AppLinkBaseUrl;
        }
        public long getMeridianSnapToRouteDistance() {
            return m_MeridianSnapToRouteDistance;
        }
        public int getMeridianMaximumMapZoomScale() {
            return m_MeridianMaximumMapZoomScale;
        }
        public int getBeaconThreshold() {
            return m_BeaconThreshold;
        }
        public double getSystemThreshold() { return m_SystemThreshold; }
        public int getBeaconMaxAverageAge() { return m_BeaconMaxAverageAge; }
        public boolean isRouteAutoAdvanceEnabled() {
            return m_RouteAutoAdvanceEnabled;
        }
        public int getUpdateDistance() {
            return m_UpdateDistance;
        }
        public int getCrowsCheckTime() { return m_CrowsCheckTime; }
        public int getBackgroundStaleTime() { return m_BackgroundStaleTime; }
        public int getHttpStale() {
            return m_HttpStale;
        }
        public int getHttpStaleInVenue() {
            return m_HttpStaleInVenue;
        }
        public int getHttpTimeout() {
            return m_HttpTimeout;
        }
        public int getHttpTimeoutInVenue() {
            return m_HttpTimeoutInVenue;
        }

        public long getStadiumOrdersOpenedPollInterval() {
            return stadiumOrdersOpenedPollInterval;
        }
        public long getStadiumOrdersPendingPollInterval() {
            return stadiumOrdersPendingPollInterval;
        }
        public long getStadiumOrdersSocketPollInterval() {
            return stadiumOrdersSocketPollInterval;
        }

        public String getOAuthConsumerKey() {
            return m_OAuthConsumerKey;
        }
        public String getOAuthConsumerSecret() {
            return m_OAuthConsumerSecret;
        }

        public String getBraintreeKey() {
            return m_BraintreeKey;
        }

        public String getUIConfigHost() {
            return m_UIConfigHost;
        }

        public String getUIConfigIntro() {
            return m_UIConfigIntro;
        }

        public String getUIConfigTickets() {
            return m_UIConfigTickets;
        }

        public String getVenueApiHost() { return m_VenueApiHost; }
        public String getVenueServiceHost() { return m_VenueServiceHost; }

        public String getAppetizeAPIKey() { return m_AppetizeAPIKey; }
        public String getAppetizeAPIServer() { return m_AppetizeAPIServer; }
        public boolean getAppetizeIsStaging() { return m_AppetizeIsStaging; }

        public int getPayByPhoneDistance() { return m_PayByPhoneDistance; }

        public String getVisaCheckoutApiKey() { return m_VisaCheckoutApiKey; }
        public String getVisaCheckoutMerchantId() { return m_VisaCheckoutMerchantId; }
        public String getVisaCheckoutProfileName() { return m_VisaCheckoutProfileName; }

        public String getParkingPassPeripheralKey() { return m_ParkingPassPeripheralKey; }
        public String getParkingPassCentralKey() { return m_ParkingPassCentralKey; }

        public String getTicketsApplicationId() { return m_TicketsApplicationId; }

        public String getLogeUrl() { return m_LogeUrl; }

        public String getLogeCategoryExclude() { return m_LogeCategoryExclude; }

        /**
         * True when no list was configured; otherwise true only on a case-insensitive match. For
         * example, the list ["com.a.app"] accepts "COM.A.APP" and rejects "com.b". An empty array
         * rejects every package.
         */
        public boolean checkPackageValidForEnvironment(String currentPackage) {
            boolean result = true;
            if (m_ValidPackages != null) {
                result = false;
                for (String pkg : m_ValidPackages) {
                    if (pkg.equalsIgnoreCase(currentPackage)) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }

        /**
         * Instantiates the class named by the core data service's environmentClassName, which must
         * extend Environment and have a public (String, String, JSONObject) constructor. Any
         * exception along the way falls back to a plain Environment built from the same arguments.
         * That includes a missing class, a wrong type, or an exception thrown inside that
         * constructor.
         */
        public static Environment createEnvironment( String url, String name, JSONObject json ) {

            Environment result = null;
            try {

                Class c = Class.forName( CoreDataModule.getInstance().getCoreDataService().environmentClassName );

                // with some reflection magic, invoke our special constructor with (url, name, json)
                Constructor constructor = c.getConstructor( String.class, String.class, JSONObject.class );
                result = (Environment) constructor.newInstance( url, name, json );

            } catch (Exception e) {

                // just fallback to our traditional approach.
                result = new Environment( url, name, json );
            }

            return result;
        }

        /**
         * Return if the current app is configured for development environments.
         *
         * @return true if "dev", false otherwise
         */
        public boolean isDev() {

            // Case-insensitive, so "DEV" and "Dev" also count.
            final String envName = getName();
            boolean result = !envName.isEmpty() && envName.equalsIgnoreCase("dev");
            return result;
        }

        /**
         * Find LiveSafe configuration for a specific venue.
         *
         * Note:
         *      If configuration does not exist for specific venue, it will return "default" config.
         */
        public LiveSafeConfig getLiveSafeConfig(String venue) {
            // Falls back to the "default" entry inside getThirdPartyIntegrationConfigs. When no
            // block is found, the result is null rather than an empty config.
            JSONObject liveSafeConfig = getThirdPartyIntegrationConfigs(THIRD_PARTY_INTEFRATIONS_LIVESAFE, venue);
            return liveSafeConfig == null ? null : LiveSafeConfig.fromJson(liveSafeConfig);
        }

        /**
         * Find Ticketmaster configuration for a specific venue.
         *
         * Note:
         *      If configuration does not exist for specific venue, it will return "default" config.
         */
        public TicketmasterConfig getTicketmasterConfig(String venue) {
            // Same venue-then-default lookup. A block found but missing required keys still yields
            // a partly filled config, as fromJson below shows.
            JSONObject ticketmasterConfig = getThirdPartyIntegrationConfigs(THIRD_PARTY_INTEFRATIONS_TICKETMASTER, venue);
            return ticketmasterConfig == null ? null : TicketmasterConfig.fromJson(ticketmasterConfig);
        }

        /***
         * Get Experience config
         */
        public ExperienceConfig getExperienceConfig() {
            // Default-only lookup: unlike the venue lookups above, no venue entry is consulted.
            JSONObject experienceConfig = getThirdPartyIntegrationConfigs(THIRD_PARTY_INTEFRATIONS_EXPERIENCE);
            return experienceConfig == null ? null : ExperienceConfig.fromJson(experienceConfig);
        }

        /***
         * Get Localytics config
         */
        public LocalyticsConfig getLocalyticsConfig() {
            JSONObject localyticsConfig = getThirdPartyIntegrationConfigs(THIRD_PARTY_INTEFRATIONS_LOCALYTICS);
            return localyticsConfig == null ? null : LocalyticsConfig.fromJson(localyticsConfig);
        }

        /**
         * Get Meridian Application/Map Keys configuration
         */

        /**
         * Convenience method for {@link #getMeridianMapKey(String)} with default (null) venue name.
         */
        public String getMeridianMapKey () {
            // A null venue means only the "default" entry is consulted.
            return getMeridianMapKey(null);
        }

        /**
         * Find Meridian Map Key configuration for specific venue.
         *
         * Note:
         *      If configuration does not exist for specific venue, it will return "default" config.
         */
        public String getMeridianMapKey(String venue) {
            // Venue-then-default lookup for the "mapKey" value.
            return getMeridianKey(venue, "mapKey");
        }

        /**
         * Convenience method for {@link #getMeridianAppKey(String)} with default (null) venue name.
         */
        public String getMeridianAppKey () {
            return getMeridianAppKey(null);
        }

        /**
         * Find Meridian Application Key configuration for specific venue.
         *
         * Note:
         *      If configuration does not exist for specific venue, it will return "default" config.
         */
        public String getMeridianAppKey(String venue) {
            // Venue-then-default lookup for the "appKey" value.
            return getMeridianKey(venue, "appKey");
        }

        /**
         * Returns the named string from the matching integration block. A found block lacking that
         * key gives an empty string, while no block at all gives null.
         */
        private String getMeridianKey(String venue, String mapOrAppKey) {
            JSONObject meridianConfig = getThirdPartyIntegrationConfigs(THIRD_PARTY_INTEFRATIONS_MERIDIAN, venue);
            return meridianConfig == null ? null : meridianConfig.optString(mapOrAppKey);
        }

        public String getUIConfigPlatform() {
            return m_UIConfigPlatform;
        }

        /**
         * Data model class that represents Localytics account configurations.
         */
        public static class LocalyticsConfig implements Serializable {
            private String appKey = null;

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            /**
             * Reads the key from an "android" sub-object. If that sub-object is missing, the
             * JSONException is printed and a config with a null key is returned instead of null.
             */
            public static LocalyticsConfig fromJson(JSONObject localyticsJson) {
                LocalyticsConfig result = null;

                if (localyticsJson != null) {
                    result = new LocalyticsConfig();

                    try {
                        JSONObject androidJson = localyticsJson.getJSONObject("android");
                        result.setAppKey(androidJson.optString("appKey"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }
        }

        /**
         * Data model class that represents Experience challenge app account configurations.
         */
        public static class ExperienceConfig implements Serializable {
            private String apiKey;
            private String appId;
            private String appName;
            private String appSource;
            private String subdomain;
            private String ssoSigningKey;
            private boolean canEditProfile;

            public String getApiKey() {
                return apiKey;
            }

            public void setApiKey(String apiKey) { this.apiKey = apiKey; }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getAppSource() {
                return appSource;
            }

            public void setAppSource(String appSource) {
                this.appSource = appSource;
            }

            public String getSubdomain() {
                return subdomain;
            }

            public void setSubdomain(String subdomain) { this.subdomain = subdomain; }

            public String getSsoSigningKey() {
                return ssoSigningKey;
            }

            public void setSsoSigningKey(String ssoSigningKey) {this.ssoSigningKey = ssoSigningKey;}

            public void setCanEditProfile(boolean canEditProfile){ this.canEditProfile = canEditProfile; }

            public boolean getCanEditProfile () { return canEditProfile; }

            /**
             * String fields become empty strings when missing, and canEditProfile defaults to
             * true. The subdomain comes from the key "subDomain", with a capital D.
             */
            public static ExperienceConfig fromJson(JSONObject experienceConfigJObject) {
                ExperienceConfig result = null;

                if (experienceConfigJObject != null) {
                    result = new ExperienceConfig();

                    result.setAppId      (experienceConfigJObject.optString     ("appId"));
                    result.setAppName    (experienceConfigJObject.optString     ("appName"));
                    result.setAppSource  (experienceConfigJObject.optString     ("appSource"));
                    result.setSubdomain  (experienceConfigJObject.optString     ("subDomain"));
                    result.setApiKey     (experienceConfigJObject.optString     ("apiKey"));
                    result.setSsoSigningKey(experienceConfigJObject.optString     ("ssoSigningKey"));
                    result.setCanEditProfile(experienceConfigJObject.optBoolean     ("canEditProfile",true));
                }
                return result;
            }
        }

        /**
         * Data model class that represents LiveSafe account configurations.
         */
        public static class LiveSafeConfig implements Serializable {
            private String apiKey;
            private String secretKey;
            private int orgId;
            private int primaryColor;
            private int secondaryColor;

            static final String ACCESS_KEY_JSON_KEY = "accessKey";
            static final String SECRET_KEY_JSON_KEY = "secretKey";
            static final String ORD_ID_JSON_KEY = "orgId";
            static final String BACKGROUND_JSON_KEY = "backgroundColor";
            static final String FOREGROUND_COLOR_JSON_KEY = "foregroundColor";

            void setApiKey(String apiKey) {
                this.apiKey = apiKey;
            }

            public String getApiKey() {
                return apiKey;
            }

            void setSecretKey(String secretKey) {
                this.secretKey = secretKey;
            }

            public String getSecretKey() {
                return secretKey;
            }

            public int getPrimaryColor() {
                return primaryColor;
            }

            void setPrimaryColor(int primaryColor) {
                this.primaryColor = primaryColor;
            }

            public int getSecondaryColor() {
                return secondaryColor;
            }

            void setSecondaryColor(int secondaryColor) {
                this.secondaryColor = secondaryColor;
            }

            public int getOrgId() {
                return orgId;
            }

            void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            /**
             * The api key comes from "accessKey" and the org id defaults to 0. Colors are parsed
             * from "backgroundColor" and "foregroundColor", defaulting to "#000000" and "#ffffff".
             * Color.parseColor throws IllegalArgumentException on an unparseable value, and
             * nothing here catches it.
             */
            static LiveSafeConfig fromJson(JSONObject liveSafeConfigJObject) {
                LiveSafeConfig result = null;

                if (liveSafeConfigJObject != null) {
                    result = new LiveSafeConfig();
                    result.setApiKey(liveSafeConfigJObject.optString(ACCESS_KEY_JSON_KEY));
                    result.setSecretKey(liveSafeConfigJObject.optString(SECRET_KEY_JSON_KEY));
                    result.setOrgId(liveSafeConfigJObject.optInt(ORD_ID_JSON_KEY));
                    String backgroundColor = liveSafeConfigJObject.optString(BACKGROUND_JSON_KEY,"#000000");
                    result.setPrimaryColor(Color.parseColor(backgroundColor));
                    String foregroundColor = liveSafeConfigJObject.optString(FOREGROUND_COLOR_JSON_KEY,"#ffffff");
                    result.setSecondaryColor(Color.parseColor(foregroundColor));
                }
                return result;
            }
        }

        /**
         * Data model class that represents Ticketmaster account configurations.
         */
        public static class TicketmasterConfig implements Serializable {
            private String apiKey;
            private String apiUrl;
            private String xclient;
            private String helpPageUrl;
            private String teamName;
            private String accountName;


            public String getApiUrl() {
                return apiUrl;
            }

            /**
             * Appends "api/v1" with no separator, so the configured URL needs its own trailing
             * slash; for example "host/" becomes "host/api/v1".
             */
            public void setApiUrl(String apiUrl) {
                this.apiUrl = apiUrl + "api/v1";
            }

            public String getXClient() {
                return xclient;
            }

            public void setXClient(String xClient) {
                this.xclient = xClient;
            }

            public String getApiKey() {
                return apiKey;
            }

            public void setApiKey(String apiKey) {
                this.apiKey = apiKey;
            }

            public String getHelpPageUrl() {
                return helpPageUrl;
            }

            public void setHelpPageUrl(String helpPageUrl) {
                this.helpPageUrl = helpPageUrl;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public String getAccountName() {
                return accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }

            /**
             * Uses "androidApiKey" when present, else the required "apiKey". The later fields are
             * set in order with getString, so the first missing key throws, is printed, and leaves
             * that field and all later ones null. For example, a missing "xclient" also leaves the
             * account and team names null. The argument is not checked for null, unlike the other
             * fromJson methods.
             */
            public static TicketmasterConfig fromJson(JSONObject tmConfigJObject) {
                TicketmasterConfig result = new TicketmasterConfig();

                try {
                    String key = tmConfigJObject.optString("androidApiKey",null);
                    if(key == null) {
                        key = tmConfigJObject.getString("apiKey");
                    }
                    result.setApiKey(key);
                    result.setApiUrl(tmConfigJObject.getString("apiUrl"));
                    result.setHelpPageUrl(tmConfigJObject.getString("helpPageUrl"));
                    result.setXClient(tmConfigJObject.getString("xclient"));
                    result.setAccountName(tmConfigJObject.getString("parentAppName"));
                    result.setTeamName(tmConfigJObject.getString("organizationName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }
        /**
         * A Volley GET built on OAuthJsonRequest. It keeps the url and name for the built
         * Environment, and the value and pass for deriving the decryption key.
         */
        public static class Request extends OAuthJsonRequest<Environment> {
            private final String m_Url;
            private final String m_Name;
            private final String m_Value;
            private final String m_Pass;

            public Request(String url, String name, String value, String pass, Response.Listener<Environment> listener) {
                super(Method.GET, url, null, listener, null);
                m_Url = url;
                m_Name = name;
                m_Value = value;
                m_Pass = pass;
            }

            /**
             * Turns every network error into a null response, so the single listener in load()
             * also handles failures.
             */
            @Override
            public void deliverError(VolleyError error) {
                deliverResponse(null);
            }

            /**
             * Runs on a Volley worker thread. A decryption or parse failure still returns a
             * successful Response carrying null; only an UnsupportedEncodingException becomes a
             * ParseError, which reaches deliverError and so also ends as null.
             */
            @Override
            protected Response<Environment> parseNetworkResponse(NetworkResponse response) {
                Response<Environment> result;

                try {
                    String json = parseResponseString(response);
                    Environment environment = decode(json);

                    // The cache entry is built from the response headers by HttpHeaderParser.
                    result = Response.success(environment, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    result = Response.error(new ParseError(e));
                }

                return result;
            }

            /**
             * The key is the MD5 digest of the keys value, plus the pass when given, followed by a
             * newline; that gives a 16-byte AES key. For example, value "abc" with a null pass
             * hashes "abc\n". The body is Base64 text: its first 16 bytes are the IV and the rest
             * is ciphertext decrypted with CBC and PKCS5 padding. Any failure is printed and
             * yields null. That includes bad Base64, a wrong key or invalid JSON.
             */
            protected Environment decode(String source) {
                Environment result = null;

                String key;
                if (m_Pass == null) {
                    key = String.format("%s\n", m_Value);
                } else {
                    key = String.format("%s%s\n", m_Value, m_Pass);
                }

                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    // getBytes uses the platform default charset, which on Android is UTF-8.
                    md5.update(key.getBytes());
                    byte[] md5key = md5.digest();

                    // payload is a 16-byte IV followed by the AES ciphertext
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    byte[] input = Base64.decode(source, Base64.DEFAULT);
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5key, "AES"), new IvParameterSpec(input, 0, 16));
                    // Decrypting from offset 16 to the end skips the IV. An input shorter than 16
                    // bytes throws at the IV step, and the catch below handles it.
                    byte[] decoded = cipher.doFinal(input, 16, input.length - 16);

                    // Decoded with the platform default charset, the same one used for the key
                    // bytes.
                    String decodedString = new String(decoded);

                    // Parsed through the instrumentation library's JSONObject helper. Malformed
                    // text throws, and the catch below turns it into a null result.
                    JSONObject json = JSONObjectInstrumentation.init(decodedString);
                    // Built through createEnvironment so a configured subclass is used. loadData
                    // therefore runs on this worker thread and reads the Organizations singleton
                    // there.
                    result = Environment.createEnvironment(m_Url, m_Name, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }
        }
    }
}
