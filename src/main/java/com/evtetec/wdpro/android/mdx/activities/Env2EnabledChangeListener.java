/*
 * Writes the new checkbox value into the config of the activity's Settings and saves that config
 * to preferences straight away, so the flag outlives this screen.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

import com.evtetec.wdpro.park.settings.Settings;

final class Env2EnabledChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;

    Env2EnabledChangeListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Settings settings = this.activity.settings;
        settings.config.env2Enabled = ((Boolean) newValue).booleanValue();
        // Saving comes after the assignment so the stored config includes the new flag.
        settings.saveConfigToPreferences(this.activity);
        return true;
    }
}
