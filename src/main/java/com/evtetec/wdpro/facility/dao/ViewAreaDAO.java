/*
 * Reads view areas from the facility view-area table, either by id or filtered to one facility,
 * and turns each cursor row into a ViewArea through mapViewAreaCursor. Ids are spliced into the
 * SQL text with their single quotes doubled rather than bound as arguments. getViewAreaSync is a
 * one-id shortcut over the map lookup.
 */
package com.evtetec.wdpro.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class ViewAreaDAO {

    /**
     * The %s sits inside quotes, so callers pass ids already joined with "', '" to form IN ('a',
     * 'b').
     */
    public static final String VIEW_AREA_BY_ID_QUERY = "SELECT " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.columnName +
            "  FROM " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.name + " WHERE " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.columnName + " IN ('%s') GROUP BY " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.columnName;

    private static final String VIEW_AREA_BY_FACILITYID_QUERY = "SELECT " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.columnName + "  " +
            "FROM " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.name + " WHERE " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.COLUMN_FACILITY_ID.columnName + " = ? ";

    /**
     * The first %s takes the joined id list and the second the facility id; both are inlined
     * inside quotes.
     */
    public static final String VIEW_AREA_BY_ID_AND_FACILITYID_QUERY = "SELECT " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.columnName + ", " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.columnName +
            "  FROM " + TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.name + " WHERE " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.columnName + " IN ('%s') AND " +
            TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.COLUMN_FACILITY_ID.columnName + " = '%s'";

    public final DisneySqliteOpenHelper helper;

    @Inject
    ViewAreaDAO(DisneySqliteOpenHelper helper) {
        this.helper = helper;
    }

    public Map<String, ViewArea> findMapWithIdList(List<String> viewAreas) {
        Cursor cursor = null;
        SQLiteDatabase database = helper.getReadableDatabase();
        // Escape quotes so an id cannot break out of the SQL string literal
        List<String> escapedIds = new ArrayList<>();
        for (String viewAreaId : viewAreas) {
            escapedIds.add(viewAreaId.replace("'", "''"));
        }
        // For ids a and b'c the joined text is a', 'b''c, which the query wraps into IN ('a',
        // 'b''c').
        String source = Joiner.on("', '").join(escapedIds);
        // ImmutableMap.Builder rejects a repeated key when build() is called. If two rows share an
        // id but differ in name or coordinates, the grouping yields both rows and build() throws.
        ImmutableMap.Builder<String, ViewArea> builder = ImmutableMap.builder();
        cursor = database.rawQuery(String.format(VIEW_AREA_BY_ID_QUERY, source), new String[0]);
        // When moveToFirst returns false there is no match, and the method returns an empty map.
        if (cursor.moveToFirst()) {
            do {
                String key = TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getString(cursor);
                builder.put(key, mapViewAreaCursor(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return builder.build();
    }

    /**
     * The view area with the given id, or null when none is stored.
     */
    public ViewArea getViewAreaSync(String viewAreaId) {
        // A key absent from the returned map gives null through Map.get.
        return findMapWithIdList(Collections.singletonList(viewAreaId)).get(viewAreaId);
    }

    /**
     * The view areas with the given ids that belong to the facility, in the order the database
     * gives them. The values are inlined in the query, so quotes are escaped as in
     * {@link #findMapWithIdList(List)}.
     */
    public List<ViewArea> findMapWithIdList(Collection<String> viewAreaIds, String facilityId) {
        List<String> escapedIds = new ArrayList<>();
        for (String viewAreaId : viewAreaIds) {
            escapedIds.add(viewAreaId.replace("'", "''"));
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery(String.format(VIEW_AREA_BY_ID_AND_FACILITYID_QUERY,
                Joiner.on("', '").join(escapedIds), facilityId.replace("'", "''")), new String[0]);
        List<ViewArea> viewAreas = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext alone visits every row; with no
        // rows the list stays empty.
        while (cursor.moveToNext()) {
            viewAreas.add(mapViewAreaCursor(cursor));
        }
        cursor.close();
        return viewAreas;
    }

    public static ViewArea mapViewAreaCursor(Cursor cursor) {
        // Values are read through the table definition, so the cursor must carry all four selected
        // columns. Latitude is passed to the ViewArea constructor before longitude.
        String id = TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.ID.getString(cursor);
        String name = TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.NAME.getString(cursor);
        double latitude = TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT.getDouble(cursor);
        double longitude = TableDefinition.Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG.getDouble(cursor);

        return new ViewArea(id, name, latitude, longitude);
    }
}
