/*
 * Shows the API key at the chosen index as the summary: the new value is a numeric string, so "1"
 * selects the second key, and an index outside the array throws.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

final class UpdatePartyApiKeyChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;
    final String[] updatePartyApiKeys;

    UpdatePartyApiKeyChangeListener(MdxSettingsActivity mdxSettingsActivity, String[] strings) {
        this.activity = mdxSettingsActivity;
        this.updatePartyApiKeys = strings;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int updatePartyApiIndex = Integer.parseInt((String) newValue);
        preference.setSummary(this.updatePartyApiKeys[updatePartyApiIndex]);
        return true;
    }
}
