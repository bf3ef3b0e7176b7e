/*
 * Builds the developer settings screen from an XML preference resource and wires each preference
 * the resource declares to its change or click listener. onCreate first injects the settings and
 * pulls the application's sync group and SQLite open helper, then loads the XML, and only then
 * looks up preferences, because lookups before loading find nothing. It fills the environment
 * list, device id, redirect checkbox, index-valued lists and ticket sales date from the current
 * configuration. The activity's package-private fields are shared state that the static
 * refreshSettingsSummaries reads through the instance; onCreate calls it last, once the
 * environment preference is in place.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.android.mdx.views.DatePickerPreference;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * The developer settings of the app (R.xml.pref_dev_test): the target environment, the debug
 * switches, the service time-to-live values and the maintenance actions. Each preference is wired
 * to its listener only if the XML declares it.
 */
@SuppressWarnings("deprecation")
public class MdxSettingsActivity extends PreferenceActivity {

    /**
     * Preference keys of the HTTP headers switched on or off with the headers preference.
     */
    public static final String PREF_HEADERS = "http_headers";

    /**
     * Keys used only by this screen; the other keys come from MdxConfig and are shared with the
     * configuration code.
     */
    private static final String PREF_DEVICE_ID = "device_id";
    private static final String PREF_FORCE_SYNC = "force_sync";
    private static final String PREF_FORCE_CRASH = "force_crash";
    private static final String PREF_LOGOUT = "logout";
    /**
     * Each key here gets its own NoOpChangeListener in onCreate; a key the XML does not declare is
     * skipped by setChangeListener.
     */
    private static final String[] NO_OP_PREFERENCES = {MdxConfig.PREF_GATED, MdxConfig.PREF_ALL_GATED_FEATURES,
            MdxConfig.PREF_FACILITY_MANUAL_SYNC, "use_softlaunch"};

    /**
     * Filled by the inject call in onCreate, so it is null until then and must not be read
     * earlier.
     */
    @Inject
    Settings settings;

    /**
     * Package-private so that static helpers such as refreshSettingsSummaries can reach them
     * through the activity; env stays null when the XML has no environment preference.
     */
    MdxApplication app;
    ListPreference env;
    SyncOperationsGroup syncOperationsGroup;
    DisneySqliteOpenHelper disneySqlite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the application object is not an MdxApplication.
        app = (MdxApplication) getApplicationContext();
        // Injection must come before the environment block, which reads settings.
        app.mdxComponent.inject(this);
        syncOperationsGroup = app.mdxComponent.getSyncOperationsGroup();
        disneySqlite = app.mdxComponent.getSqliteOpenHelper();

        // Must run before any findPreference call below, which would otherwise return null and
        // leave every preference unwired.
        addPreferencesFromResource(R.xml.pref_dev_test);

        env = (ListPreference) findPreference(MdxConfig.PREF_TARGET_ENVIRONMENT);
        if (env != null) {
            // The choices are the environments of the app's settings files.
            Set<String> environments = settings.getAvailableEnvironments();
            // The array follows the Set's iteration order and serves as both entries and values,
            // so the stored value is the environment name itself.
            String[] names = environments.toArray(new String[environments.size()]);
            env.setEntries(names);
            env.setEntryValues(names);
            // Selects the position that the configured environment has in that same array.
            env.setValueIndex(Lists.newArrayList(names).indexOf(settings.config.selectedEnvironment));
            env.setOnPreferenceChangeListener(new EnvironmentChangeListener(this));
        }

        EditTextPreference deviceId = (EditTextPreference) findPreference(PREF_DEVICE_ID);
        if (deviceId != null) {
            // The listener receives the id read here, so it can compare any edited value against
            // the device's own.
            String id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
            deviceId.setText(id);
            deviceId.setSummary(id);
            deviceId.setOnPreferenceChangeListener(new DeviceIdChangeListener(this, id));
        }

        CheckBoxPreference env2 = (CheckBoxPreference) findPreference(MdxConfig.PREF_USE_ENV2_REDIRECT);
        if (env2 != null) {
            // The checkbox shows the loaded configuration rather than whatever the preference last
            // stored.
            env2.setChecked(settings.config.env2Enabled);
            env2.setOnPreferenceChangeListener(new Env2EnabledChangeListener(this));
        }

        ListPreference analyticsConfig = (ListPreference) findPreference(MdxConfig.PREF_ANALYTICS);
        if (analyticsConfig != null) {
            // Shows the stored value as the summary; with nothing stored, getValue returns null
            // and the summary is empty.
            analyticsConfig.setSummary(analyticsConfig.getValue());
            analyticsConfig.setOnPreferenceChangeListener(new AnalyticsConfigChangeListener(this, analyticsConfig));
        }

        CheckBoxPreference abTesting = (CheckBoxPreference) findPreference(MdxConfig.PREF_PHOTOPASS_AB_TESTING);
        if (abTesting != null) {
            abTesting.setOnPreferenceChangeListener(new AbTestingChangeListener(this, abTesting));
        }

        ListPreference logging = (ListPreference) findPreference(MdxConfig.PREF_LOGGING_LEVEL);
        if (logging != null) {
            logging.setSummary(logging.getValue());
            logging.setOnPreferenceChangeListener(new LoggingLevelChangeListener(this, logging));
        }

