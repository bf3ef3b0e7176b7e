/*
 * Builds a developer settings screen from R.xml.settings, using dependencies injected from the
 * park library component. Each preference is looked up by key and wired only when the XML contains
 * it. Most toggles and lists are seeded from settings.config, and their listeners write the new
 * value back and persist it with saveConfigToPreferences. The environment list goes through
 * settings.changeEnvironment instead. Some entries run actions instead of storing a value: a
 * manual expedited sync, wiping the "default" shared preferences and the database, and a
 * deliberate crash. Injection has to finish before the preference blocks run, because they read
 * the injected fields.
 */
package com.evtetec.wdpro.park.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;
import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.sync.SyncOperation;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.settings.Config;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.views.preference.DatePickerPreference;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

@SuppressWarnings("deprecation")
public final class SettingsFragment extends PreferenceFragment {

    /**
     * Keys of the two dining feature-state lists, both filled in by
     * populateRemoteConfigListPreference.
     */
    public static final String KEY_DINE_BOOKING_KILL_SWITCH = "dine_booking_override";
    public static final String KEY_DINE_MODS_KILL_SWITCH = "dine_mods_override";

    /**
     * Log Levels to display in the settings
     */
    private static final String[] LOG_LEVELS =
            new String[] {"VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};

    /**
     * Time zone ID for the Time used by the sellable-date preference, so dates are set and shown
     * in that zone with US formatting.
     */
    public static final String ZULU_TIMEZONE_ID = "Zulu";

    /**
     * This and the other injected fields stay null until the inject call in onCreate runs.
     */
    @Inject
    protected MapConfiguration mapConfiguration;
    @Inject
    protected Settings settings;
    @Inject
    protected SyncOperationsGroup syncOperationsGroup;
    @Inject
    protected AppConfiguration appConfiguration;
    @Inject
    protected DisneySqliteOpenHelper disneySqlite;
    @Inject
    protected AuthenticationManager authenticationManager;


    @SuppressWarnings("Deprecated")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findPreference call, since that is what creates the preferences
        // looked up below.
        addPreferencesFromResource(R.xml.settings);

        // Inject dependencies
        ((ParkLibComponentProvider) getActivity().getApplication()).getParkLibComponent().inject(this);

        // Present only when the XML declares it; the null check lets the same code run with a
        // settings file that leaves it out.
        ListPreference targetEnvList = (ListPreference) findPreference("target_environment");
        if ( targetEnvList != null ) {
            // Populate the available environments
            final Set<String> environmentsList = settings.getAvailableEnvironments();
            // Entries and values use the same array, so each environment's label is also its
            // stored value, in the set's iteration order.
            final String[] environments = environmentsList.toArray(new String[environmentsList.size()]);
            targetEnvList.setEntries(environments);
            targetEnvList.setEntryValues(environments);
            // Selects the row whose name equals the currently selected environment in the config.
            targetEnvList.setValueIndex(Lists.newArrayList(environments).indexOf(settings.config.selectedEnvironment));
            targetEnvList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String newEnvironment = (String) newValue;
                    // Returning true lets the list store the new value after settings has switched
                    // to the new environment.
                    settings.changeEnvironment(getActivity(), newEnvironment);
                    return true;
                }
            });
        }

        final EditTextPreference deviceIdListPreference = (EditTextPreference) findPreference("device_id");
        if(deviceIdListPreference != null) {
            // The device ID fills both the edit text and the title, so it can be read on screen.
            final String deviceId = BeansContainer.getInstance().getDeviceIdProvider().getDeviceId();
            deviceIdListPreference.setText(deviceId);
            deviceIdListPreference.setTitle(deviceId);
            deviceIdListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Only an unchanged value is accepted; returning false for anything else keeps
                    // the stored text, so the field acts as read-only.
                    return newValue.toString().equals(deviceId);
                }
            });
        }

        final CheckBoxPreference softLaunchPref = (CheckBoxPreference) findPreference("use_softlaunch");
        if ( softLaunchPref != null ) {
            // Seeded from the config; the listener writes the new value back and saves the whole
            // config.
            softLaunchPref.setChecked(settings.config.softLaunchEnabled);
            softLaunchPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settings.config.softLaunchEnabled = (Boolean) newValue;
                    settings.saveConfigToPreferences(getActivity());
                    return true;
                }
            });
        }

        final CheckBoxPreference propertyBoundariesPref = (CheckBoxPreference) findPreference("display_property_bounds");
        if ( propertyBoundariesPref != null ) {
            // Same pattern as the soft-launch toggle, for the property-boundary display flag.
            propertyBoundariesPref.setChecked(settings.config.displayPropertyBoundsEnabled);
            propertyBoundariesPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settings.config.displayPropertyBoundsEnabled = (Boolean) newValue;
                    settings.saveConfigToPreferences(getActivity());
                    return true;
                }
            });
        }

        ListPreference startClusteringAt = (ListPreference) findPreference("debug_start_clustering_at");
        if ( startClusteringAt != null ) {
            // Zoom levels 14 to 20 as strings. The current zoom is compared as text; for example,
            // a cluster zoom of 16 selects index 2, and a zoom outside the range leaves the
            // selection unchanged.
            String[] elements = new String[] {"14", "15", "16", "17", "18", "19", "20"};
            startClusteringAt.setEntries(elements);
            startClusteringAt.setEntryValues(elements);
            String currentClusterZoom = String.valueOf(mapConfiguration.getClusterZoom());
            for (int i = 0; i < elements.length; i++) {
                if ( elements[i].equals(currentClusterZoom) ) {
                    startClusteringAt.setValueIndex(i);
                    break;
                }
            }
        }

        ListPreference logLevelPreference = (ListPreference) findPreference("debug_loglevel");
        if ( logLevelPreference != null ) {
            logLevelPreference.setEntries(LOG_LEVELS);
            logLevelPreference.setEntryValues(LOG_LEVELS);
            // The stored logging level is used directly as an index into LOG_LEVELS, so it must
            // lie in 0 to 5 in that order.
            logLevelPreference.setValueIndex(settings.config.getLoggingLevel());
            logLevelPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Maps the chosen name back to its index; for example, "WARN" gives 3.
                    int index = Lists.newArrayList(LOG_LEVELS).indexOf(newValue);
                    Config config = settings.config;
                    // Log is an inner class of Config, so it is created on this config instance
                    // when no log section exists yet.
                    if (config.log == null) {
                        config.log = config.new Log();
                    }
                    config.log.level = index;
                    // Applies the level right away as well as persisting it for later launches.
                    DLog.setLoggingLevel(index);
                    settings.saveConfigToPreferences(getActivity());
                    return true;
                }
            });
        }

        // The screenshot and date preferences are only wired when their category is in the XML.
        final PreferenceCategory ticketSalesCategory = (PreferenceCategory) findPreference("ticket_sales_feature");
        if (ticketSalesCategory != null) {
            final CheckBoxPreference screenShotPreference = (CheckBoxPreference) findPreference("ticket_sales_screenshot");
            if ( screenShotPreference != null ) {
                screenShotPreference.setEnabled(true);
                screenShotPreference.setChecked(settings.config.ticketSalesScreenshotEnabled);
                screenShotPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean enabled = (Boolean) newValue;
                        settings.config.ticketSalesScreenshotEnabled = enabled;
                        // Also pushed to SalesLauncher, so the change takes effect now and not
                        // only after the config is read again.
                        SalesLauncher.setScreenshotEnabled(enabled);
                        settings.saveConfigToPreferences(getActivity());
                        return true;
                    }
                });
            }

            final DatePickerPreference timeMachinePreference = (DatePickerPreference) findPreference("ticket_sales_time_machine");
            if ( timeMachinePreference != null ) {

                // Uses the stored sellable-on date, or today trimmed by Time in the Zulu zone when
                // none is set.
                Calendar calendar = settings.config.ticketSalesSellableOnDate;
                final Time time = new Time(TimeZone.getTimeZone(ZULU_TIMEZONE_ID), Locale.US);
                if(calendar == null) {
                    calendar = time.getNowTrimedCalendar();
                }

                // Passes the calendar's own zone so the picker shows the same day that is stored.
                timeMachinePreference.setDate(calendar, calendar.getTimeZone());
                // The summary shows the date as, for example, "Mon, 3 Feb 2020 UTC" style text in
                // the "EEE, d MMM yyyy z" pattern.
                timeMachinePreference.setSummary(getString(R.string.ticket_sales_sellable_on_date, time.createFormatter("EEE, d MMM yyyy z").format(calendar.getTime())));
                timeMachinePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        Calendar selectedDate = (Calendar) newValue;
                        settings.config.ticketSalesSellableOnDate = selectedDate;
                        settings.saveConfigToPreferences(getActivity());
                        // The summary is refreshed with the new date, using the same final Time
                        // and preference captured by the listener.
                        timeMachinePreference.setSummary(getString(R.string.ticket_sales_sellable_on_date, time.createFormatter("EEE, d MMM yyyy z").format(selectedDate.getTime())));
                        return true;
                    }
                });
            }
        }

        // The listener turns the chosen string back into a FeatureState with FeatureState.from
        // before saving.
        populateRemoteConfigListPreference(KEY_DINE_BOOKING_KILL_SWITCH, settings.config.dineBookingState, new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                settings.config.dineBookingState = Config.FeatureState.from((String) newValue);
                settings.saveConfigToPreferences(getActivity());
                return true;
            }
        });

        // Same wiring as the booking list, for the dining modification state.
        populateRemoteConfigListPreference(KEY_DINE_MODS_KILL_SWITCH, settings.config.dineModsState, new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                settings.config.dineModsState = Config.FeatureState.from((String) newValue);
                settings.saveConfigToPreferences(getActivity());
                return true;
            }
        });

        // Looks up the preference by key through the preference manager.
        Preference forceSyncPref = getPreferenceManager().findPreference("force_sync");
        if ( forceSyncPref != null ) {
            forceSyncPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @SuppressWarnings("MissingPermission")
                @SuppressLint("CommitPrefEdits")
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AccountManager accountManager = AccountManager.get(getActivity().getApplicationContext());
                    Account[] accounts = accountManager.getAccountsByType(getActivity().getPackageName());
                    // The sync needs an account whose type is this app's package name; only the
                    // first match is used.
                    if (accounts.length > 0) {
                        // Resets the saved status of every background and foreground sync
                        // operation before requesting the sync; the lists are copied before the
                        // loop.
                        removeSyncStatus(ImmutableList.copyOf(syncOperationsGroup.backgroundSyncOperations));
                        removeSyncStatus(ImmutableList.copyOf(syncOperationsGroup.foregroundSyncOperations));
                        Bundle settingsBundle = new Bundle();
                        // The manual and expedited extras ask the sync framework to run this sync
                        // now, without waiting for the automatic sync schedule.
                        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                        ContentResolver.requestSync(accounts[0], appConfiguration.getContentAuthority(), settingsBundle);
                    } else {
                        throw new RuntimeException("No account found trying to force sync adapter.");
                    }
                    return true;
                }

                private void removeSyncStatus(List<SyncOperation> syncOperations) {
                    for (final SyncOperation syncOperation : syncOperations) {
                        // The key is the operation's class name plus ".status", for example
                        // "FooOperation.status" with its package name in front, and a fresh
                        // SyncStatus is stored under it.
                        String key = syncOperation.getClass().getName() + ".status";
                        SharedPreferenceUtility.putObject(getActivity(), key, syncOperation.new SyncStatus(),
                                SyncOperation.SyncStatus.class);
                    }
                }
            });
        }

        Preference clearDBPref = getPreferenceManager().findPreference("clear_database");
        if ( clearDBPref != null ) {
            clearDBPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @SuppressLint("CommitPrefEdits")
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // commit writes synchronously, so the preferences are empty before the
                    // database is touched; that is why the lint check is suppressed.
                    getActivity().getSharedPreferences("default", Activity.MODE_PRIVATE).edit().clear().commit();
                    // The helper is closed before the file is deleted, and a readable database is
                    // then requested so the helper opens a new database file.
                    disneySqlite.close();
                    getActivity().deleteDatabase(disneySqlite.getDatabaseName());
                    disneySqlite.getReadableDatabase();
                    return true;
                }
            });
        }

        Preference fragmentForceCrash = findPreference("force_crash");
        if ( fragmentForceCrash != null ) {
            fragmentForceCrash.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Every click throws, ending the app with an uncaught exception.
                    throw new RuntimeException("Crash on purpose using the secret settings!!!!!");
                }
            });
        }

        Preference syncLastRunPref = findPreference("sync_last_run");
        // Shows the value stored under "syncKey", or "NO RUN" when it has never been written.
        syncLastRunPref.setSummary(SharedPreferenceUtility.getString(getActivity(), "syncKey", "NO RUN"));
    }

    /**
     * Fills a dining feature-state list with FeatureState.STATES as both labels and values and
     * attaches the given listener. A null state is shown as REMOTE_CONFIG. The enum ordinal is
     * used as the list index, so STATES must list the states in enum declaration order.
     */
    private void populateRemoteConfigListPreference(String listPreferenceName, Config.FeatureState featureState, Preference.OnPreferenceChangeListener listener) {
        // The same variable holds either dining list, depending on the key passed in.
        ListPreference dineBookingKillSwitch = (ListPreference) findPreference(listPreferenceName);
        if (dineBookingKillSwitch != null) {
            final String[] elements = Config.FeatureState.STATES;
            dineBookingKillSwitch.setEnabled(true);
            dineBookingKillSwitch.setEntries(elements);
            dineBookingKillSwitch.setEntryValues(elements);
            if (featureState == null) {
                featureState = Config.FeatureState.REMOTE_CONFIG;
            }
            dineBookingKillSwitch.setValueIndex(featureState.ordinal());
            dineBookingKillSwitch.setOnPreferenceChangeListener(listener);
        }
    }
}
