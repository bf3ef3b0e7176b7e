/*
 * Shows the new value as the summary with a " min" suffix, so "30" becomes "30 min"; the value is
 * accepted as entered, without checking that it is numeric.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

final class SecondMinutesSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;

    SecondMinutesSummaryChangeListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String minutes = (String) newValue;
        preference.setSummary(minutes + " min");
        return true;
    }
}
