/*
 * Accepts every change and does nothing else, so the preference stores whatever value it is given;
 * the held activity is not used.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

final class NoOpChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;

    NoOpChangeListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
