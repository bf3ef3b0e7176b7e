/*
 * Holds the SQL text for reading character appearances, joined with character details and facility
 * rows, plus static helpers that write typed values into ContentValues under a Column's name. The
 * two filtered queries share one base SELECT, a WHERE on a single bound id and a sort by character
 * name. The helper is given at construction and kept for the queries to run against.
 */
package com.evtetec.wdpro.facility.dao;

import android.content.ContentValues;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.Column;

public final class CharacterDAO {

    // SQL STATEMENTS
    private static final String CHARACTER_APPEARANCES_QUERY = "SELECT Appearances._id AS _id,Appearances.facilityId AS facilityId,Appearances.characterId AS characterId,Appearances.startTime AS startTime,Appearances.endTime AS endTime,Appearances.locationName AS locationName,Appearances.longitude AS longitude,Appearances.latitude AS latitude,Appearances.ancestorLandId as ancestorLandId,Characters.bannerUrl AS bannerUrl,Characters.thumbnailUrl AS thumbnailUrl,Characters.avatarSmall as avatarSmall, Characters.avatarLarge as avatarLarge, Characters.description AS description,Characters.name AS name FROM Appearances LEFT JOIN Characters ON Appearances.characterId = Characters.characterId LEFT JOIN Facilities ON Appearances.facilityId = Facilities.id ";
    private static final String ORDER_BY_CHARACTER_NAME_ASC = " ORDER BY Characters.name ASC ";
    /**
     * Takes one bind argument, the character id, for the single ? placeholder.
     */
    private static final String SELECT_CHARACTER_APPEARANCE_BY_CHARACTER_ID = CHARACTER_APPEARANCES_QUERY
            + " WHERE " + "Appearances.characterId" + " = ? " + ORDER_BY_CHARACTER_NAME_ASC;
    /**
     * Takes one bind argument, the facility id, so one facility's appearances come back sorted by
     * character name.
     */
    private static final String SELECT_CHARACTER_APPEARANCE_BY_FACILITY_ID = CHARACTER_APPEARANCES_QUERY
            + " WHERE " + "Appearances.facilityId" + " = ? " + ORDER_BY_CHARACTER_NAME_ASC;
    public DisneySqliteOpenHelper sqliteOpenHelper;


    public CharacterDAO(DisneySqliteOpenHelper sqliteOpenHelper) {
        this.sqliteOpenHelper = sqliteOpenHelper;
    }

    /**
     * Keys the value by column.columnName so callers never spell column names by hand; putting the
     * same column twice keeps only the last value.
     */
    public static void putValue(ContentValues contentValues, Column column, String value) {
        contentValues.put(column.columnName, value);
    }

    /**
     * Stores the value as a Double under the column's name.
     */
    public static void putValue(ContentValues contentValues, Column column, double value) {
        contentValues.put(column.columnName, value);
    }
}
