package com.evtetec.wdpro.opp.dine.campaign.sync;

import com.evtetec.wdpro.commons.sync.SyncOperation;

import java.io.IOException;

/**
 * Sync the Regions. The user will be able to provide the frequency.
 */
public final class OppRegionsSyncOperation extends SyncOperation {

    private final OppRegionsSyncManager oppRegionsSyncManager;

    /**
     * constructor of the OPP sync operation.
     *
     * @param syncFrequency frequency of the sync.
     */
    public OppRegionsSyncOperation(final long syncFrequency,
            final OppRegionsSyncManager oppRegionsSyncManager) {
        // syncFrequency goes to SyncOperation unchanged. This class adds no scheduling of its own.
        super(syncFrequency);
        this.oppRegionsSyncManager = oppRegionsSyncManager;
    }

    @Override
    public void performSync() throws IOException {
        // Every scheduled run forces a full sync of geofences and beacons, not just beacons.
        oppRegionsSyncManager.forceSyncAllRegions();
    }
}
