/*
 * Stages schedule rows in the temporary schedules table through one writable database. Callers
 * open a transaction with startTransaction, bind rows into the shared statement from
 * getInsertStatement, and finish with commit. deleteBlockOutDates works month by month and removes
 * staged rows whose type is outside the fixed non-block-out list. The compiled insert statement is
 * cached in the instance, so it stays tied to the database the helper returned on first use.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneyDatabase;
import com.evtetec.wdpro.database.DisneySqlStatement;
import com.evtetec.wdpro.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Schedule;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * Temporary DAO through which to insert schedule data.
 */
public final class ScheduleUpdateDAO {
    /**
     * Binds type, date, startTime, endTime and facilityId as indexes 1 to 5. Under SQLite "insert
     * or replace", a row that collides on a unique constraint replaces the stored one instead of
     * failing.
     */
    private static final String UPDATE_SCHED_DML = "insert or replace into " + TableDefinition.Tables.TEMP_SCHEDULES.name + "(type, date, startTime, endTime, facilityId) values (?,?,?,?,?)";
    /**
     * Types that deleteBlockOutDates keeps; a staged row of any other type in a visited month is
     * deleted.
     */
    private static final Schedule.ScheduleType[] NON_BLOCK_OUT_TYPES = {
            Schedule.ScheduleType.OPERATING,
            Schedule.ScheduleType.SPECIAL_TICKETING_EVENT,
            Schedule.ScheduleType.EXTRA_MAGIC_HOURS,
            Schedule.ScheduleType.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING,
            Schedule.ScheduleType.ALL_DAY_EVENT,
            Schedule.ScheduleType.REFURBISHMENT,
            Schedule.ScheduleType.CLOSED,
            Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT,
            Schedule.ScheduleType.NON_EVENT_DAY,
            Schedule.ScheduleType.PERFORMANCE_TIME
    };
    /**
     * Both placeholders are filled by String.format rather than bound: the first with a month
     * pattern ending in "-%", the second with the quoted type list.
     */
    private static final String BLOCK_OUT_DELETE_WHERE_CLAUSE = "date LIKE '%s' and type NOT IN(%s)";

    private DisneySqlStatement insertScheduleStatement;
    private static final String OLD_DATA_DELETE_WHERE_CLAUSE = "startTime < ?";
    private static final String FROM_DATA_DELETE_WHERE_CLAUSE = "date >= ?";
    private static final String RANGE_DATA_DELETE_WHERE_CLAUSE = "date >= ? and date <= ?";
    private static final String FACILITIES_DELETE_WHERE_CLAUSE = "startTime between ? and ? and facilityId in (select id from facilities where type not in "
            + "('theme-park', 'water-park', 'Entertainment-Venue', 'resort', 'land') and "
            + "(ancestor_theme_park = ? or ancestor_water_park = ? or ancestor_entertainment_venue = ? or ancestor_resort = ?))";

    private static final String PARKHOURS_DELETE_WHERE_CLAUSE = "startTime between ? and ? and " +
            "facilityId in (select id from facilities where type in ('theme-park', 'water-park', 'Entertainment-Venue', 'resort', 'land'))";
    private static final String DUPLICATE_TABLE_SQL = "INSERT INTO %s SELECT * FROM %s";


    @SuppressWarnings("ConstantConditions")
    private String prepareNonBlockOutsTypesStrings(final Schedule.ScheduleType[] types) {
        // Builds the body of the NOT IN list by wrapping each getType value in single quotes and
        // joining with commas, so two types x and y give 'x','y'.
        return Joiner.on(",").join(Iterables.transform(Arrays.asList(types), new Function<Schedule.ScheduleType, String>() {
            @Override
            public String apply(Schedule.ScheduleType scheduleType) {
                return "'" + scheduleType.getType() + "'";
            }
        }));
    }

    public DisneySqliteOpenHelperWrapper databaseHelper;

    @Inject
    public ScheduleUpdateDAO(DisneySqliteOpenHelperWrapper helper) {
        this.databaseHelper = helper;
    }

    /**
     * Deletes dates that are not Prebooks (Block Outs).
     *
     * @param startTask beginning of date range given in yyyy-MM-dd format
     * @param endTask   end of date range given in yyyy-MM-dd format
     */
    public int deleteBlockOutDates(String startTask, String endTask, Time disneyTime) {
        SimpleDateFormat sdf = disneyTime.createFormatter("yyyy-MM-dd");
        SimpleDateFormat sdfYM = disneyTime.createFormatter("yyyy-MM");
        final String nonBlockOutsTypes = prepareNonBlockOutsTypesStrings(NON_BLOCK_OUT_TYPES);
        int totalRowsDeleted = 0;
        try {
            // Both bounds are parsed before the loop, so a malformed bound leaves the table
            // untouched and the method logs and returns 0.
            Date startDate = sdf.parse(startTask);
            Date endDate = sdf.parse(endTask);

            //Search each month
            Calendar iterationStartDate = Calendar.getInstance();
            iterationStartDate.setTime(startDate);
            // The do-while always visits the start month, even when endTask is earlier, and then
            // steps one month at a time. Zero-padded yyyy-MM strings sort in month order, so a
            // range spanning three calendar months runs three deletes.
            do {
                // The month prefix plus "-%" matches every day of that month for dates stored as
                // yyyy-MM-dd.
                final String dateTimeYearMonth = sdfYM.format(iterationStartDate.getTime()) + "-" + "%";
                int rowsDeleted = databaseHelper.getWritableDatabase().delete(
                        TableDefinition.Tables.TEMP_SCHEDULES.name,
                        String.format(BLOCK_OUT_DELETE_WHERE_CLAUSE, dateTimeYearMonth, nonBlockOutsTypes));
                totalRowsDeleted += rowsDeleted;
                DLog.d("Deleted %d rows from Schedules (Facilities)", totalRowsDeleted);
                iterationStartDate.add(Calendar.MONTH, 1);
            } while (sdfYM.format(iterationStartDate.getTime()).compareTo(sdfYM.format(endDate)) <= 0);

        } catch (ParseException e) {
            DLog.e(e, "Error while parsing date to delete the block out dates.");
        }

        return totalRowsDeleted;
    }

    public void startTransaction() {
        // Must come before commit; without an open transaction, each write made through this
        // helper commits on its own.
        databaseHelper.getWritableDatabase().beginTransaction();
    }

    public void commit() {
        DisneyDatabase disneyDatabase = databaseHelper.getWritableDatabase();
        // Skips marking and ending when no transaction is open, so a repeated commit or one
        // without startTransaction does nothing.
        if (disneyDatabase.inTransaction()) {
            disneyDatabase.setTransactionSuccessful();
            disneyDatabase.endTransaction();
        }
    }

    public DisneySqlStatement getInsertStatement() {
        // Compiled once and reused on every call, so callers rebind all five parameters for each
        // row.
        if (insertScheduleStatement == null) {
            insertScheduleStatement = databaseHelper.getWritableDatabase().compileStatement(UPDATE_SCHED_DML);
        }
        return insertScheduleStatement;
    }

}
