/*
 * Maps one row of the Appearances table: a character's scheduled appearance at a facility, with
 * start and end times kept as strings, a location name, coordinates and the id of the enclosing
 * land. The Cursor constructor and getContentValues read and write the same eight columns. The
 * public getContentValues wraps the protected one in a fresh ContentValues, and getBatchParcelable
 * turns such values into an insert for a batch. The static getAppearances looks rows up by
 * character id, and Character calls it to load its appearances.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.ContentProviderDataSource;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.DataProvider;

import java.util.Collection;
import java.util.Locale;

public class Appearance extends AbstractEntity {

    public static final String TABLE_NAME = "Appearances";
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.evtetec.wdpro.android.mdx.contentprovider/" + TABLE_NAME);

    /**
     * Column name constant for facilityId; CharacterManager's join query also refers to the column
     * under this spelling.
     */
    public static final String FACLITY_ID = "facilityId";
    public static final String CHARACTER_ID = "characterId";
	/**
	 * Column holding the land id; its getter and setter are named getLandFacilityId and
	 * setLandFacilityId rather than after the column.
	 */
	public static final String ANCESTOR_LAND_ID = "ancestorLandId";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String LOCATION_NAME = "locationName";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.disney.provider.mdx" +
            "appearance";
	private static final long serialVersionUID = -5492184993006322724L;
	private String facilityId;
	private String characterId;
	private String ancestorLandId;
	private String startTime;
	private String endTime;
	private String locationName;
	/**
	 * Stored as primitive doubles, so an unset coordinate defaults to 0.0 and is written as 0.0
	 * rather than null.
	 */
	private double longitude;
	private double latitude;

	/**
	 * Default constructor
	 *
	 */
	public Appearance() {

	}

	public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public String getLandFacilityId() {
		return ancestorLandId;
	}

	public void setLandFacilityId(String landFacilityId) {
		this.ancestorLandId = landFacilityId;
	}

	public String getFacilityId() {
		return facilityId;
	}

	public void setFacilityId(String facilityId) {
		this.facilityId = facilityId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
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

	/**
     * Constructs an Appearance from a Cursor.
     *
     * @param cursor the Cursor object
     */
    public Appearance(Cursor cursor) {
        super(cursor);
		// Reads each column by name, so column order in the query does not matter; a column
		// missing from the projection makes getColumnIndex return -1.
		facilityId = cursor.getString(cursor.getColumnIndex(FACLITY_ID));
		characterId = cursor.getString(cursor.getColumnIndex(CHARACTER_ID));
		startTime = cursor.getString(cursor.getColumnIndex(START_TIME));
		endTime = cursor.getString(cursor.getColumnIndex(END_TIME));
		locationName = cursor.getString(cursor.getColumnIndex(LOCATION_NAME));
		longitude = cursor.getDouble(cursor.getColumnIndex(LONGITUDE));
		latitude = cursor.getDouble(cursor.getColumnIndex(LATITUDE));
		ancestorLandId = cursor.getString(cursor.getColumnIndex(ANCESTOR_LAND_ID));
    }

    @Override
    protected void getContentValues(ContentValues contentValues) {
		contentValues.put(FACLITY_ID, facilityId);
		contentValues.put(CHARACTER_ID, characterId);
		contentValues.put(START_TIME, startTime);
		contentValues.put(END_TIME, endTime);
		contentValues.put(LOCATION_NAME, locationName);
		contentValues.put(LONGITUDE, longitude);
		contentValues.put(LATITUDE, latitude);
		contentValues.put(ANCESTOR_LAND_ID, ancestorLandId);
    }

    /**
     * Fills a new ContentValues with all eight columns; Character.getContentValues follows the
     * same pattern.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        getContentValues(contentValues);
        return contentValues;
    }

    @Override
    protected Parcelable getBatchParcelable(ContentValues cv, int crudeType) {
        Parcelable parcelable;
        // Code 1 means insert; every other code throws UnsupportedOperationException.
        switch (crudeType) {
            // insert
            case 1:
                parcelable = (Parcelable) ContentProviderOperation.newInsert(CONTENT_URI)
                        .withYieldAllowed(true).withValues(cv).build();
                break;
            default:
                throw new UnsupportedOperationException("Unsupported crude type - "
                        + crudeType);
        }
        return parcelable;
    }

    @Override
    protected Uri getContentUri() {
        return CONTENT_URI;
    }

    @Override
    protected DataProvider getDataProvider(Context context) {
        return new ContentProviderDataSource(context, CONTENT_URI);
    }

    @Override
    protected Collection<? extends AbstractEntity> children() {
        // Appearances have no child entities, so null is returned.
        return null;
    }
    
	
	
    /**
     * The second argument is bound to the characterId column, so callers pass a character id, as
     * Character.getAppearances does with getCharacterId().
     */
    public static Collection<Appearance> getAppearances(Context ctx,String characterName) {


		Cursor c;
		Collection<Appearance> result = null;
		final String[] selectionArgs = new String[]{characterName};
		final ContentProviderDataSource contentProvidedDataSource = new ContentProviderDataSource(ctx, CONTENT_URI);
		final String selection = String.format(Locale.US, "%s = ?", CHARACTER_ID);

		contentProvidedDataSource.setSelection(selection);
		contentProvidedDataSource.setSelectionArgs(selectionArgs);
		c = contentProvidedDataSource.query();
		// Only a non-empty cursor is handed to initFromCursor. An empty one is closed here and,
		// like a missing cursor, gives a null result rather than an empty collection.
		if(c != null && c.getCount() > 0){
			result = (Collection<Appearance>) initFromCursor(ctx, c, Appearance.class);
		} else if (c != null) {
			c.close();
		}


		return result;
	}
	
}
