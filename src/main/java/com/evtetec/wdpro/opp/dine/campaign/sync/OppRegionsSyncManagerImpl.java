/*
 * Reads the campaign configuration and pushes its regions to the device: geofences go through
 * OppGeofenceUtils to the geofence manager, and beacons go to the beacon manager. The full sync
 * calls fetchConfiguration(true) and handles both kinds, while the public syncBeacons uses the
 * no-argument fetch and handles only beacons. Both paths share one private step that either
 * registers the beacons or unregisters all of them, depending on a feature flag and the list size.
 */
package com.evtetec.wdpro.opp.dine.campaign.sync;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.evtetec.wdpro.geofence.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManager;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManager;
import com.evtetec.wdpro.opp.dine.campaign.model.OppBeacon;
import com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig;
import com.evtetec.wdpro.opp.dine.campaign.model.OppRegions;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;

import java.util.List;

import javax.inject.Inject;

/**
 * Opp Regions Sync Manager class implementation.
 */
public final class OppRegionsSyncManagerImpl implements OppRegionsSyncManager {

    private final OppCampaignManager oppCampaignManager;
    private final OppGeofenceManager oppGeofenceManager;
    private final OppBeaconManager oppBeaconManager;
    private final OppConfiguration oppConfiguration;

    @Inject
    public OppRegionsSyncManagerImpl(final OppCampaignManager oppCampaignManager,
            final OppGeofenceManager oppGeofenceManager,
            final OppBeaconManager oppBeaconManager,
            final OppConfiguration oppConfiguration) {
        this.oppCampaignManager = oppCampaignManager;
        this.oppGeofenceManager = oppGeofenceManager;
        this.oppBeaconManager = oppBeaconManager;
        this.oppConfiguration = oppConfiguration;
    }

    @Override
    public void forceSyncAllRegions() {
        OppCampaignGeofenceConfig oppCampaignGeofenceConfig = oppCampaignManager.fetchConfiguration(true);
        if(oppCampaignGeofenceConfig != null && oppCampaignGeofenceConfig.regions != null) {
            OppRegions opRegions = oppCampaignGeofenceConfig.regions;

            // Register the Geofences
            if (!CollectionUtils.isNullOrEmpty(opRegions.geofences)) {
                // Mapping drops null entries and those lacking a regionId or medium accuracy; if
                // building a wrapper throws, the beacon step below is never reached.
                List<GeofenceWrapper> geofenceWrapperList = OppGeofenceUtils
                        .mapOppGeofenceList(opRegions.geofences);
                oppGeofenceManager.createGeofences(geofenceWrapperList);
            } else {
                // A null or empty list only logs; geofences already registered are not removed by
                // this method.
                DLog.d("There are no Geofences to sync.");
            }

            // Register the Beacons
            if (opRegions.beacons != null) {
                syncBeacons(opRegions.beacons);
            } else {
                DLog.w("There are no Beacons to sync.");
            }
        } else {
            DLog.d("The given configuration doesn't have any Region to sync.");
        }
    }

    @Override
    public void syncBeacons() {
        OppCampaignGeofenceConfig oppCampaignGeofenceConfig = oppCampaignManager.fetchConfiguration();
        if(oppCampaignGeofenceConfig != null && oppCampaignGeofenceConfig.regions != null
                && oppCampaignGeofenceConfig.regions.beacons != null) {
            OppRegions opRegions = oppCampaignGeofenceConfig.regions;
            syncBeacons(opRegions.beacons);
        } else {
            DLog.d("The given configuration doesn't have any Region or Beacons to sync.");
        }
    }

    /**
     * Registers only when beacon detection is enabled and the list is non-empty; otherwise, for
     * example with the flag off and three beacons, it unregisters. Callers must pass a non-null
     * list.
     */
    private void syncBeacons(final List<OppBeacon> oppBeacons) {
        if (oppConfiguration.isOppBeaconDetectionEnabled() && !oppBeacons.isEmpty()) {
            oppBeaconManager.register(oppBeacons);
        } else {
            DLog.d("Un-registering OPP beacons as: feature is disable or no regions received.");
            oppBeaconManager.unregister();
        }
    }
}
