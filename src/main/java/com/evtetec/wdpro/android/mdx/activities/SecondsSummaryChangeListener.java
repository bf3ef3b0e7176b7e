/*
 * Shows the new value as the summary with a " sec" suffix, so "45" becomes "45 sec"; the value is
 * accepted as entered, without checking that it is numeric.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

final class SecondsSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;

    SecondsSummaryChangeListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String minutes = (String) newValue;
        preference.setSummary(minutes + " sec");
        return true;
    }
}
