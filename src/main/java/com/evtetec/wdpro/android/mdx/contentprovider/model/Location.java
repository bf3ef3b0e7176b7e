/*
 * Holds one row of the Locations table: the facility it belongs to, a name, a type and a latitude
 * and longitude. getCoordinatesFrom loads every location of one facility by running a synchronous
 * query on CONTENT_URI through ContentProviderDataSource. Facility calls it lazily from
 * getLocations.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.ContentProviderDataSource;

import java.util.Collection;
import java.util.Locale;

public class Location extends AbstractEntity {

	private static final long serialVersionUID = -554544723519393891L;

    /**
     * The table name and the keys below serve as the column names used by the cursor constructor
     * and by the selection in getCoordinatesFrom.
     */
    public static final String TABLE_NAME = "Locations";

    public static final Uri CONTENT_URI = Uri.parse("content://com.evtetec.mdx.wdw.google.contentprovider/Locations");

    /**
     * Follows Android's "vnd.android.cursor.dir" prefix, which marks a MIME type for a set of rows
     * rather than a single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.disney.provider.mdxlocation";

    public static final String NAME = "name";

    public static final String TYPE = "type";

    public static final String FACILITY_ID = "facilityId";

    /**
     * Each constant carries a readable label, returned by getType.
     */
    public static enum LocationType {
        GUEST_ENTRANCE("Guest Entrance"), CHARACTER_APPEARANCE("Character Appearance"), CENTER_FACILITY(
                "Center of Facility"), NORTHEAST_BOUND("North East Bounds"), SOUTHWEST_BOUND("South West Bounds");

        private LocationType(String type) {
            this.type = type;
        }

        private String type;

        public final String getType() {
            return type;
        }

    };

    private String name;

    private String type;

    private double longitude;

    private double latitude;

    private String facilityId;

    public Location() {
    }

    /**
     * Reads a row of the Locations table: the facility, the name, the type and the coordinates.
     *
     * @param cursor the cursor positioned on the row to read
     */
    public Location(Cursor cursor) {
        super(cursor);
        this.facilityId = cursor.getString(cursor.getColumnIndex(FACILITY_ID));
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        // The table has no type column: a row's name is its kind, as the sync writes it.
        this.type = this.name;
        this.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        this.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }
    
    /**
     * Filters on facilityId with the id bound as a selection argument, so the id is never pasted
     * into the SQL text. The query runs on the calling thread.
     */
    public static Collection<Location> getCoordinatesFrom(final Context ctx, String forFacilityId) {
    	final String[] args = {forFacilityId};
        final ContentProviderDataSource s = new ContentProviderDataSource(ctx, CONTENT_URI);
        // Sets the data source's public selection fields directly instead of going through its
        // setters. Locale.US keeps the formatted selection the same in every locale.
        s.mSelection = String.format(Locale.US, "%s = ?", FACILITY_ID);
        s.mSelectionArgs = args;
        final Cursor c = s.query();
        if (c != null) {
            return (Collection<Location>) initFromCursor(c, Location.class);
        }
        // Returns null when the provider gives no cursor. Facility.getLocations then caches
        // nothing and retries on its next call.
        return null;
    }

}
