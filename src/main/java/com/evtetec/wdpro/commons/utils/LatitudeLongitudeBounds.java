package com.evtetec.wdpro.commons.utils;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

/**
 * 
 * Represents a rectangular area on the Earth's map, viewed under the Mercator projection.
 * 
 */
public final class LatitudeLongitudeBounds {
    public final LatitudeLongitude southwest;
    public final LatitudeLongitude northeast;

    /**
     * Builds the bounding box from the specified {@link LatitudeLongitude} points.
     * 
     * @param southwest
     *            the southwest point of the rectangle.
     * @param northeast
     *            the northeast point of the rectangle.
     */
    public LatitudeLongitudeBounds(LatitudeLongitude southwest, LatitudeLongitude northeast) {
        // Both corners are required, so a null corner fails here with a NullPointerException
        // instead of later inside contains().
        this.southwest = Preconditions.checkNotNull(southwest);
        this.northeast = Preconditions.checkNotNull(northeast);
    }

    /**
     * Returns whether the bounding box contains the given geographic location.
     * 
     * @param point
     *            the {@link LatitudeLongitude} object specifying the desired geographic location.
     * @return true if the bounding box contains the given geographic location.
     */
    public final boolean contains(LatitudeLongitude point) {
        double latitude = point.latitude;
        // Latitude bounds are inclusive on both edges and never wrap, so a point exactly on the
        // south or north edge is inside.
        if (southwest.latitude > latitude || latitude > northeast.latitude) {
            return false;
        }

        boolean inLongitude;
        double longitude = point.longitude;
        // Without wrapping, the longitude range is the plain closed interval from southwest to
        // northeast.
        if (southwest.longitude <= northeast.longitude) {
            inLongitude = (southwest.longitude <= longitude && longitude <= northeast.longitude);
        } else {
            // A southwest longitude greater than the northeast one means the box crosses the 180th
            // meridian. For example, with southwest 170 and northeast -170, longitude 175 or -175
            // is inside and 0 is outside.
            inLongitude = (southwest.longitude <= longitude || longitude <= northeast.longitude);
        }
        return inLongitude;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        LatitudeLongitudeBounds other = (LatitudeLongitudeBounds) obj;
        // Two boxes are equal only when both corners match, which keeps equals consistent with
        // hashCode below.
        return this.southwest.equals(other.southwest) && this.northeast.equals(other.northeast);
    }

    @Override
    public final int hashCode() {
        int result = southwest.hashCode();
        result = 31 * result + northeast.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return MoreObjects.toStringHelper(this).add("southwest", southwest).add("northeast", northeast)
            .toString();
    }

    /**
     * Builder for bounding box. This builder can be used to incrementally include points into the
     * bounding box, expanding it each time until all points are within the box.
     */
    public static final class Builder {
        /**
         * These fields start at 0.0, so build() on a builder with no included points returns a box
         * collapsed to the single point (0, 0).
         */
        private double southLatitude, northLatitude;
        private double southLongitude, northLongitude;
        private boolean empty = true;

        /** Creates the bounds covering all included points. */
        public final LatitudeLongitudeBounds build() {
            LatitudeLongitude northeast = new LatitudeLongitude(northLatitude, northLongitude);
            LatitudeLongitude southwest = new LatitudeLongitude(southLatitude, southLongitude);
            return new LatitudeLongitudeBounds(southwest, northeast);
        }

        /**
         * Includes a new geographic location in this Builder.
         * 
         * @param point
         *            new geographic location to include in subsequent calls to {@link #build()}.
         */
        public final Builder include(LatitudeLongitude point) {
            // The first point seeds every edge, so later min/max comparisons start from a real
            // location and not from 0.0.
            if (empty) {
                empty = false;
                northLatitude = southLatitude = point.latitude;
                northLongitude = southLongitude = point.longitude;
            }

            double pointLatitude = point.latitude;
            double pointLongitude = point.longitude;
            if (pointLatitude > northLatitude) {
                northLatitude = pointLatitude;
            }
            if (pointLatitude < southLatitude) {
                southLatitude = pointLatitude;
            }
            // Longitudes are only widened as plain min/max, so a built box never crosses the 180th
            // meridian. Including 170 and -170 yields -170..170, spanning nearly the whole globe.
            if (pointLongitude > northLongitude) {
                northLongitude = pointLongitude;
            }
            if (pointLongitude < southLongitude) {
                southLongitude = pointLongitude;
            }
            return this;
        }
    }
}
