/*
 * Throws a RuntimeException from the click handler whenever the preference is clicked, so the
 * exception escapes the click callback; nothing else is done.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

final class CrashClickListener implements Preference.OnPreferenceClickListener {
    final MdxSettingsActivity activity;

    CrashClickListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        throw new RuntimeException("Crash on purpose using the secret settings!!!!!");
    }
}
