package com.evtetec.wdpro.opp.dine.campaign.beacon;

import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.google.common.base.Joiner;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;

/**
 * Implementation of Notifier to register on the {@link BeaconMonitor}. Here we have a cache to avoid
 * triggering our service again for a beacon that was already dispatched recently.
 */
@Singleton
public final class OppBeaconNotifierImpl implements BeaconMonitor.Notifier {

    /**
     * Used when the configuration gives zero or a negative duration.
     */
    private static final long DEFAULT_RANGING_DURATION = 10_000L;  // 10 Seconds
    /**
     * Keeps a beacon cached a little beyond one ranging cycle so the next cycle does not dispatch
     * it again.
     */
    private static final long ADDITIONAL_TIME_CACHE = 1_000; // Additional time over the ranging cycle.

    // region List
    List<Region> regions;
    // Dispatcher
    private final OppBeaconDispatcher oppBeaconDispatcher;
    // Cache to avoid duplicate requests
    private final Cache<String, OppBeaconAction> beaconCache;
    // Ranging cycle duration
    private final long rangingDurationMillis;

    @Inject
    public OppBeaconNotifierImpl(OppBeaconDispatcher oppBeaconDispatcher, OppConfiguration oppConfiguration) {
        this.oppBeaconDispatcher = oppBeaconDispatcher;
        // Assign the ranging duration value from the configuration file, otherwise set the default.
        long oppRangingDurationMillis = oppConfiguration.getBeaconRangingDurationMillis();
        // Zero or negative falls back to 10,000 ms, so a cache entry lives 11,000 ms after its
        // last access.
        if (oppRangingDurationMillis <= 0) {
            oppRangingDurationMillis = DEFAULT_RANGING_DURATION;
        }
        this.rangingDurationMillis = oppRangingDurationMillis;
        // Build the beacon cache with a valid duration that is equal with the ranging duration +
        // ADDITIONAL_TIME_CACHE
        beaconCache = CacheBuilder.newBuilder()
                .expireAfterAccess(oppRangingDurationMillis + ADDITIONAL_TIME_CACHE, TimeUnit.MILLISECONDS)
                .build();
        // Default value to avoid NPE once is required
        regions = new ArrayList<>();
    }

    @Override
    public final List<Region> getRegions() {
        // Returns the live list; register replaces it rather than editing it.
        return regions;
    }

    @Override
    public final long getRangingDuration() {
        return rangingDurationMillis;
    }

    @Override
    public final void didEnterRegion(Region region) {
        // Enter and exit only log; dispatching happens only from ranging.
        log("didEnterRegion", region);
    }

    @Override
    public final void didExitRegion(Region region) {
        log("didExitRegion", region);
    }

    @Override
    public final void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        log("didRangeBeaconsInRegion", region);

        if (!CollectionUtils.isNullOrEmpty(beacons)) { // We found some near beacons
            List<OppBeaconAction> newBeaconsFoundList = new ArrayList<>(beacons.size());
            for (Beacon beacon : beacons) {

                // The key is the identifiers joined by dashes, e.g. three ids give "a-b-c".
                String key = Joiner.on("-").join(beacon.getIdentifiers());
                // getIfPresent counts as an access, so a beacon seen every cycle never expires; it
                // is dispatched again only after it stays out of range past the expiry.
                if (beaconCache.getIfPresent(key) == null) {
                    // Generate the action based on the beacon found.
                    OppBeaconAction action = new OppBeaconAction(
                            beacon.getId1().toString(),
                            beacon.getId2().toInt(),
                            beacon.getId3().toInt());
                    // Don't do anything the next time we find it
                    beaconCache.put(key, action);
                    // Also write it on the list
                    newBeaconsFoundList.add(action);
                }
            }
            // Dispatch the newly found beacons.
            if (!newBeaconsFoundList.isEmpty()) {
                // One dispatch per ranging callback carries all beacons new in that cycle.
                oppBeaconDispatcher.notifyPresence(newBeaconsFoundList);
            }
        }
    }

    private static void log(String traceMethod, Region region) {
        // A null region logs as an empty string.
        DLog.d("Beacon - " + traceMethod + " on region id: %s", region != null ? region : "");
    }
}
