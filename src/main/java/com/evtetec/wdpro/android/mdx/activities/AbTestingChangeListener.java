/*
 * Handles a checkbox setting change: the new value is cast to a Boolean, copied onto the held
 * checkbox and persisted under the "photopass_ab_testing" key through the application context.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;

final class AbTestingChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;
    final CheckBoxPreference abTestingDebug;

    AbTestingChangeListener(MdxSettingsActivity mdxSettingsActivity, CheckBoxPreference checkBoxPreference) {
        this.activity = mdxSettingsActivity;
        this.abTestingDebug = checkBoxPreference;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast expects the Boolean a checkbox supplies; any other type throws
        // ClassCastException before anything is saved.
        Boolean state = (Boolean) newValue;
        this.abTestingDebug.setChecked(state.booleanValue());
        SharedPreferenceUtility.putBoolean(this.activity.getApplicationContext(), "photopass_ab_testing", state.booleanValue());
        return true;
    }
}
