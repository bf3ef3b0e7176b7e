/*
 * Runs a caller-supplied selection against the PRODUCTS SQLite table and turns each row into a
 * Product through its builder, returning them in a new list. The caller owns the WHERE text and
 * its ? arguments, and no ordering is applied.
 */
package com.evtetec.wdpro.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.facility.model.Product;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class ProductDAO {
    private DisneySqliteOpenHelper databaseHelper;
    private Time time;


    @Inject
    public ProductDAO(DisneySqliteOpenHelper databaseHelper, Time time) {
        this.databaseHelper = databaseHelper;
        this.time = time;
    }

    /**
     * A null selection makes the Android query return all rows. With no order clause, the row
     * order is whatever SQLite yields.
     */
    public List<Product> find(String selection, String[] selectionArgs) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query(TableDefinition.Tables.PRODUCTS.name,
                new String[]{
                        "_id",
                        TableDefinition.Tables.PRODUCTS.COLUMN_ID.columnName,
                        TableDefinition.Tables.PRODUCTS.COLUMN_MAX_PARTY_SIZE.columnName,
                        TableDefinition.Tables.PRODUCTS.COLUMN_MIN_PARTY_SIZE.columnName,
                        TableDefinition.Tables.PRODUCTS.COLUMN_PRODUCT_TYPE.columnName,
                        TableDefinition.Tables.PRODUCTS.COLUMN_DATE.columnName,
                        TableDefinition.Tables.PRODUCTS.COLUMN_START_TIME.columnName,
                        TableDefinition.Tables.PRODUCTS.COLUMN_PREPAID.columnName,
                        TableDefinition.Tables.PRODUCTS.COLUMN_END_TIME.columnName,
                        TableDefinition.Tables.PRODUCTS.COLUMN_FACILITY_ID.columnName,
                        TableDefinition.Tables.PRODUCTS.COLUMN_SCHEDULE_TYPE.columnName
                }, selection, selectionArgs, null, null, null);

        List<Product> result = new ArrayList<>();

        // An empty cursor skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                result.add(new Product.Builder()
                        .id(TableDefinition.Tables.PRODUCTS.COLUMN_ID.getString(cursor))
                        .maxPartySize(TableDefinition.Tables.PRODUCTS.COLUMN_MAX_PARTY_SIZE.getLong(cursor).intValue())
                        .minPartySize(TableDefinition.Tables.PRODUCTS.COLUMN_MIN_PARTY_SIZE.getLong(cursor).intValue())
                        .type(TableDefinition.Tables.PRODUCTS.COLUMN_PRODUCT_TYPE.getString(cursor))
                        .facilityId(TableDefinition.Tables.PRODUCTS.COLUMN_FACILITY_ID.getString(cursor))
                        .prePaid(TableDefinition.Tables.PRODUCTS.COLUMN_PREPAID.getLong(cursor) == 1)
                        .endTime(TableDefinition.Tables.PRODUCTS.COLUMN_END_TIME.getString(cursor))
                        .scheduleType(TableDefinition.Tables.PRODUCTS.COLUMN_SCHEDULE_TYPE.getString(cursor))
                        .startTime(TableDefinition.Tables.PRODUCTS.COLUMN_START_TIME.getString(cursor))
                        .build());
            } while (cursor.moveToNext());
        }

        // The cursor is closed once all rows are copied into Products.
        cursor.close();

        return result;
    }
}