        // Each of these goes through setChangeListener and is skipped when the XML lacks the key.
        setChangeListener(MdxConfig.PREF_FRAGMENT_LIFECYCLE, new DebugLoggingChangeListener(this));
        setChangeListener(MdxConfig.PREF_PICASSO, new PicassoChangeListener(this));
        setChangeListener(MdxConfig.PREF_FRIENDS_TTL, new MinutesSummaryChangeListener(this));
        setChangeListener(MdxConfig.PREF_WAITTIMES_TTL, new SecondMinutesSummaryChangeListener(this));
        setChangeListener(MdxConfig.PREF_NETWORK_MONITOR_INTERVAL, new SecondsSummaryChangeListener(this));
        setChangeListener(PREF_HEADERS, new HeadersChangeListener(this));
        for (String key : NO_OP_PREFERENCES) {
            setChangeListener(key, new NoOpChangeListener(this));
        }

        // The entries come from string array resources; setIndexedList stores each choice as its
        // position in the array, not as its text.
        String[] friendsByPlansApis = getResources().getStringArray(R.array.friends_by_plans_api_entries);
        setIndexedList(MdxConfig.PREF_FRIENDS_BY_PLANS_API, friendsByPlansApis,
                new FriendsByPlansApiChangeListener(this, friendsByPlansApis));
        String[] oppVnEnvNames = getResources().getStringArray(R.array.opp_vn_environment_entries);
        setIndexedList(MdxConfig.PREF_OPP_VN_ENVIRONMENT, oppVnEnvNames,
                new OppVnEnvNameChangeListener(this, oppVnEnvNames));
        String[] updatePartyApis = getResources().getStringArray(R.array.update_party_api_entries);
        setIndexedList(MdxConfig.PREF_FAST_PASS_UPDATE_PARTY, updatePartyApis,
                new UpdatePartyApiKeyChangeListener(this, updatePartyApis));

        DatePickerPreference timeMachine = (DatePickerPreference) findPreference("ticket_sales_time_machine");
        if (timeMachine != null) {
            // The time zone id "Zulu" is UTC, so both the fallback date and the summary's
            // formatted date are in UTC with US locale names.
            Time time = new Time(TimeZone.getTimeZone("Zulu"), Locale.US);
            Calendar sellableOn = app.mdxConfig.getTicketSalesSellableOnDate();
            // With no configured sellable-on date, the picker starts at the current date from
            // Time.
            if (sellableOn == null) {
                sellableOn = time.getNowTrimedCalendar();
            }
            // The picker keeps the calendar's own zone, which may differ from UTC when the date
            // comes from the configuration.
            timeMachine.setDate(sellableOn, sellableOn.getTimeZone());
            timeMachine.setSummary(getString(R.string.current_value,
                    time.createFormatter("EEE, d MMM yyyy z").format(sellableOn.getTime())));
            timeMachine.setOnPreferenceChangeListener(new TicketSalesDateChangeListener(this, timeMachine, time));
        }

        setClickListener(MdxConfig.PREF_CLEAR_DATABASE, new ClearDatabaseClickListener(this));
        setClickListener(PREF_FORCE_SYNC, new ForceSyncClickListener(this));
        setClickListener(PREF_FORCE_CRASH, new CrashClickListener(this));
        setClickListener(PREF_LOGOUT, new LogoutClickListener(this));

        // Runs last, once env has been assigned, so the environment summary can be set.
        refreshSettingsSummaries(this);
    }

    /**
     * A key missing from the XML leaves the preference unwired instead of failing.
     */
    private void setChangeListener(String key, Preference.OnPreferenceChangeListener listener) {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setOnPreferenceChangeListener(listener);
        }
    }

    private void setClickListener(String key, Preference.OnPreferenceClickListener listener) {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setOnPreferenceClickListener(listener);
        }
    }

    /**
     * A list whose stored value is the index of the chosen entry; the entry shows as the summary.
     */
    private void setIndexedList(String key, String[] entries, Preference.OnPreferenceChangeListener listener) {
        ListPreference list = (ListPreference) findPreference(key);
        if (list != null) {
            // The stored values are the indices as strings: three entries give "0", "1" and "2".
            String[] values = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                values[i] = String.valueOf(i);
            }
            list.setEntries(entries);
            list.setEntryValues(values);
            // findIndexOfValue returns -1 when nothing is stored or the stored index is not among
            // the values, so the summary falls back to the first entry; entries must therefore not
            // be empty.
            int index = list.findIndexOfValue(list.getValue());
            list.setSummary(entries[index < 0 ? 0 : index]);
            list.setOnPreferenceChangeListener(listener);
        }
    }

    /**
     * Shows the selected environment and its service address. A changed environment takes effect
     * at the next start of the app, so its address is shown once the app starts with it.
     */
    static void refreshSettingsSummaries(MdxSettingsActivity activity) {
        // This key appears only here, so it is read just for its summary.
        Preference serviceBaseUrl = activity.findPreference("service_base_url");
        String selected = activity.settings.config.selectedEnvironment;
        if (activity.env != null) {
            activity.env.setSummary(selected);
        }
        if (serviceBaseUrl != null) {
            serviceBaseUrl.setSummary(activity.app.mdxConfig.getServiceBaseUrl());
        }
    }

    /**
     * Stores the on/off state of each HTTP header under its own key in the default preferences.
     */
    static void saveUpdatedHeaders(HashMap<CharSequence, Boolean> updatedHeaders) {
        // Writes to the application's default preferences, which are shared beyond this activity.
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(MdxApplication.getGlobalContext()).edit();
        for (Map.Entry<CharSequence, Boolean> header : updatedHeaders.entrySet()) {
            // Each header gets its own key: a header named "Accept" turning on is stored as
            // "http_headers.Accept" = true.
            editor.putBoolean(PREF_HEADERS + "." + header.getKey(), header.getValue());
        }
        // apply writes asynchronously, so a read made right away from the same preferences still
        // sees the new values in memory.
        editor.apply();
    }
}
