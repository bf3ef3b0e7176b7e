/*
 * Shows the key at the chosen index as the summary: the new value is parsed as an int and indexes
 * the array given at construction, so "0" shows the first key.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

final class OppVnEnvNameChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;
    final String[] oppVnEnvNameKeys;

    OppVnEnvNameChangeListener(MdxSettingsActivity mdxSettingsActivity, String[] strings) {
        this.activity = mdxSettingsActivity;
        this.oppVnEnvNameKeys = strings;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // A non-numeric value or an index outside the array throws here, before the summary
        // changes.
        int oppVnEnvNameIndex = Integer.parseInt((String) newValue);
        preference.setSummary(this.oppVnEnvNameKeys[oppVnEnvNameIndex]);
        return true;
    }
}
