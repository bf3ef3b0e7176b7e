/*
 * Holds an injected SQLite helper and the SQL text for reading Locations rows by facility id and
 * for listing facility ids that have coordinates.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import javax.inject.Inject;

public final class FacilityLocationDAO {

    private static final String NORTH_EAST_BOUNDS_NAME = "north east bounds";
    private static final String SOUTH_WEST_BOUNDS_NAME = "south west bounds";

    private static final String LOCATIONS_QUERY_BY_FACILITY_ID = "SELECT facilityId, name, longitude, latitude FROM Locations WHERE facilityId = ? ORDER BY _id ASC";

    /**
     * GROUP BY returns each facility id once, however many located rows it has.
     */
    private static final String LOCATIONS_QUERY_WITH_LAT_LONG = "SELECT facilityId FROM Locations WHERE latitude IS NOT NULL and longitude IS NOT NULL GROUP BY facilityId";

    public DisneySqliteOpenHelper sqliteOpenHelper;

    @Inject
    public FacilityLocationDAO(DisneySqliteOpenHelper sqliteOpenHelper) {
        this.sqliteOpenHelper = sqliteOpenHelper;
    }

}
