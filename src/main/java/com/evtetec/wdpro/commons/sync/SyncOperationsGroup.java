package com.evtetec.wdpro.commons.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * Running entity that allows multiple sync operations to be added to the sync adapter
 */
public class SyncOperationsGroup {
	
	/**
	 * Plain lists. SyncAdapter copies them at each run, so later additions apply from the next
	 * sync.
	 */
	public final List<SyncOperation> backgroundSyncOperations = new ArrayList<SyncOperation>();
	public final List<SyncOperation> foregroundSyncOperations = new ArrayList<SyncOperation>();
	
	public final void addBackgroundOperation(SyncOperation syncOperation) {
		backgroundSyncOperations.add(syncOperation);
	}
	
	public final void addForegroundOperation(SyncOperation syncOperation) {
		foregroundSyncOperations.add(syncOperation);
	}
}
