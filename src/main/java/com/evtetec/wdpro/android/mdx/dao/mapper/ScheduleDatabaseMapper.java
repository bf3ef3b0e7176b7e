/*
 * Builds a Schedule model from the current row of a database cursor. The public method first moves
 * a cursor that has not been stepped yet onto its first row. The private helper then copies the
 * type, start time, end time, facility id and date columns into a new Schedule.
 */
package com.evtetec.wdpro.android.mdx.dao.mapper;

import android.database.Cursor;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.ScheduleColumn;

public class ScheduleDatabaseMapper {

    private static void createModelFromCursor(Cursor cursor, Schedule schedule){
        // With a null cursor or schedule, nothing is read and the schedule keeps its defaults.
        if (cursor == null || schedule == null) {
            return;
        }

        schedule.setType(cursor.getString(cursor.getColumnIndex(ScheduleColumn.TYPE.columnName)));
        schedule.setStartTime(cursor.getLong(cursor.getColumnIndex(ScheduleColumn.START_TIME.columnName)));
        schedule.setEndTime(cursor.getLong(cursor.getColumnIndex(ScheduleColumn.END_TIME.columnName)));
        schedule.setFacilityId(cursor.getString(cursor.getColumnIndex(ScheduleColumn.FACILITY_ID.columnName)));
        schedule.setDate(cursor.getString(cursor.getColumnIndex(ScheduleColumn.DATE.columnName)));
    }

    public static Schedule createModelfromCursor(Cursor cursor) {
        if (cursor == null) return null;

        // Only an unmoved cursor is repositioned, so a caller looping over rows gets the row it is
        // currently on.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }
        Schedule schedule = new Schedule();
        createModelFromCursor(cursor, schedule);
        return schedule;
    }
}
