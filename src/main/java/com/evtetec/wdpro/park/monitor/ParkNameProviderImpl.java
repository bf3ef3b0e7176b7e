/*
 * Maps a device location to the name of the theme park whose stored bounding box contains it, or
 * to "Out of Park" when none does. The method reads the facility database through the injected
 * DAO's open helper, joins each facility to its two corner locations, and turns the first matching
 * row into a facility whose name is returned.
 */
package com.evtetec.wdpro.park.monitor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.evtetec.wdpro.commons.monitor.ParkNameProvider;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public final class ParkNameProviderImpl implements ParkNameProvider {

    /**
     * Returned when no park row matches.
     */
    private final String OUT_OF_PARK = "Out of Park";

    private FacilityDAO facilityDAO;

    public ParkNameProviderImpl(FacilityDAO facilityDAO) {
        this.facilityDAO = facilityDAO;
    }


    @Override
    public final String getParkName(Location location) {
        String parkName = OUT_OF_PARK;
        FacilityDAO facilityDAO = this.facilityDAO;
        String longitude = String.valueOf(location.getLongitude());
        String latitude = String.valueOf(location.getLatitude());
        Facility.FacilityDataType type = Facility.FacilityDataType.THEME_PARK;

        SQLiteDatabase db = facilityDAO.sqliteOpenHelper.getReadableDatabase();

        // A park matches when the point lies inside its box, e.g. the point (28.41, -81.58) fits a
        // north-east corner (28.42, -81.57) and a south-west corner (28.40, -81.59).
        String sql = FacilityDAO.FACILITY_QUERY +
                "INNER JOIN Locations L1 ON F.id=L1.facilityId " +
                "INNER JOIN Locations L2 ON F.id=L2.facilityId " +
                " WHERE L1.name = 'North East Bounds' " +
                "AND L1.latitude >= ? AND L1.longitude >= ? " +
                "AND L2.name = 'South West Bounds' AND L2.longitude <= ? and L2.latitude <= ? " +
                "AND F.type = ?";

        // The order must follow the placeholders: north-east latitude, north-east longitude,
        // south-west longitude, south-west latitude, then type.
        String[] args = {latitude, longitude, longitude, latitude, type.getType()};

        Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, args);

        Facility facility = null;
        // Only the first returned row is used, even if several boxes contain the point.
        if (cursor.moveToNext()) {
            facility = FacilityDAO.mapFacilityCursor(cursor);
        }
        cursor.close();

        if (facility != null) {
            parkName = facility.getName();
        }

        return parkName;
    }
}
