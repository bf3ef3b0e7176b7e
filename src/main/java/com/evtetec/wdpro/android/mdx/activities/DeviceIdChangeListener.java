/*
 * Acts as a guard on edits: the change is accepted only when the entered text equals the device id
 * given at construction, so any other value is rejected and the preference keeps its old value.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

final class DeviceIdChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;
    final String deviceId;

    DeviceIdChangeListener(MdxSettingsActivity mdxSettingsActivity, String string) {
        this.activity = mdxSettingsActivity;
        this.deviceId = string;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean valid = newValue.toString().equals(this.deviceId);
        return valid;
    }
}
