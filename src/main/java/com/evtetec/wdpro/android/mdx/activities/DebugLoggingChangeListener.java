/*
 * Turns the support FragmentManager's debug logging on or off to match the new checkbox value;
 * enableDebugLogging is static, so the switch is process-wide.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;
import android.support.v4.app.FragmentManager;

final class DebugLoggingChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;

    DebugLoggingChangeListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        FragmentManager.enableDebugLogging(((Boolean) newValue).booleanValue());
        return true;
    }
}
