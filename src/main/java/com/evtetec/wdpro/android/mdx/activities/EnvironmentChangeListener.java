/*
 * Switches environment from settings: the chosen name becomes the environment preference's
 * summary, Settings changes environment, and only then are the activity's settings summaries
 * refreshed so they read the state after the switch.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

final class EnvironmentChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;

    EnvironmentChangeListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        this.activity.env.setSummary((String) newValue);
        this.activity.settings.changeEnvironment(this.activity, (String) newValue);
        MdxSettingsActivity.refreshSettingsSummaries(this.activity);
        return true;
    }
}
