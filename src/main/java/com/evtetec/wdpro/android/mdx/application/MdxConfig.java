/*
 * Gathers the app's configuration in one object that many feature modules read through the
 * configuration interfaces it implements. Values come from fixed constants, string resources
 * reached through the injected context, the environment selected in Settings, and remote flags
 * read from Vendomatic. Developer switches and launch state are kept in the default
 * SharedPreferences under the PREF_ keys. Static helpers reach those preferences through the
 * global application context, so they work without an injected instance. The in-memory remote
 * configuration is the only field that changes after construction, and the flag getters treat a
 * nullable Boolean flag that is null as off.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfig;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.android.mdx.opp.activities.MobileOrderFinderActivity;
import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.commons.CommonsMapConfiguration;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.dine.activity.DineLandingActivity;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.httpclient.authentication.AuthConfig;
import com.evtetec.wdpro.opp.dine.common.MobileOrderEnvironment;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformConfiguration;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.TicketSalesGeolocationConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAnonymousDashboardFragment;
import com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAuthenticatedDashboardFragment;
import com.evtetec.wdpro.park.settings.Environment;
import com.evtetec.wdpro.park.settings.ReservationEnvironment;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.model.ProfileLandingRows;
import com.evtetec.wdpro.profile_ui.model.adapter_items.ProfileLandingRowItem;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingConfiguration;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity;
import com.google.common.base.Strings;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Arrays;
import java.util.Collections;
import java.util.MissingResourceException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class MdxConfig implements APCommerceConfiguration, CommonsMapConfiguration, DiningConfiguration, AuthConfig, MobileOrderEnvironment, OppConfiguration, PaymentPlatformConfiguration, AppConfiguration, TicketSalesGeolocationConfiguration, FinderActivity.FinderConfiguration, ProfileConfiguration, ReservationsLinkingConfiguration, TicketsAndPassesConfiguration, EntitlementLinkingConfiguration {

    /**
     * Keys into the default SharedPreferences. Several numeric settings are stored as strings and
     * parsed by their getters, so a stored value that is not a whole number makes those getters
     * throw NumberFormatException.
     */
    public static final String PREF_ANALYTICS = "analytics_config";
    public static final String PREF_NETWORK_MONITOR_INTERVAL = "network_monitor_interval";
    public static final String PREF_PHOTOPASS_AB_TESTING = "photopass_ab_testing";
    public static final String PREF_FACILITY_MANUAL_SYNC = "facility_manual_sync";
    public static final String PREF_GATED = "gated";

    public static final String PREF_USE_ENV2_REDIRECT = "use_env2_redirect";

    public static final String PREF_LOGGING_LEVEL = "debug_loglevel";
    public static final String PREF_FRAGMENT_LIFECYCLE = "debug_fragment";
    public static final String PREF_CLEAR_DATABASE = "clear_database";
    public static final String PREF_PICASSO = "debug_picasso";
    public static final String PREF_INVALIDATE_AUTH_BUTTON = "invalidate_auth_button";

    public static final String PREF_FAST_PASS_UPDATE_PARTY = "fast_pass_update_party_api";
    public static final String PREF_ALL_GATED_FEATURES = "show_all_gated_features";
    public static final String PREF_TARGET_ENVIRONMENT = "target_environment";
    /**
     * These two names are compared against settings.config.selectedEnvironment when the mobile
     * order host is chosen in mapEnvironmentToUrlForOpp.
     */
    public static final String PREF_ENVIRONMENT_LATEST = "latest";
    public static final String PREF_ENVIRONMENT_PRODUCTION = "production";
    /**
     * Holds the chosen mobile order host index as a string; getMobileOrderCyneTorEnvName maps each
     * index to a host.
     */
    public static final String PREF_OPP_VN_ENVIRONMENT = "opp_cynetor_env";

    public static final String PREF_FRIENDS_TTL = "friends_ttl";
    public static final String PREF_FRIENDS_BY_PLANS_API = "friends_by_plans_url";
    public static final String PREF_WAITTIMES_TTL = "waittimes_ttl";

    private static final String PREF_USE_PROXY = "use_proxy";
    private static final String PREF_PROXY_IP = "proxy_ip";
    /**
     * Source of the remote feature flags and the saved remote configuration that the flag getters
     * read.
     */
    private final Vendomatic vendomatic;
    /**
     * Public; the instance methods use it for resources and for the default preferences.
     */
    public final Context context;
    /**
     * Supplies the selected environment, its URLs and the config fields read further down.
     */
    private final Settings settings;
    private final NavigationEntriesProvider navigationEntriesProvider;
    private static final long OPP_FLOW_TIMEOUT = 1800000L;
    public static final int TARGET_NEW_API = 0;
    private static final String PREF_DEFAULT_SERVICE_TIMEOUT = "default_service_timeout";
    /**
     * Kept as a string because getDefaultTimeout reads the preference with getString and then
     * parses it.
     */
    private static final String VALUE_DAFAULT_SERVICE_TIMEOUT = "30";

    private static final String PREF_USE_SOFTLAUNCH = "use_softlaunch";
    private static final String PREF_USE_SOFTLAUNCH_DINE_WEBAPI = "use_pre_release_dine_web_api";
    private static final String PREF_USE_SOFTLAUNCH_FOLIO_WEBAPI = "use_pre_release_folio_web_api";
    private static final String PREF_USE_SOFTLAUNCH_ITINERARY_WEBAPI = "use_pre_release_itinerary_web_api";
    private static final String PREF_USE_SOFTLAUNCH_ROOMCHECKIN_WEBAPI = "use_pre_release_room_check_in_web_api";
    private static final String PREF_PROXY_PORT = "proxy_port";
    /**
     * Holds a Calendar serialized as JSON, which getTicketSalesSellableOnDate rebuilds with Gson.
     */
    private static final String PREF_TIME_MACHINE = "ticket_sales_time_machine";

    /**
     * Index 0 is the case that follows the app's selected environment, so an unset preference
     * behaves as if 0 had been chosen.
     */
    private static final int OPP_VN_ENVIRONMENT_DEFAULT_INDEX = TARGET_NEW_API;

    /**
     * Written by setRemoteConfigLastUpdateSuccessful.
     */
    private static final String PREF_REMOTE_CONFIG_LAST_UPDATE_SUCCESSFUL = "pref_remote_config_last_update_successful";

    public static final String PREF_NOTIFICATIONS_CHECK_FREQUENCY = "notifications_check_frequency";
    /**
     * The two defaults are in different units: getNotificationCheckFrequency reads 60 as minutes,
     * and getNetworkMonitorInterval reads 30 as seconds.
     */
    private static final String VALUE_DEFAULT_NOTIFICATIONS_CHECK_FREQUENCY = "60";
    private static final String VALUE_DEFAULT_NETWORK_MONITOR_INTERVAL = "30";
    /**
     * The tutorial page and first-launch keys are reset together by resetFirstLaunch.
     */
    private static final String PREF_TUTORIAL_LAST_PAGE_VIEWED = "tutorial_last_page_viewed";
    private static final String PREF_FIRST_LAUNCH = "first_launch";
    /**
     * Prefix only; the guest's swid is appended, so each guest has a separate flag, e.g. swid S is
     * stored under decline_security_update_S.
     */
    private static final String PREF_DECLINE_SECURITY_UPDATE = "decline_security_update_";
    private static final String PREF_APP_RATE_VERSION_CODE = "app_rate_version_code";

    /** The preferences file of the rating prompt, cleared for each new version of the app. */
    private static final String APP_RATE_PREFERENCES = "com.tjeannin.apprate";
    /**
     * Both counts are returned unchanged by getMinDaysUntilPrompt and getMinLaunchesUntilPrompt.
     */
    private static final long APP_RATE_MIN_DAYS_UNTIL_PROMPT = 3;
    private static final long APP_RATE_MIN_LAUNCHES_UNTIL_PROMPT = 7;

    /**
     * The last remote configuration received in this process, null until one arrives.
     */
    private RemoteConfig remoteConfig;

    /**
     * The four dependencies are fixed here; later only remoteConfig can change.
     */
    @Inject
    public MdxConfig(final Context context, final Vendomatic vendomatic, final Settings settings, final NavigationEntriesProvider navigationEntriesProvider) {
        this.context = context;
        this.vendomatic = vendomatic;
        this.settings = settings;
        this.navigationEntriesProvider = navigationEntriesProvider;
    }

    /**
     * Static, so it reads the preference through the global application context instead of an
     * instance. It gives 30 when the entry is unset, and Long.parseLong throws
     * NumberFormatException for a stored value that is not a whole number.
     */
    public static long getDefaultTimeout() {
        Context globalContext = MdxApplication.getGlobalContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(globalContext);

        return Long.parseLong(preferences.getString(PREF_DEFAULT_SERVICE_TIMEOUT, VALUE_DAFAULT_SERVICE_TIMEOUT));
    }

    /**
     * Soft launch routing, switched in the developer settings (default preferences).
     */
    public static boolean isUseSoftLaunchEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(MdxApplication.getGlobalContext())
                .getBoolean(PREF_USE_SOFTLAUNCH, false);
    }

    /**
     * Periodic facility sync runs unless the developer settings ask for manual sync only.
     */
    public static boolean isSyncUpdateEnabled() {
        return !PreferenceManager.getDefaultSharedPreferences(MdxApplication.getGlobalContext())
                .getBoolean(PREF_FACILITY_MANUAL_SYNC, false);
    }

    /**
     * Null until setRemoteConfig is called. The value lives only in memory, unlike the success
     * flag, which is written to preferences.
     */
    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    /**
     * Records whether the last remote configuration request succeeded; a failure makes the next
     * reconnection fetch it again.
     */
    public void setRemoteConfigLastUpdateSuccessful(boolean successful) {
        // apply() writes asynchronously, so this returns before the value reaches disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_REMOTE_CONFIG_LAST_UPDATE_SUCCESSFUL, successful).apply();
    }

    /**
     * The base URLs below come from the environment selected in the app's settings.
     */
    public String getServiceBaseUrl() {
        return settings.getEnvironment().getServiceBaseUrl();
    }

    public String getAssemblyServiceUrl() {
        return settings.getEnvironment().getAssemblyServiceUrl();
    }

    public String getApimExpandServiceUrl() {
        return settings.getEnvironment().getApimExpandServiceUrl();
    }

    public String getGrxUrl() {
        return settings.getEnvironment().getGrxUrl();
    }

    /**
     * An empty or absent entry gives null, so callers must handle a null date. Otherwise the
     * stored JSON is turned back into a Calendar, and malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public Calendar getTicketSalesSellableOnDate() {
        Gson gson = new Gson();
        String timeMachine = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_TIME_MACHINE, "");
        return !Strings.isNullOrEmpty(timeMachine) ? gson.fromJson(timeMachine, Calendar.class) : null;
    }

    @Override
    public LatitudeLongitudeBounds getDestinationPropertyBounds() {
        // The first point has both the smaller latitude and the smaller longitude, so it is the
        // south-west corner and the second point the north-east corner.
        return new LatitudeLongitudeBounds(new LatitudeLongitude(28.154378753410136, -81.91049952059984), new LatitudeLongitude(28.532457434501456, -81.21693089604378));
    }

    @Override
    public String getDestination() {
        return context.getResources().getString(R.string.wdw);
    }

    @Override
    public ProfileLandingRows getProfileLandingRows() {
        ProfileLandingRows rows = new ProfileLandingRows();

        rows.addItemWithIcon(R.string.profile_row_name_birthday_header, 0);
        // This row is built and appended to items directly instead of through addItemWithIcon,
        // with 6 and false passed to the ProfileLandingRowItem constructor.
        rows.items.add(new ProfileLandingRowItem(R.string.profile_row_memberships_and_passes_header, 6, false));
        rows.addItemWithIcon(R.string.profile_row_magicbands_and_cards_header, 2);
        rows.addItemWithIcon(R.string.profile_row_sign_in_credentials_header, 1);
        rows.addItemWithIcon(R.string.profile_row_address_phone_header, 3);
        // This is the vendomatic model type, a different class from the RemoteConfig held in the
        // remoteConfig field.
        com.evtetec.wdpro.vendomatic.model.RemoteConfig savedConfiguration = vendomatic.getSavedConfiguration();
        // The null test runs first, so with no saved configuration the version check on
        // minAppVersionForNotificationPreferences is skipped and the push notification preferences
        // row is left out. Rows keep the order in which they are added.
        if (savedConfiguration != null && vendomatic.isLowerOrEqualThanTheAppVersion(savedConfiguration.values.minAppVersionForNotificationPreferences)) {
            rows.addItemWithIcon(R.string.profile_row_push_notification_preferences_header, 7);
        }
        rows.addItemWithIcon(R.string.profile_row_disney_communications_header, 4);
        rows.addItemWithIcon(R.string.profile_row_payment_method_header, 5);

        return rows;
    }

    @Override
    public String getAppVersionName() {
        return "4.9.1 (491)";
    }

    @Override
    public String getAppBuildInfo() {
        return "20171113.1";
    }

    @Override
    public String getAppDestinationCode() {
        return "WDW";
    }

    @Override
    public String getAppSupportEmailAddress() {
        return context.getString(R.string.email_help_desk);
    }

    @Override
    public String getContentAuthority() {
        return "com.evtetec.wdpro.wdw.sync";
    }

    @Override
    public boolean isTicketSalesAllowedInCountryCode(String countryCode) {
        // Any code not in the disabled set is allowed, including codes the set does not know.
        return !Constants.TICKET_SALES_DISABLED_COUNTRIES.contains(countryCode);
    }

    @Override
    public Fragment getAuthenticatedDashboard() {
        return MdxAuthenticatedDashboardFragment.newInstance();
    }

    @Override
    public Fragment getWelcomeDashboard() {
        return MdxAnonymousDashboardFragment.newInstance();
    }

    @Override
    public DestinationCode getDestinationCode() {
        return DestinationCode.WDW;
    }

    @Override
    public boolean isDineModsEnabled() {
        com.evtetec.wdpro.vendomatic.model.RemoteConfig.Values values = vendomatic.getValues();
        // enableDineMods is a nullable Boolean. Testing for null before unboxing avoids a
        // NullPointerException, so a missing flag reads as false. The other flag getters below
        // follow the same pattern.
        return values.enableDineMods != null && values.enableDineMods;
    }

    @Override
    public boolean isCelebrationCakeBannerEnabled() {
        com.evtetec.wdpro.vendomatic.model.RemoteConfig.Values values = vendomatic.getValues();
        return values.enableDineCakeBanner != null && values.enableDineCakeBanner;
    }

    @Override
    public String getDiningAssistancePhoneNumber() {
        return "(555) 555-0100";
    }

    @Override
    public Class<?> getDineLandingActivity() {
        return DineLandingActivity.class;
    }

    @Override
    public Intent getWayFindingIntent(Context packageContext, String facilityId) {
        final Intent intent = new Intent(packageContext, LocationSelectionActivity.class);
        // The facility id is sent in the extra named destination_facility.
        intent.putExtra("destination_facility", facilityId);
        return intent;
    }

    @Override
    public boolean shouldSkipTutorial() {
        // Needs the application context to be an MdxApplication; otherwise the cast throws
        // ClassCastException.
        MdxApplication application = (MdxApplication) context.getApplicationContext();
        boolean skipTutorial = false;
        try {
            // getISO3Country throws MissingResourceException when the locale's country has no
            // three-letter code. That case is logged and the tutorial is not skipped. A country
            // found in TICKET_SALES_DISABLED_COUNTRIES gives true and any other country false.
            String country = application.getDeviceLocale().getISO3Country();
            if (Constants.TICKET_SALES_DISABLED_COUNTRIES.contains(country)) {
                skipTutorial = true;
            }
        } catch (MissingResourceException e) {
            DLog.e(e, "Missing resource looking up 3 letter ISO code");
        }

        return skipTutorial;
    }

    @Override
    public String getBusinessSegmentCd() {
        return "WDPR";
    }

    @Override
    public String getCompanyCode() {
        return "WDW";
    }

    @Override
    public String getOriginatingSystemName() {
        return "MDX";
    }

    @Override
    public String getSourceName() {
        return "OPP";
    }

    @Override
    public String getSourceLineOfBusinessCode() {
        return "FOOD_AND_BEVERAGES";
    }

    @Override
    public String getPaymentPlatformConversationId() {
        // Taken from the application's appInstanceId through the global context, not the injected
        // one.
        return MdxApplication.getGlobalContext().appInstanceId;
    }

    @Override
    public boolean isHowToMessagingEnabled() {
        com.evtetec.wdpro.vendomatic.model.RemoteConfig.Values values = vendomatic.getValues();
        return values.enableDineMobileOrderPickupInstructions != null && values.enableDineMobileOrderPickupInstructions;
    }

    @Override
    public boolean isPrepareOrderDoubleConfirmEnabled() {
        com.evtetec.wdpro.vendomatic.model.RemoteConfig.Values values = vendomatic.getValues();
        return values.enableDineMobileOrderDoubleConfirm != null && values.enableDineMobileOrderDoubleConfirm;
    }

    @Override
    public Intent getRestaurantListIntent() {
        // Both restaurant list intents pass the same localized title from resources; they differ
        // only in the factory method called.
        return MobileOrderFinderActivity.createIntent(context,
                context.getString(R.string.finder_title_mobile_order_restaurant));
    }

    @Override
    public Intent getRestaurantListMapViewIntent() {
        return MobileOrderFinderActivity.createMapViewIntent(context,
                context.getString(R.string.finder_title_mobile_order_restaurant));
    }

    @Override
    public Intent getRestaurantDetailsIntent(final Facility restaurant) {
        // Wraps the facility as a dining finder item with an empty list and passes
        // FinderActivity.class to the intent factory.
        return FinderDetailsActivity.createIntentForMobileOrderFacility(context,
                new FacilityFinderItem(restaurant, Collections.emptyList(), MDXFacilityType.DINING),
                FinderActivity.class);
    }

    @Override
    public String getNotificationIntentProviderSettings() {
        // Returns the system's general settings action rather than a screen of this app.
        return android.provider.Settings.ACTION_SETTINGS;
    }

    @Override
    public boolean isMobileAwarenessCampaignEnabled() {
        com.evtetec.wdpro.vendomatic.model.RemoteConfig.Values values = vendomatic.getValues();
        return values.enableDineMobileOrderAwarenessNotifications != null && values.enableDineMobileOrderAwarenessNotifications;
    }

    @Override
    public String getNotificationWarningMessageStates() {
        com.evtetec.wdpro.vendomatic.model.RemoteConfig.Values values = vendomatic.getValues();
        // A missing value falls back to the fixed string placed|beingPrepared.
        return (values.dineMobileOrderPushNotificationWarningStates == null) ? "placed|beingPrepared" : values.dineMobileOrderPushNotificationWarningStates;
    }

    @Override
    public String getMobileOrderCyneTorEnvName() {
        // The saved index is stored as a string. An empty entry keeps index 0, and a non-numeric
        // one makes Integer.parseInt throw NumberFormatException.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        final String savedEnv = sharedPref.getString(PREF_OPP_VN_ENVIRONMENT, "");
        int savedIndex = OPP_VN_ENVIRONMENT_DEFAULT_INDEX;
        if (!TextUtils.isEmpty(savedEnv)) {
            savedIndex = Integer.parseInt(savedEnv);
        }
        String vnEnv;

        // Index 0 follows the app's selected environment; the others pin a specific one.
        switch (savedIndex) {
            case 0:
                vnEnv = mapEnvironmentToUrlForOpp();
                break;
            case 1:
                vnEnv = context.getResources().getString(R.string.www_env1_mobileapi_products_api_wdprapps_disney);
                break;
            case 2:
                vnEnv = context.getResources().getString(R.string.www_env2_mobileapi_products_api_wdprapps_disney);
                break;
            case 3:
                vnEnv = context.getResources().getString(R.string.www_latest_mobileapi_products_api_wdprapps_disney);
                break;
            case 4:
                vnEnv = context.getResources().getString(R.string.www_stg1_mobileapi_products_api_wdprapps_disney);
                break;
            case 5:
                vnEnv = context.getResources().getString(R.string.www_stg3_mobileapi_products_api_wdprapps_disney);
                break;
            case 6:
                vnEnv = context.getResources().getString(R.string.www_dev3_mobileapi_products_api_wdprapps_disney);
                break;
            // Any index below 0 or above 6 lands here and behaves like 0; for example, a saved "9"
            // follows the selected environment.
            default:
                vnEnv = mapEnvironmentToUrlForOpp();
                break;
        }
        return vnEnv;
    }

    @Override
    public Class<? extends Activity> getBaseActivityForNotification() {
        return FinderActivity.class;
    }

    @Override
    public boolean isOppBeaconDetectionEnabled() {
        return vendomatic.isMobileOrderBeaconDetectionEnabled();
    }

    @Override
    public long getBeaconRangingDurationMillis() {
        return vendomatic.getValues().dineMobileOrderBeaconRangingDurationMillis;
    }

    @Override
    public boolean isMobileOrderJwtTokenEnabled() {
        return vendomatic.isLowerOrEqualThanTheAppVersion(vendomatic.getValues().minAppForMoJWT);
    }

    /**
     * Production maps to its own host string and latest to the dev3 string. Every other name,
     * including a null selection, since TextUtils.equals accepts null, maps to the stg1 string.
     */
    private String mapEnvironmentToUrlForOpp() {
        String environment = settings.config.selectedEnvironment;
        String url;

        if (TextUtils.equals(environment, PREF_ENVIRONMENT_PRODUCTION)) {
            url = context.getResources().getString(R.string.mobile_api_products_api_wdprapps_disney);
        } else if (TextUtils.equals(environment, PREF_ENVIRONMENT_LATEST)) {
            url = context.getResources().getString(R.string.www_dev3_mobileapi_products_api_wdprapps_disney);
        } else {
            url = context.getResources().getString(R.string.www_stg1_mobileapi_products_api_wdprapps_disney);
        }
        return url;
    }

    @Override
    public ProfileSecurityGuestController getGuestControllerVersion() {
        com.evtetec.wdpro.vendomatic.model.RemoteConfig remoteConfig = vendomatic.getSavedConfiguration();
        // VERSION_5 only when a configuration is saved and its enableProfileGCv5 flag is true; a
        // missing configuration or flag gives VERSION_4.
        return remoteConfig != null && remoteConfig.values.enableProfileGCv5 != null && remoteConfig.values.enableProfileGCv5
                ? ProfileSecurityGuestController.VERSION_5 : ProfileSecurityGuestController.VERSION_4;
    }

    @Override
    public IntentNavigationEntry getTicketSalesNavigationEntry() {
        return navigationEntriesProvider.getTicketSalesNavigationEntry();
    }

    @Override
    public IntentNavigationEntry getLinkingNavigationEntry() {
        return navigationEntriesProvider.getLinkingNavigationEntry();
    }

    @Override
    public DisneyThemePark getThemePark() {
        return DisneyThemePark.WDW;
    }

    @Override
    public IntentNavigationEntry getAPRenewalNavigationEntry() {
        return navigationEntriesProvider.getAPRenewalNavigationEntry();
    }

    @Override
    public IntentNavigationEntry getAPUpgradeNavigationEntry() {
        return navigationEntriesProvider.getAPUpgradeNavigationEntry();
    }


    @Override
    public String getAPCommerceHelpDeskPhoneNumber() {
        return context.getString(R.string.phone_pass_renewals_help_desk_display_format);
    }

    @Override
    public String getTicketsAndPassesHelpDeskDialPhoneNumber() {
        return context.getString(R.string.phone_help_desk_dial_format);
    }

    @Override
    public String getTicketsAndPassesHelpDeskDisplayedPhoneNumber() {
        return context.getString(R.string.phone_help_desk_display_format);
    }

    @Override
    public String getThemeParkUrlAddress() {
        return context.getString(R.string.wdw_help_center_url);
    }

    @Override
    public boolean isScreenRecordingEnabled() {
        return settings.config.ticketSalesScreenshotEnabled;
    }

    @Override
    public boolean useEnv2() {
        return settings.config.env2Enabled;
    }

    @Override
    public IntentNavigationEntry getLinkPassesNavigationEntry() {
        // Returns the same entry as getLinkingNavigationEntry, because both ask the provider for
        // the linking entry.
        return navigationEntriesProvider.getLinkingNavigationEntry();
    }


    /**
     * @return the environment selected in the app's settings
     */
    public Environment getSelectedEnvironment() {
        return settings.getEnvironment();
    }

    public String getBaseTicketUrl() {
        // Needs the selected environment to be a WDWEnvironment; any other type makes the cast
        // throw ClassCastException. The next two getters share this requirement.
        return ((WDWEnvironment) settings.getEnvironment()).baseTicketUrl;
    }

    public String getGlobalSearchUrl() {
        return ((WDWEnvironment) settings.getEnvironment()).getGlobalSearchUrl();
    }

    public String getNotificationsMessageUrls() {
        return ((WDWEnvironment) settings.getEnvironment()).getNotificationsMessageUrl();
    }

    public String getTicketSalesCreateOrderUrl() {
        // These three cast to ReservationEnvironment instead and share the same ClassCastException
        // requirement.
        return ((ReservationEnvironment) settings.getEnvironment()).getTicketSalesCreateOrderUrl();
    }

    public String getTicketSalesExpressCheckoutUrl() {
        return ((ReservationEnvironment) settings.getEnvironment()).getTicketSalesExpressCheckoutUrl();
    }

    public String getTicketSalesCancelOrderUrl() {
        return ((ReservationEnvironment) settings.getEnvironment()).getTicketSalesCancelOrderUrl();
    }

    /**
     * Looks a value up for the selected environment: the string array of the given name holds one
     * value for each environment, in the order of the array settings_environments.
     *
     * @return the value, or null when the array or the environment is unknown
     */
    public String mapTargetEnvtoUrl(String arrayName) {
        // getIdentifier looks the array up by name at run time and returns 0 when none has that
        // name, which is the case handled next.
        int arrayId = context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
        if (arrayId == 0) {
            DLog.e("No values for %s", arrayName);
            return null;
        }
        String[] values = context.getResources().getStringArray(arrayId);
        // Example: if settings_environments lists three names and the selected one is second,
        // index 1 picks values[1]. A selected name missing from the list gives -1, and a values
        // array too short for the position gives null as well.
        int index = Arrays.asList(context.getResources().getStringArray(R.array.settings_environments))
                .indexOf(settings.config.selectedEnvironment);
        return index >= 0 && index < values.length ? values[index] : null;
    }

    /**
     * @return whether tickets can be sold where the device is
     */
    public boolean isTicketSalesAvailable() {
        MdxApplication application = (MdxApplication) context.getApplicationContext();
        // A new TicketSalesAvailability is built on each call from the context, this configuration
        // and the device locale, and the answer comes from it.
        return new TicketSalesAvailability(context, this, application.getDeviceLocale()).isTicketSalesAvailable();
    }

    /**
     * @return whether the remote configuration turns on annual pass commerce, the renewals and
     *         upgrades of passes
     */
    public boolean isAnnualPassCommerceEnabled() {
        com.evtetec.wdpro.vendomatic.model.RemoteConfig.Values values = vendomatic.getValues();
        return values.enableAnnualPassportCommerce != null && values.enableAnnualPassportCommerce;
    }

    /**
     * @return whether passes can be renewed: annual pass commerce and its renewals are both on
     */
    public boolean isAnnualPassRenewalEnabled() {
        com.evtetec.wdpro.vendomatic.model.RemoteConfig.Values values = vendomatic.getValues();
        // Short-circuits: when commerce is off, the renewal flag is not examined.
        return isAnnualPassCommerceEnabled() && values.enableAnnualPassportRenewals != null
                && values.enableAnnualPassportRenewals;
    }

    /**
     * The PhotoPass A/B test, switched in the developer settings.
     */
    public static boolean isABTestingEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(MdxApplication.getGlobalContext())
                .getBoolean(PREF_PHOTOPASS_AB_TESTING, false);
    }

    /**
     * @return the pause between two network reachability checks, in milliseconds; the developer
     * setting is in seconds
     */
    public long getNetworkMonitorInterval() {
        // Example: the default "30" becomes 30,000 ms.
        return TimeUnit.SECONDS.toMillis(Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_NETWORK_MONITOR_INTERVAL, VALUE_DEFAULT_NETWORK_MONITOR_INTERVAL)));
    }

    /**
     * @return how often the friend invitations are checked, in milliseconds; the developer
     * setting is in minutes
     */
    public long getNotificationCheckFrequency() {
        // Example: the default "60" becomes 3,600,000 ms, and a stored "5" gives 300,000 ms.
        return TimeUnit.MINUTES.toMillis(Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_NOTIFICATIONS_CHECK_FREQUENCY, VALUE_DEFAULT_NOTIFICATIONS_CHECK_FREQUENCY)));
    }

    /**
     * @return the wait before the first check of the friend invitations, in milliseconds: one
     * period
     */
    public long getNotificationCheckDelay() {
        // Equal to the frequency, so the first check waits one full period.
        return getNotificationCheckFrequency();
    }

    public long getMinDaysUntilPrompt() {
        return APP_RATE_MIN_DAYS_UNTIL_PROMPT;
    }

    public long getMinLaunchesUntilPrompt() {
        return APP_RATE_MIN_LAUNCHES_UNTIL_PROMPT;
    }

    /**
     * The rating prompt is not shown after the app has crashed.
     */
    public boolean getShowIfAppHasCrashed() {
        return false;
    }

    /**
     * Starts the rating prompt's counts again once a new version of the app runs.
     */
    public void checkResetAppRatePreferences() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = ((MdxApplication) context.getApplicationContext()).getVersionCode();
        // Passing the current version code as the default makes the first run, with nothing
        // stored, compare equal and clear nothing. Example: stored 490 while running 491 clears
        // the rating prompt's file.
        if (preferences.getInt(PREF_APP_RATE_VERSION_CODE, versionCode) != versionCode) {
            context.getSharedPreferences(APP_RATE_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
        }
        // Written on every call, so the next start of the same version compares equal and does not
        // clear again.
        preferences.edit().putInt(PREF_APP_RATE_VERSION_CODE, versionCode).apply();
    }

    public int getTutorialLastPageViewed() {
        // 0 until a page is stored, and 0 again after resetFirstLaunch.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_TUTORIAL_LAST_PAGE_VIEWED, 0);
    }

    public void setTutorialLastPageViewed(int page) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_TUTORIAL_LAST_PAGE_VIEWED, page).apply();
    }

    public boolean isFirstLaunch() {
        // True until setFirstLaunchExecuted stores false; resetFirstLaunch sets it back.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_FIRST_LAUNCH, true);
    }

    public void setFirstLaunchExecuted() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_FIRST_LAUNCH, false).apply();
    }

    /**
     * Makes the next start a first launch again, with the tutorial from its first page.
     */
    public void resetFirstLaunch() {
        // Both values go through one editor, so they are applied together.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_FIRST_LAUNCH, true)
                .putInt(PREF_TUTORIAL_LAST_PAGE_VIEWED, 0).apply();
    }

    /**
     * @return whether the guest with the swid declined to update the account's security
     */
    public boolean getDeclineSecurityUpdate(Context context, String swid) {
        // Uses the context passed in, not the injected field. A swid never stored reads as false,
        // and a null swid is concatenated as the text null.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_DECLINE_SECURITY_UPDATE + swid, false);
    }

    public void setDeclineSecurityUpdate(Context context, String swid, boolean declined) {
        // Writes under the same per-guest key that getDeclineSecurityUpdate reads.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_DECLINE_SECURITY_UPDATE + swid, declined).apply();
    }
}
