/*
 * Reads schedules from the SCHEDULES SQLite table, either alone or joined to Facilities to filter
 * by facility type, and returns them as Result lists. Finders that build their own WHERE text go
 * through find, which queries with a fixed projection, while the join queries use raw SQL. Both
 * paths turn each row into a Schedule with cursorToSchedule. Date arguments become yyyy-MM-dd text
 * through formatters from the injected Time and are matched by equality against the date column,
 * while start and end times are read back as longs.
 */
package com.evtetec.wdpro.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.dash.ResultList;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public final class ScheduleDAO implements SchedulesRepository {

    private DisneySqliteOpenHelper databaseHelper;
    private Time time;




    @Inject
    public ScheduleDAO(DisneySqliteOpenHelper databaseHelper, Time time) {
        this.databaseHelper = databaseHelper;
        this.time = time;
    }

    @Override
    public Result<Schedule> findByFacilityIdAndDate(String facilityId, Date date) {
        long millis = date.getTime();
        long seconds = millis / 1000;


        // The date is formatted to yyyy-MM-dd in the formatter's zone and handed to the String
        // overload, so only the calendar day matters, not the time of day.
        String dateFormat = "yyyy-MM-dd";
        DateFormat formatter = time.createFormatter(dateFormat);
        String fdate = formatter.format(date);
        return findByFacilityIdAndDate(facilityId, fdate);
    }

    @Override
    public Result<Schedule> findByScheduleDate(String scheduleDate) {
        // scheduleDate must match the stored yyyy-MM-dd form, because matching is exact text
        // equality.
        List<Schedule> queryResult = find(
                TableDefinition.Tables.SCHEDULES.COLUMN_DATE.columnName + "= ?", new String[]{scheduleDate});
        // Rows are copied into a ResultList so that callers get the Result type.
        final Result<Schedule> results = new ResultList<>();
        results.addAll(queryResult);
        return results;
    }

    @Override
    public Result<Schedule> findByScheduleDateAndFacilityType(String scheduleDate, Facility.FacilityDataType facilityType) {
        Schedule schedule;
        SQLiteDatabase sqlLiteDatabase = databaseHelper.getReadableDatabase();


        // The join keeps only schedules whose facility has the given type. Arguments bind in
        // order: type first, then date.
        Cursor c = sqlLiteDatabase.rawQuery("SELECT s.* FROM Schedules s JOIN Facilities f ON s.facilityId = f.id WHERE f.type = ? and s.date = ?",
                new String[]{facilityType.getType(), scheduleDate});
        Result<Schedule> result = new ResultList<>();
        // finally closes the cursor even if building a Schedule throws.
        try {
            // A fresh cursor sits before the first row, so moveToNext visits every row, and an
            // empty result leaves the list empty.
            while (c.moveToNext()) {
                schedule = cursorToSchedule(c);
                result.add(schedule);
            }
        } finally {
            c.close();
        }
        return result;
    }

    @Override
    public Result<Schedule> findByFacilityIdAndDate(String facilityId, String scheduleDate, long currentTime) {
        // 25 is only the starting capacity; the builder grows as the clauses are appended.
        StringBuilder selection = new StringBuilder(25);
        // Matches schedules running at currentTime, with both bounds inclusive. With start 1000
        // and end 2000, a currentTime of 2000 matches and 2001 does not. currentTime must use the
        // same unit as the stored start and end values.
        selection.append(TableDefinition.Tables.SCHEDULES.COLUMN_FACILITY_ID.columnName).append("=? and ")
                .append(TableDefinition.Tables.SCHEDULES.COLUMN_DATE.columnName).append("=? and ")
                .append(TableDefinition.Tables.SCHEDULES.COLUMN_START_TIME.columnName).append("<=? and ")
                .append(TableDefinition.Tables.SCHEDULES.COLUMN_END_TIME.columnName).append(">=?");

        List<Schedule> queryResult = find(
                selection.toString(),
                new String[]{facilityId, scheduleDate, Long.toString(currentTime), Long.toString(currentTime)});
        final Result<Schedule> results = new ResultList<>();
        results.addAll(queryResult);
        return results;
    }

    @Override
    public Result<Schedule> findByFacilityIdAndDate(String facilityId, String scheduleDate) {
        // Only facility and day are filtered, so every schedule type for that day is returned.
        StringBuilder selection = new StringBuilder(25);
        selection.append(TableDefinition.Tables.SCHEDULES.COLUMN_FACILITY_ID.columnName).append("=? and ")
                .append(TableDefinition.Tables.SCHEDULES.COLUMN_DATE.columnName).append("=?");

        List<Schedule> queryResult = find(
                selection.toString(),
                new String[]{facilityId, scheduleDate});

        final Result<Schedule> results = new ResultList<>();
        results.addAll(queryResult);
        return results;
    }

    @Override
    public Result<Schedule> findParkHours(Date date) {

            Schedule schedule;
            SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
            String dateFormat = "yyyy-MM-dd";
            DateFormat formatter = time.createFormatter(dateFormat);
            String scheduleDate = formatter.format(date);

            // The three ? marks in the IN list take the three facility types, and the fourth takes
            // the date.
            Cursor c = sqLiteDatabase.rawQuery("SELECT s.* FROM Schedules s JOIN Facilities f ON s.facilityId = f.id"
                            + " WHERE f.type in (?, ?, ?)"
                            + " and s.date = ?",
                    new String[]{Facility.FacilityDataType.THEME_PARK.getType(),
                            Facility.FacilityDataType.WATER_PARK.getType(),
                            Facility.FacilityDataType.ENTERTAINMENT_VENUE.getType(),
                            scheduleDate});
            Result<Schedule> result = new ResultList<>();
            try {
                while (c.moveToNext()) {
                    schedule = cursorToSchedule(c);
                    result.add(schedule);
                }
            } finally {
                c.close();
            }
            return result;

    }

    /**
     * Shared by findRefurbishments and findPrivateEvents. The enum's getType text is matched
     * against the type column, together with the formatted day.
     */
    private Result<Schedule> findByScheduleDateAndScheduleType(Date date, Schedule.ScheduleType scheduleType) {
        String dateFormat = "yyyy-MM-dd";
        DateFormat formatter = time.createFormatter(dateFormat);
        String scheduleDate = formatter.format(date);

        List<Schedule> queryResult = find( TableDefinition.Tables.SCHEDULES.COLUMN_TYPE.columnName + "=? and "
                + TableDefinition.Tables.SCHEDULES.COLUMN_DATE.columnName + "= ?", new String[]{scheduleType.getType(), scheduleDate});
        final Result<Schedule> results = new ResultList<>();
        results.addAll(queryResult);
        return results;
    }


    @Override
    public Result<Schedule> findRefurbishments(Date date) {
        return findByScheduleDateAndScheduleType(date, Schedule.ScheduleType.REFURBISHMENT);
    }

    @Override
    public Result<Schedule> findPrivateEvents(Date date) {
        return findByScheduleDateAndScheduleType(date, Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT);
    }

    /**
     * Unlike the join queries, this path names its columns. No order clause is given, so row order
     * is not defined.
     */
    private List<Schedule> find(String selection, String[] selectionArgs) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.query(TableDefinition.Tables.SCHEDULES.name,
                new String[]{
                        "_id",
                        TableDefinition.Tables.SCHEDULES.COLUMN_TYPE.columnName,
                        TableDefinition.Tables.SCHEDULES.COLUMN_DATE.columnName,
                        TableDefinition.Tables.SCHEDULES.COLUMN_START_TIME.columnName,
                        TableDefinition.Tables.SCHEDULES.COLUMN_END_TIME.columnName,
                        TableDefinition.Tables.SCHEDULES.COLUMN_FACILITY_ID.columnName
                }, selection, selectionArgs, null, null, null);
        List<Schedule> result = new ArrayList<>();

        while (cursor.moveToNext()) {
            result.add(cursorToSchedule(cursor));
        }

        cursor.close();

        return result;
    }

    private Schedule cursorToSchedule(Cursor cursor) {
        // Rows come from both s.* and the explicit projection, so the _id index is found by name
        // rather than assumed.
        int rowIdColumnIndex = cursor.getColumnIndex("_id");
        return new Schedule.Builder()
                .id(cursor.getInt(rowIdColumnIndex))
                .date(parseDate(TableDefinition.Tables.SCHEDULES.COLUMN_DATE.getString(cursor)))
                .type(Schedule.ScheduleType.findByType(TableDefinition.Tables.SCHEDULES.COLUMN_TYPE.getString(cursor)))
                .startDate(TableDefinition.Tables.SCHEDULES.COLUMN_START_TIME.getLong(cursor))
                .endDate(TableDefinition.Tables.SCHEDULES.COLUMN_END_TIME.getLong(cursor))
                .facilityId(TableDefinition.Tables.SCHEDULES.COLUMN_FACILITY_ID.getString(cursor))
                .build();
    }

    /**
     * Returns null for null or empty text and for text the formatter cannot parse, so callers must
     * accept a missing date.
     */
    private Date parseDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            DateFormat inputFormat = time.createFormatter("yyyy-MM-dd");
            try {
                return inputFormat.parse(date);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }


}
