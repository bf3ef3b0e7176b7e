package com.evtetec.wdpro.opp.dine.campaign.beacon;

import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.beaconservices.model.RegionBuilder;
import com.evtetec.wdpro.opp.dine.campaign.model.OppBeacon;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.altbeacon.beacon.Region;

/**
 * This class will handle the presence detection around any beacons. It will connect our list of
 * Regions with the BeaconMonitor by means of a notifier.
 */
public final class OppBeaconManagerImpl implements OppBeaconManager {

    private static final String BEACON_NOTIFIER_ID = "OPP_BEACON_NOTIFIER";

    private final BeaconMonitor beaconMonitor;
    private final OppBeaconNotifierImpl beaconNotifier;

    @Inject
    public OppBeaconManagerImpl(BeaconMonitor beaconMonitor, OppBeaconNotifierImpl beaconNotifier) {
        this.beaconMonitor = beaconMonitor;
        this.beaconNotifier = beaconNotifier;
    }

    @Override
    public final void register(List<OppBeacon> oppBeacons) {
        // A null or empty list leaves the current registration and regions untouched.
        if (!CollectionUtils.isNullOrEmpty(oppBeacons)) {

            // Obtain all the regions from the valid beacons.
            Set<Region> regions = new HashSet<>();
            for (OppBeacon oppBeacon : oppBeacons) {
                // Both regionId and uuid must be non-empty, though only the uuid goes into the
                // region.
                if (oppBeacon == null || Strings.isNullOrEmpty(oppBeacon.regionId) ||
                        Strings.isNullOrEmpty(oppBeacon.uuid)) {
                    // Skip invalid beacons
                    continue;
                }
                // A set, so beacons sharing a uuid register one region when the built regions are
                // equal.
                regions.add(new RegionBuilder(oppBeacon.uuid).build());
            }

            if (!CollectionUtils.isNullOrEmpty(regions)) {
                // Set the regions into our Notifier instance.
                List<Region> regionsList = Lists.newArrayList(regions);
                // The regions are set before registering, so the monitor sees the new list once
                // the notifier is registered.
                beaconNotifier.regions = regionsList;
                // Connects the notifier instance into the BeaconMonitor reference, this way we are
                // guaranteed to detect the regions properly, once we are within range.
                beaconMonitor.registerNotifier(BEACON_NOTIFIER_ID, beaconNotifier);
            }
        }
    }

    @Override
    public final void unregister() {
        // Uses the same id as register, so this removes exactly that notifier.
        beaconMonitor.unregisterNotifier(BEACON_NOTIFIER_ID);
    }

}
