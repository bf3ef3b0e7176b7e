/*
 * Logs the user out from settings: each SharedData value flagged as session-managed is set to null
 * in the application's session, then the authentication manager's logout runs.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.SharedData;

final class LogoutClickListener implements Preference.OnPreferenceClickListener {
    final MdxSettingsActivity activity;

    LogoutClickListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        MdxApplication application = MdxApplication.getGlobalContext();
        MdxSession session = application.session;
        SharedData[] values = SharedData.values();
        // Values whose mSessionManaged flag is false are left as they are, and all clearing
        // finishes before logout is called.
        for (SharedData sharedData : values) {
            if (sharedData.mSessionManaged) {
                session.setSharedData(sharedData, null);
            }
        }
        application.getMdxManagerComponent().getAuthenticationManager().logout();
        return true;
    }
}
