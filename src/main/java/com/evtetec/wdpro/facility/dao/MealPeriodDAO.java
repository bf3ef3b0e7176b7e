/*
 * Reads meal periods from the MEAL_PERIODS SQLite table for one facility, optionally narrowed to a
 * date or to the period that covers a moment. Each public finder builds a WHERE fragment with ?
 * placeholders and passes it to findOperating. findOperating puts the Operating schedule-type
 * filter in front, then find runs the query and maps each row through the MealPeriod builder.
 * Dates and times are turned into yyyy-MM-dd and HH:mm:ss text by formatters from the injected
 * Time and compared as text. Zero-padded, fixed-width text sorts in the same order as the times it
 * holds.
 */
package com.evtetec.wdpro.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.google.common.base.Strings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public final class MealPeriodDAO implements MealPeriodRepository {
    /**
     * This literal filter is placed first in every query this class runs.
     */
    private static final String OPERATING_SELECTION = TableDefinition.Tables.MEAL_PERIODS.COLUMN_SCHEDULE_TYPE.columnName
            + "= 'Operating'";

    private DisneySqliteOpenHelper databaseHelper;
    private Time time;


    @Inject
    public MealPeriodDAO(DisneySqliteOpenHelper databaseHelper, Time time) {
        this.databaseHelper = databaseHelper;
        this.time = time;
    }

    @Override
    public List<MealPeriod> findByFacilityId(String facilityId) {
        String selection = TableDefinition.Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.columnName + "=?";
        return findOperating(selection, new String[]{ facilityId }, TableDefinition.Tables.MEAL_PERIODS.COLUMN_START_TIME.columnName + " ASC");
    }

    @Override
    public List<MealPeriod> findByFacilityIdAndDateTime(String facilityId, Calendar calendar) {
        String dateFormat = "yyyy-MM-dd";
        String timeFormat = "HH:mm:ss";
        SimpleDateFormat dateFormatter = time.createFormatter(dateFormat);
        SimpleDateFormat timeFormatter = time.createFormatter(timeFormat);
        String date = dateFormatter.format(calendar.getTime());
        // This local time shadows the Time field for the rest of the method, so the field must be
        // reached through this.time if it is needed below.
        String time = timeFormatter.format(calendar.getTime());

        // A period matches when start <= t <= end, with both ends inclusive. For example, t of
        // 12:30:00 falls in 11:00:00–14:00:00, and so does t of 14:00:00.
        String selection = TableDefinition.Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.columnName + "=? and "
                + TableDefinition.Tables.MEAL_PERIODS.COLUMN_DATE.columnName + "=? and "
                + TableDefinition.Tables.MEAL_PERIODS.COLUMN_END_TIME.columnName + ">=? and "
                + TableDefinition.Tables.MEAL_PERIODS.COLUMN_START_TIME.columnName + "<=?";
        // time appears twice because the fragment has one placeholder for the end bound and one
        // for the start bound, in that order.
        return findOperating(selection, new String[]{ facilityId, date, time, time}, TableDefinition.Tables.MEAL_PERIODS.COLUMN_START_TIME.columnName + " ASC");
    }

    @Override
    public List<MealPeriod> findByFacilityIdAndDate(String facilityId, Calendar userCalendar) {
        SimpleDateFormat dateFormatter = time.createFormatter("yyyy-MM-dd");
        String date = dateFormatter.format(userCalendar.getTime());
        String selection = TableDefinition.Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.columnName + "=? and "
                + TableDefinition.Tables.MEAL_PERIODS.COLUMN_DATE.columnName + "=?";

        return findOperating(selection, new String[]{ facilityId, date }, TableDefinition.Tables.MEAL_PERIODS.COLUMN_START_TIME.columnName + " ASC");
    }

    private List<MealPeriod> findOperating(String selection, String[] selectionArgs, String orderBy) {
        StringBuilder scheduleTypeWithSelection = new StringBuilder(OPERATING_SELECTION);
        // A null or empty selection leaves only the Operating filter. Otherwise the caller's
        // fragment is joined with and after it, and since the filter adds no placeholders, the
        // caller's ? marks still line up with selectionArgs.
        if (!Strings.isNullOrEmpty(selection)) {
            scheduleTypeWithSelection.append(" and ").append(selection);
        }
        return find(scheduleTypeWithSelection.toString(), selectionArgs, orderBy);
    }

    private List<MealPeriod> find(String selection, String[] selectionArgs, String orderBy) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query(TableDefinition.Tables.MEAL_PERIODS.name,
                new String[]{
                        "_id",
                        TableDefinition.Tables.MEAL_PERIODS.COLUMN_ID.columnName,
                        TableDefinition.Tables.MEAL_PERIODS.COLUMN_EXPERIENCE.columnName,
                        TableDefinition.Tables.MEAL_PERIODS.COLUMN_PRICE.columnName,
                        TableDefinition.Tables.MEAL_PERIODS.COLUMN_MEAL_TYPE.columnName,
                        TableDefinition.Tables.MEAL_PERIODS.COLUMN_DATE.columnName,
                        TableDefinition.Tables.MEAL_PERIODS.COLUMN_START_TIME.columnName,
                        TableDefinition.Tables.MEAL_PERIODS.COLUMN_END_TIME.columnName,
                        TableDefinition.Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.columnName,
                        TableDefinition.Tables.MEAL_PERIODS.COLUMN_SCHEDULE_TYPE.columnName
                }, selection, selectionArgs, null, null, orderBy);


        List<MealPeriod> result = new ArrayList<>();

        // moveToFirst is false for an empty result, which gives an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                // _id is selected but not copied into the MealPeriod, and each value is read as
                // text through its column definition.
                result.add(new MealPeriod.Builder()
                        .id(TableDefinition.Tables.MEAL_PERIODS.COLUMN_ID.getString(cursor))
                        .experience(TableDefinition.Tables.MEAL_PERIODS.COLUMN_EXPERIENCE.getString(cursor))
                        .mealType(TableDefinition.Tables.MEAL_PERIODS.COLUMN_MEAL_TYPE.getString(cursor))
                        .facilityId(TableDefinition.Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.getString(cursor))
                        .price(TableDefinition.Tables.MEAL_PERIODS.COLUMN_PRICE.getString(cursor))
                        .date(TableDefinition.Tables.MEAL_PERIODS.COLUMN_DATE.getString(cursor))
                        .endTime(TableDefinition.Tables.MEAL_PERIODS.COLUMN_END_TIME.getString(cursor))
                        .scheduleType(TableDefinition.Tables.MEAL_PERIODS.COLUMN_SCHEDULE_TYPE.getString(cursor))
                        .startTime(TableDefinition.Tables.MEAL_PERIODS.COLUMN_START_TIME.getString(cursor))
                        .build());
            } while (cursor.moveToNext());
        }

        // The cursor is closed only after every row is copied, since the built objects no longer
        // need it.
        cursor.close();

        return result;
    }
}
