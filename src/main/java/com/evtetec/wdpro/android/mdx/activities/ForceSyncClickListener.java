/*
 * Starts a forced sync from settings. It shows a toast, looks up accounts whose type is the app's
 * package name, resets the saved status of each background and foreground sync operation, then
 * asks ContentResolver to run the "com.evtetec.wdpro.wdw.sync" adapter for the first account with
 * force, expedited and forceBackground extras. With no account it throws instead.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.Toast;

import com.evtetec.wdpro.commons.sync.SyncOperation;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.google.common.collect.ImmutableList;

import java.util.List;

final class ForceSyncClickListener implements Preference.OnPreferenceClickListener {
    final MdxSettingsActivity activity;

    ForceSyncClickListener(MdxSettingsActivity mdxSettingsActivity) {
        this.activity = mdxSettingsActivity;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Toast.makeText(this.activity, "Facility Sync Started", Toast.LENGTH_LONG).show();
        AccountManager accountManager = AccountManager.get(this.activity.getApplicationContext());
        Account[] accountArray = accountManager.getAccountsByType(this.activity.getPackageName());
        // Only the first account is used, and the statuses are reset before requestSync so the
        // sync starts from fresh statuses.
        if (accountArray.length > 0) {
            this.removeSyncStatus(ImmutableList.copyOf(this.activity.syncOperationsGroup.backgroundSyncOperations));
            this.removeSyncStatus(ImmutableList.copyOf(this.activity.syncOperationsGroup.foregroundSyncOperations));
            Bundle syncargs = new Bundle();
            syncargs.putBoolean("force", true);
            syncargs.putBoolean("expedited", true);
            syncargs.putBoolean("forceBackground", true);
            ContentResolver.requestSync(accountArray[0], "com.evtetec.wdpro.wdw.sync", syncargs);
            return true;
        }
        // Reached only when no account of that type exists; the toast has already been shown.
        throw new RuntimeException("No account found trying to force sync adapter.");
    }

    /**
     * Overwrites each operation's stored status with a newly constructed SyncStatus, keyed by the
     * operation's class name plus ".status", so a class named a.b.FooSync is stored under
     * "a.b.FooSync.status".
     */
    private void removeSyncStatus(List<SyncOperation> syncOperations) {
        for (SyncOperation syncOperation : syncOperations) {
            SharedPreferenceUtility.putObject(this.activity, syncOperation.getClass().getName() + ".status", syncOperation.new SyncStatus(), SyncOperation.SyncStatus.class);
        }
    }
}
