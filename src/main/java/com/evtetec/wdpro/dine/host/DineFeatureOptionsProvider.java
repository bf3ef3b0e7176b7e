/*
 * Keeps the dining feature flags. The constructor builds a Config from stored booleans and
 * registers for bus events. onRemoteConfig replaces that Config from a remote config response,
 * stores its flags under the "_remote" keys and posts it on the bus. isPreferenceEnabled works out
 * one flag from its override, build and remote keys in the same SharedPreferences.
 */
package com.evtetec.wdpro.dine.host;

import android.content.SharedPreferences;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Dine feature options provider
 */
public final class DineFeatureOptionsProvider {

    /**
     * Each public key is a base name plus a suffix, the same key isPreferenceEnabled builds from
     * that base, e.g. "dine_booking" + "_remote".
     */
    public static final String PREF_DINE_BOOKING_REMOTE = "dine_booking" + "_remote";
    public static final String PREF_DINE_BOOKING_BUILD = "dine_booking" + "_build";
    public static final String PREF_DINE_BOOKING_OVERRIDE = "dine_booking" + "_override";
    public static final String PREF_DINE_MODS_REMOTE = "dine_mods" + "_remote";
    public static final String PREF_DINE_MODS_BUILD = "dine_mods" + "_build";
    public static final String PREF_DINE_MODS_OVERRIDE = "dine_mods" + "_override";
    private static final String PREF_DINE_BOOKING = "dine_booking";
    private static final String PREF_DINE_MODS = "dine_mods";
    private static final String PREF_DINE_REMOTE = "_remote";
    private static final String PREF_DINE_BUILD = "_build";
    private static final String PREF_DINE_OVERRIDE = "_override";
    /**
     * As a stored override or build value this means "defer to the next level"; it is also the
     * default when those keys are absent.
     */
    public static final String CONFIG_FEATURE_STATE_REMOTE = "REMOTE_CONFIG";
    public static final String CONFIG_FEATURE_STATE_ENABLED = "ENABLED";

    private SharedPreferences sharedPreferences;
    private Config dineConfig;
    private Bus bus;

    /**
     * Dine config
     */
    public static final class Config {

        /**
         * Package access, so code outside this package can read only the mods flag directly.
         */
        boolean isDineBookingsEnabled;
        public boolean isDineModsEnabled;

        public Config(boolean isDineBookingsEnabled, boolean isDineModsEnabled) {
            this.isDineBookingsEnabled = isDineBookingsEnabled;
            this.isDineModsEnabled = isDineModsEnabled;
        }
    }

    /**
     * Constructor
     *
     * @param sharedPreferences the shared preferences
     * @param bus the Otto Bus
     */
    public DineFeatureOptionsProvider(SharedPreferences sharedPreferences, Bus bus) {
        this.bus = bus;
        this.sharedPreferences = sharedPreferences;

        // Reads the keys named by the bare base names, defaulting to false when a key is absent.
        boolean isDineBookingEnabled = sharedPreferences.getBoolean(PREF_DINE_BOOKING, false);
        boolean isDineModsEnabled = sharedPreferences.getBoolean(PREF_DINE_MODS, false);
        dineConfig = new Config(isDineBookingEnabled, isDineModsEnabled);
        // Registered last, so all fields are set before any event can reach onRemoteConfig.
        bus.register(this);
    }

    /**
     * Check if a preference is enabled based on priority
     * <p/>
     * <ol>
     * <li>Developer setting</li>
     * <li>Build setting</li>
     * <li>Remote Configuration</li>
     * </ol>
     *
     * @param preference preference name
     * @return boolean for preference
     */
    public final boolean isPreferenceEnabled(final String preference) {
        // Example for "dine_mods": if "dine_mods_override" holds "ENABLED" the result is true; any
        // other value that is not "REMOTE_CONFIG", such as "DISABLED", gives false without reading
        // the lower levels.
        String override = sharedPreferences.getString(preference + PREF_DINE_OVERRIDE, CONFIG_FEATURE_STATE_REMOTE);
        boolean enabled;
        if (!CONFIG_FEATURE_STATE_REMOTE.equals(override)) {
            enabled = CONFIG_FEATURE_STATE_ENABLED.equals(override);
        } else {
            override = sharedPreferences.getString(preference + PREF_DINE_BUILD, CONFIG_FEATURE_STATE_REMOTE);
            if (!CONFIG_FEATURE_STATE_REMOTE.equals(override)) {
                enabled = CONFIG_FEATURE_STATE_ENABLED.equals(override);
            } else {
                // Reached only when neither string key holds a decision; an absent remote key
                // reads as false.
                enabled = sharedPreferences.getBoolean(preference + PREF_DINE_REMOTE, false);
            }
        }

        return enabled;
    }

    /**
     * Remote configuration event
     *
     * @param event response event with {@link RemoteConfig} type
     */
    @Subscribe
    public final void onRemoteConfig(ResponseEvent<RemoteConfig> event) {
        DLog.v("Event fired: %s", event.getClass());
        // instanceof is also false for a null payload, so nothing is posted in that case.
        if (!(event.payload instanceof RemoteConfig)) {
            return;
        }

        if (event.isSuccess()) {
            RemoteConfig.Values values = event.payload.values;
            Boolean isDineBookingsEnabled = values.enableDineBooking;
            Boolean isDineModsEnabled = values.dineModsEnabled;
            // Boolean.TRUE.equals maps a null value from the response to false.
            dineConfig = new Config(Boolean.TRUE.equals(isDineBookingsEnabled), Boolean.TRUE.equals(isDineModsEnabled));
            // apply() writes in the background; these are the keys isPreferenceEnabled falls back
            // to.
            sharedPreferences.edit().putBoolean(PREF_DINE_BOOKING_REMOTE, dineConfig.isDineBookingsEnabled).putBoolean(PREF_DINE_MODS_REMOTE, dineConfig.isDineModsEnabled).apply();
        }
        // Posted on failure too, so subscribers then receive the previous Config again.
        bus.post(dineConfig);
    }
}
