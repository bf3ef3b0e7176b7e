/*
 * Deprecated static helpers for loading character appearances.
 * getCharacterAppearancesByThemeparkId builds a Characters content URI with a
 * characterAppearances/{parkId} path and hands it, with the callback, to a
 * ContentProviderDataSource. getFacilitiesFilteredByTypeAncestorAndFacets routes to that method.
 * CharacterManagerQuery holds a SQL template that joins Appearances with Characters and Facilities
 * for one facility id.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.ContentProviderDataSource;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.LoadersCallback;

import java.util.List;
import java.util.Map;

/**
 * Manager class for isolating Character lookup operations to respective content providers.
 */
@Deprecated
public class CharacterManager {

    public static final String NUMBER_OF_ROWS = "number_of_rows";

    /**
     * Queries the character appearances of a park and delivers the result to the callback.
     *
     * @param parkId park id is the Facility id representing the Park
     */
    public static void getCharacterAppearancesByThemeparkId(Context ctx,
            LoadersCallback callback, String parkId) {

        // For a park id p1, the path becomes …/Characters/characterAppearances/p1; appendPath
        // encodes the id as a single path segment.
        Uri URI =
                Character.CONTENT_URI.buildUpon()
                        .appendPath("characterAppearances").appendPath(parkId)
                        .build();

        ContentProviderDataSource contentProviderDataSource = new ContentProviderDataSource
                (ctx, URI);

        // Results are delivered through the callback; this method itself returns nothing.
        contentProviderDataSource.query(callback);

    }

    public interface CharacterManagerQuery {

        /**
         * Template for String.format, where the single %s is the facility id, placed inside quotes
         * in the WHERE clause. The facility id is aliased as _id while the Appearances row id is
         * aliased as id. Left joins keep appearances that have no matching character or facility,
         * with nulls in the joined columns. Rows are ordered by character name, ascending.
         */
        String SELECT_CHARACTER_APPEARANCE_BY_FACILITY_ID =
                "SELECT " +
                        Appearance.TABLE_NAME + "." + "_id AS id," +
                        Appearance.TABLE_NAME + "." + Appearance.FACLITY_ID + " AS " +
                        BaseColumns._ID + "," +
                        Appearance.TABLE_NAME + "." + Appearance.CHARACTER_ID + " AS " +
                        Appearance.CHARACTER_ID + "," +
                        Appearance.TABLE_NAME + "." + Appearance.START_TIME + " AS " + Appearance
                        .START_TIME + "," +
                        Appearance.TABLE_NAME + "." + Appearance.END_TIME + " AS " + Appearance
                        .END_TIME + "," +
                        Appearance.TABLE_NAME + "." + Appearance.LOCATION_NAME + " AS " + Appearance
                        .LOCATION_NAME + "," +
                        Appearance.TABLE_NAME + "." + Appearance.LONGITUDE + " AS " + Appearance
                        .LONGITUDE + "," +
                        Appearance.TABLE_NAME + "." + Appearance.LATITUDE + " AS " + Appearance
                        .LATITUDE + "," +
                Appearance.TABLE_NAME + "." + Appearance.ANCESTOR_LAND_ID + " as " + Appearance.ANCESTOR_LAND_ID + "," +
                        Character.TABLE_NAME + "." + Character.BANNER_URL + " AS " + Character
                        .BANNER_URL + "," +
                        Character.TABLE_NAME + "." + Character.THUMBNAIL_URL + " AS " + Character
                        .THUMBNAIL_URL + "," +
                        Character.TABLE_NAME + "." + Character.DESCRIPTION + " AS " + Character
                        .DESCRIPTION + "," +
                        Character.TABLE_NAME + "." + Character.NAME + " AS " + Character.NAME +
                        " FROM " + Appearance.TABLE_NAME +
                        " LEFT JOIN " + "CHARACTERS" + " ON " + Appearance.TABLE_NAME
                        + "." + Appearance.CHARACTER_ID +
                        " = " + Character.TABLE_NAME + "." + Character.CHARCTER_ID +
                        " LEFT JOIN " + "FACILITIES" + " ON " + Appearance.TABLE_NAME
                        + "." + Appearance.FACLITY_ID +
                        " = " + "Facilities" + "." + "id" +
                        " WHERE " +
                        Appearance.TABLE_NAME + "." + Appearance.FACLITY_ID +
                        " = '%s'" +
                        "ORDER BY " + Character.TABLE_NAME + "." + Character.NAME + " ASC";
	}

	public static void getFacilitiesFilteredByTypeAncestorAndFacets(Context context, String ancestorId,
			String ancestorFacilityId, String facilityType, String query, LoadersCallback responseCallback,
			Map<String, List<String>> filterMap) {
		// Passes ancestorId as the park id, so the result is the character appearances for that
		// facility, delivered to responseCallback.
		getCharacterAppearancesByThemeparkId(context, responseCallback, ancestorId);
	}

}
