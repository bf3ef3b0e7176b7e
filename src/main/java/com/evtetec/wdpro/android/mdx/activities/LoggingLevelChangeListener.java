/*
 * Applies a logging level chosen from a list: the string is converted with DLog.stringToLogLevel,
 * set through the static DLog.setLoggingLevel and shown as the list preference's summary.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.ListPreference;
import android.preference.Preference;

import com.evtetec.wdpro.dlog.DLog;

final class LoggingLevelChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;
    final ListPreference logging;

    LoggingLevelChangeListener(MdxSettingsActivity mdxSettingsActivity, ListPreference listPreference) {
        this.activity = mdxSettingsActivity;
        this.logging = listPreference;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        DLog.setLoggingLevel(DLog.stringToLogLevel((String) newValue));
        // The summary shows the raw chosen string, not the converted level.
        this.logging.setSummary((CharSequence) newValue);
        return true;
    }
}
