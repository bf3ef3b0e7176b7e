package com.evtetec.wdpro.beaconservices.model;

/**
 * Contains the appropriate values for working with geofence APIs from Google Play Services.
 */
public final class BeaconGeofence {

    /**
     * Standard name of the request for geofence service.
     */
    public static final String REQUEST_ID = "BEACON_GEOFENCE";

    /**
     * Contains coordinates and radius for each of the parks managed by the app.
     */
    public static  enum Region {

        /**
         * Latitude and longitude are in degrees and radius is in meters, the units Play Services
         * circular geofences take. Each constant's values are fixed at compile time.
         */
        DLR(33.810713, -117.921865, 2100f),
        WDW(28.388456, -81.575611, 6200f);

        public final double latitude;
        public final double longitude;
        public final float radius;

        Region(final double latitude, final double longitude, final float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }

    }

}
