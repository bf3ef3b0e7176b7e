package com.evtetec.wdpro.configuration;

/**
 * How the host app wants the facility services' data read.
 */
public interface FacilityServicesConfiguration {

    /**
     * The coordinate system that facility locations are given in.
     */
    enum CoordinateSystemType {
        /**
         * World Geodetic System 1984 latitudes and longitudes.
         */
        WGS
    }

    CoordinateSystemType getCoordinateSystemType();
}
