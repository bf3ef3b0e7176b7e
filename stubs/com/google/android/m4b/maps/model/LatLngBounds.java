/*
 * Stand-in for LatLngBounds of the Maps for Business SDK (com.google.android.m4b.maps.model): a
 * latitude/longitude box, which may cross the 180th meridian (then southwest.longitude lies east of
 * northeast.longitude).
 */
package com.google.android.m4b.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude " + southwest.latitude
                    + " lies north of northern latitude " + northeast.latitude);
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && containsLongitude(southwest.longitude, northeast.longitude, point.longitude);
    }

    public LatLng getCenter() {
        double west = southwest.longitude;
        double east = northeast.longitude;
        double longitude = west <= east ? (west + east) / 2 : (west + east + 360.0) / 2;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, longitude);
    }

    static boolean containsLongitude(double west, double east, double longitude) {
        return west <= east ? west <= longitude && longitude <= east : longitude >= west || longitude <= east;
    }

    /** Degrees from {@code from} eastwards to {@code to}, in [0, 360). */
    static double eastwardSpan(double from, double to) {
        return ((to - from) % 360.0 + 360.0) % 360.0;
    }

    /** Makes the smallest bounds that hold every included point. */
    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double longitude = point.longitude;
            if (Double.isNaN(west)) {
                west = longitude;
                east = longitude;
            } else if (!containsLongitude(west, east, longitude)) {
                // Widens the box on the side where it takes the shorter arc to reach the point.
                if (eastwardSpan(longitude, west) < eastwardSpan(east, longitude)) {
                    west = longitude;
                } else {
                    east = longitude;
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no points were included");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
