/*
 * On click, wipes the "default" shared preferences, deletes the activity's SQLite database file
 * and opens the database again.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.preference.Preference;
import android.widget.Toast;

final class ClearDatabaseClickListener implements Preference.OnPreferenceClickListener {
    final MdxSettingsActivity activity;

    ClearDatabaseClickListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        this.activity.getSharedPreferences("default", 0).edit().clear().commit();
        // The helper is closed before the file is deleted, and the read call afterwards opens the
        // database again once the old file is gone.
        this.activity.disneySqlite.close();
        this.activity.deleteDatabase(this.activity.disneySqlite.getDatabaseName());
        this.activity.disneySqlite.getReadableDatabase();
        Toast.makeText(this.activity, "Database deleted", Toast.LENGTH_LONG).show();
        return true;
    }
}
