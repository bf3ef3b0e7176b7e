/*
 * Finds stored building locations of one facility by building name. The names and the facility id
 * are escaped, written into an SQL text template, and each matching row is turned into a
 * BuildingLocation.
 */
package com.evtetec.wdpro.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.facility.model.BuildingLocation;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public final class BuildingLocationDAO {

    /**
     * The first %s receives the already joined names inside IN ('...'), and the second the
     * facility id. Both are pasted in as text, not bound, so they must be escaped first.
     */
    private static final String BUILDING_LOCATION_BY_NAME_AND_FACILITYID_QUERY = "SELECT "
            + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.ID.columnName + ", "
            + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.NAME.columnName + ", "
            + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.LOCATION_LNG.columnName + ", "
            + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.LOCATION_LAT.columnName +
            "  FROM " + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.name
            + " WHERE " + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.NAME.columnName
            + " IN ('%s') AND " + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.COLUMN_FACILITY_ID.columnName + " = '%s'";

    private final DisneySqliteOpenHelper helper;

    @Inject
    BuildingLocationDAO(DisneySqliteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Escapes each name and joins them with "', '", so the names A and B give IN ('A', 'B'). An
     * empty set gives IN (''), which matches only a blank name.
     */
    public final List<BuildingLocation> findBuildingLocationsByBuildingNamesAndFacilityId(String facilityId,
                                                                                    Set<String> buildingNames) {
        SQLiteDatabase database = helper.getReadableDatabase();
        List<String> escapedBuildingNames = new ArrayList<>();
        for (String buildingName : buildingNames) {
            escapedBuildingNames.add(escapeQuotes(buildingName));
        }
        String joinedBuildingNames = Joiner.on("', '").join(escapedBuildingNames);
        Cursor cursor = database
                .rawQuery(String.format(BUILDING_LOCATION_BY_NAME_AND_FACILITYID_QUERY, joinedBuildingNames,
                        escapeQuotes(facilityId)), new String[0]);

        ImmutableList.Builder<BuildingLocation> listBuilder = ImmutableList.builder();
        // With no matches the loop is skipped and an empty immutable list is returned.
        if (cursor.moveToFirst()){
            do{
                String id = TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.ID.getString(cursor);
                String name = TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.NAME.getString(cursor);
                double latitude = TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.LOCATION_LAT.getDouble(cursor);
                double longitude = TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.LOCATION_LNG.getDouble(cursor);
                // The constructor takes latitude before longitude, while the query selects
                // longitude first. The values are read by column, so the SELECT order does not
                // matter.
                listBuilder.add(new BuildingLocation(id, name, latitude, longitude));
            }while (cursor.moveToNext());
        }

        cursor.close();

        return listBuilder.build();

    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuotes(String value) {
        // Doubling turns O'Hara into O''Hara. A null value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
