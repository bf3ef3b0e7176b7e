/*
 * Records in the default shared preferences when a banner was dismissed, using the
 * elapsed-realtime clock (milliseconds since boot), so a stored value is only comparable with
 * readings taken before the next reboot.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

public final class CustomNetworkBanner {

    private static final String CROUTON_DISMISSED_TIMESTAMP_PREFERENCE = "crouton_dismissed_timestamp_value";
    private static final long DEFAULT_TIMESTAMP = 0L;

    public static void setLastDismissedTime(Context context) {
        // Updating the shared preference SystemClock.elapsedRealtime()
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(CROUTON_DISMISSED_TIMESTAMP_PREFERENCE, SystemClock.elapsedRealtime());
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so this call does not block the caller's thread.
        editor.apply();
    }

}
