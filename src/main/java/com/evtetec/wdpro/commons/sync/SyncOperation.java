package com.evtetec.wdpro.commons.sync;

import android.content.Context;

import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;

import java.io.IOException;

/**
 * Representation of a single sync operation
 */
public abstract class SyncOperation {
	
	/**
	 * Times are System.currentTimeMillis values, and -1 means never.
	 */
	public class SyncStatus {
		public long lastRun = -1;
		public long previousRun = -1;
		public long lastSuccess = -1;
		public long lastSync = -1;
		public long numberOfRetries = 0;
	}
	
	protected SyncStatus syncStatus;
	protected static final int MAX_NUMBER_OF_RETRIES = 3;
	protected final long syncFrequency;
	protected final long retryFrequency;
	
	public SyncOperation() {
		// A frequency of -1 makes shouldSync always true.
		this(-1);
	}
	
	public SyncOperation(final long syncFrequency) {
		this(syncFrequency, syncFrequency);		
	}
	
	private SyncOperation(final long syncFrequency, final long retryFrequency) {
		this.syncFrequency = syncFrequency;	
		this.retryFrequency = retryFrequency;
		syncStatus = new SyncStatus();
	}
	
	@SuppressWarnings("unchecked")
	private void storeSyncStatus(final Context context) {
		final String key = this.getClass().getName() + ".status";
		SharedPreferenceUtility.putObject(context, key, syncStatus, SyncStatus.class);
	}
	
	public final void startSync(final Context context) throws IOException {
		// Status is keyed by concrete class name, so instances of one subclass share one record.
		final String key = this.getClass().getName() + ".status";
		final SyncStatus status = SharedPreferenceUtility.getObject(context, key, SyncStatus.class);
		
		if (status != null) {
			this.syncStatus = status;
			this.syncStatus.previousRun = this.syncStatus.lastRun;
		}
		this.syncStatus.lastRun = System.currentTimeMillis();
		try {
			if (shouldSync()) {
				
				boolean shouldPerform = true;
//				check to make sure we have not excessive retries
				if (this.syncStatus.numberOfRetries < MAX_NUMBER_OF_RETRIES) {
					
//					We have not exceed our max tries
					this.syncStatus.numberOfRetries++;
				} else if (this.syncStatus.lastRun > (this.syncStatus.lastSync + retryFrequency)) {
					
//					We have been dormant for some time (do to app being off or something else)
					this.syncStatus.numberOfRetries = 1;
				} else {
					
//					We have failed a few times and should not retry
					shouldPerform = false;
				}
				if (shouldPerform) {
					
//					store last sync attempt
					this.syncStatus.lastSync = this.syncStatus.lastRun;
					performSync();
//					update to last success
					this.syncStatus.lastSuccess = this.syncStatus.lastRun;
//					Back to square one
					this.syncStatus.numberOfRetries = 0;
				}
			}
		} catch (IOException e) {
			throw e;
		} finally {
			// Persisted in finally so the raised retry count survives a failure.
			storeSyncStatus(context);
		}
	}
	
	public boolean shouldSync() {
		// Syncs when no frequency is set, there has never been a success, the clock went back, or
		// more than syncFrequency ms have passed since the last success. For example, a frequency
		// of 3600000 with a success at t syncs at t+3600001.
		return (syncFrequency == -1 || syncStatus.lastSuccess == -1  || syncStatus.lastRun < syncStatus.lastSuccess || syncStatus.lastRun > (syncStatus.lastSuccess + syncFrequency));
	}
	
	public abstract void performSync() throws IOException;
}
