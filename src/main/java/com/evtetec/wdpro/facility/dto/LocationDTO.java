package com.evtetec.wdpro.facility.dto;

import java.util.Map;

/**
 * A location related to a facility with its coordinates, keyed by {@link CoordinateKey#key}.
 */
public final class LocationDTO {

    /**
     * The points of a location: key is the services' name, name the name of the stored location
     * row.
     */
    public enum CoordinateKey {
        GUEST_ENTRANCE("guestEntrance", "Guest Entrance"),
        NORTH_EAST_BOUND("northEastBound", "North East Bounds"),
        SOUTH_WEST_BOUND("southWestBound", "South West Bounds");

        public final String key;
        public final String name;

        CoordinateKey(String key, String name) {
            this.key = key;
            this.name = name;
        }
    }

    /**
     * One point.
     */
    public static final class Coordinate {
        public double latitude;
        public double longitude;
    }

    public String type;
    public Map<String, Coordinate> coordinates;

    /**
     * The point with the given key, or null.
     */
    public Coordinate getCoordinateForKey(CoordinateKey key) {
        return coordinates != null ? coordinates.get(key.key) : null;
    }
}
