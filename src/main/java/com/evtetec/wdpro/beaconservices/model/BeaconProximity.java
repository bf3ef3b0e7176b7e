/*
 * Maps an AltBeacon distance estimate to a proximity bucket. A negative distance means unknown,
 * and the thresholds at 0.3 and 3.0 split the rest.
 */
package com.evtetec.wdpro.beaconservices.model;

import org.altbeacon.beacon.Beacon;

public enum BeaconProximity {

    UNKNOWN(0),
    IMMEDIATE(1),
    NEAR(2),
    FAR(3);

    private final int value;

    BeaconProximity(final int value) {
        this.value = value;
    }

    public static BeaconProximity calculateFrom(final Beacon beacon) {

        double distance = beacon.getDistance();
        if (distance < 0) {
            return BeaconProximity.UNKNOWN;
        }

        // Both boundaries are inclusive, so exactly 0.3 is IMMEDIATE and exactly 3.0 is NEAR,
        // while 3.5 falls through to FAR.
        if (distance <= 0.3) {
            return BeaconProximity.IMMEDIATE;
        } else if (distance <= 3.0) {
            return BeaconProximity.NEAR;
        } else {
            return BeaconProximity.FAR;
        }

    }

}
