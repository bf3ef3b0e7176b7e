/*
 * Reacts to a new analytics config choice by showing it as the list preference's summary and
 * warning in a long toast that a restart is needed; the config itself is not applied here.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.Toast;

final class AnalyticsConfigChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;
    final ListPreference analyticsConfig;

    AnalyticsConfigChangeListener(MdxSettingsActivity mdxSettingsActivity, ListPreference listPreference) {
        this.activity = mdxSettingsActivity;
        this.analyticsConfig = listPreference;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String config = (String) newValue;
        this.analyticsConfig.setSummary(config);
        Toast.makeText(this.activity, "Restart app to have analytics config change take effect", Toast.LENGTH_LONG).show();
        // Returning true lets the list preference keep the chosen value.
        return true;
    }
}
