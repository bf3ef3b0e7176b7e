/*
 * Runs the registered sync operations when the system triggers a sync for this adapter.
 * onPerformSync picks lists from SyncOperationsGroup: a request that is both manual and expedited
 * runs the foreground list, any other request runs the background list, and the forceBackground
 * extra adds the background list after the foreground one. Each list is copied before it runs,
 * failures are tallied in the SyncResult stats, and the finish time is saved to shared preferences
 * under syncKey.
 */
package com.evtetec.wdpro.commons.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sync Adapter that runs the foreground and background sync operations.
 */
@Singleton
public final class SyncAdapter extends AbstractThreadedSyncAdapter {
	
	public static final String SYNC_ADAPTER_EXECUTION_KEY = "syncKey";
	public static final String SYNC_ADAPTER_FORCE_BACKGROUND = "forceBackground";
	
	private final SyncOperationsGroup operationsGroup;
	
    @Inject
	public SyncAdapter(Context context, final SyncOperationsGroup operationsGroup) {
		// The true flag asks the framework to auto-initialize the adapter.
		super(context, true);
		this.operationsGroup = operationsGroup;
	}

	@Override
	public final void onPerformSync(Account account, Bundle extras,
		String authority, ContentProviderClient provider,
		SyncResult syncResult) {
		DLog.d("Beginning synchronization");
		DLog.d("Extras %s", extras);
		DLog.d("Before %s", syncResult);
		// Example: manual true with expedited false gives false, so only the background operations
		// run.
		boolean beefyOperations = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL) && extras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED);
		if (beefyOperations) {
			DLog.d("Running foreground operations");
			// A snapshot of the list, so operations added to the group while this loop runs are
			// not picked up until the next sync.
			runOperations(ImmutableList.copyOf(operationsGroup.foregroundSyncOperations), syncResult);
		}

		if (!beefyOperations || extras.getBoolean(SYNC_ADAPTER_FORCE_BACKGROUND)) {
			DLog.d("Running background operations");
			runOperations(ImmutableList.copyOf(operationsGroup.backgroundSyncOperations), syncResult);
		}

		DLog.d("Ending synchronization");
		DLog.d("After %s", syncResult);
        if (DLog.isDebugEnabled()) {
            DLog.d(syncResult.toDebugString());
        }
        // Stores the wall-clock end time as Date.toString text, written even when some operations
        // failed.
        SharedPreferenceUtility.putString(getContext(), SYNC_ADAPTER_EXECUTION_KEY, new Date().toString());

	}

	private void runOperations(List<SyncOperation> operations, SyncResult syncResult) {

        try {
            for (SyncOperation operation : operations) {
                // An IOException is counted and the loop moves on. Any other exception stops the
                // remaining operations and is counted as a hard error.
                try {
                    operation.startSync(getContext());
                } catch (IOException e) {
                    DLog.e(e, "IOException syncing %s", operation.getClass().getSimpleName());
                    syncResult.stats.numIoExceptions++;
                }
            }
        } catch (Exception e) {
            DLog.e(e, "IOException Running Sync Adapter");
            syncResult.stats.numParseExceptions++;
        }
    }
}
