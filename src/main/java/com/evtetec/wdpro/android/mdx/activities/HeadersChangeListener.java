/*
 * Turns a multi-select change into an on/off map covering every entry value of the preference and
 * passes it to the activity's static saveUpdatedHeaders.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.MultiSelectListPreference;
import android.preference.Preference;

import java.util.HashMap;
import java.util.Set;

final class HeadersChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;

    HeadersChangeListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Set<String> values = (Set<String>) newValue;
        HashMap<CharSequence, Boolean> updatedHeaders = new HashMap<>();
        // Unselected entries are stored as false rather than left out, so with entries A, B, C and
        // {A, C} selected the map is A=true, B=false, C=true.
        for (CharSequence entry : ((MultiSelectListPreference) preference).getEntryValues()) {
            boolean updatedValue = values.contains(entry.toString());
            updatedHeaders.put(entry, Boolean.valueOf(updatedValue));
        }
        MdxSettingsActivity.saveUpdatedHeaders(updatedHeaders);
        return true;
    }
}
