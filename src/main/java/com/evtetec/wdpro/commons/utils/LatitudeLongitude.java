/*
 * Holds a latitude/longitude pair as public final doubles with getters, and defines value equality
 * and hashing over both coordinates so that points work as map keys or set members.
 */
package com.evtetec.wdpro.commons.utils;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

/**
 * An immutable geographic point, in degrees.
 */
public final class LatitudeLongitude implements Serializable {

    private static final long serialVersionUID = 1L;

    public final double latitude;
    public final double longitude;

    public LatitudeLongitude(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatitudeLongitude)) {
            return false;
        }
        LatitudeLongitude other = (LatitudeLongitude) obj;
        // Double.compare, unlike ==, treats NaN as equal to itself and tells 0.0 from -0.0. This
        // keeps equals consistent with the bit-based hashCode.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Same mix as Double.hashCode: each 64-bit pattern is folded to 32 bits by XOR-ing its
        // halves, and the two results are combined with the factor 31.
        long bits = Double.doubleToLongBits(latitude);
        int result = (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(longitude);
        return 31 * result + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("latitude", latitude).add("longitude", longitude).toString();
    }
}
