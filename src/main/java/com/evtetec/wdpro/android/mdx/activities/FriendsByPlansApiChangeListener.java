/*
 * Shows the label of the chosen API option as the summary by parsing the new value as an index
 * into the entries array given at construction.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

final class FriendsByPlansApiChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;
    final String[] friendsByPlansApiEntries;

    FriendsByPlansApiChangeListener(MdxSettingsActivity mdxSettingsActivity, String[] strings) {
        this.activity = mdxSettingsActivity;
        this.friendsByPlansApiEntries = strings;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // For example "2" selects entries[2]; a non-numeric value throws NumberFormatException and
        // an index past the array throws ArrayIndexOutOfBoundsException.
        int friendsByPlansApiIndex = Integer.parseInt((String) newValue);
        preference.setSummary(this.friendsByPlansApiEntries[friendsByPlansApiIndex]);
        return true;
    }
}
