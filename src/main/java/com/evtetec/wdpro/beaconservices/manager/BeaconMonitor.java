/*
 * Contract for registering range notifiers under a reporter key; a notifier also receives region
 * entry and exit callbacks, lists its regions and reports a ranging duration.
 */
package com.evtetec.wdpro.beaconservices.manager;

import java.util.List;

import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public interface BeaconMonitor {

    interface Notifier extends RangeNotifier {

        void didEnterRegion(Region region);

        void didExitRegion(Region region);

        long getRangingDuration();

        List<Region> getRegions();
    }

    Notifier registerNotifier(String reporter, Notifier notifier);

    Notifier unregisterNotifier(String reporter);
}
