package com.evtetec.wdpro.android.mdx.business.schedule;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.dlog.DLog;

import java.util.Calendar;
import java.util.Date;

public class ScheduleUpdateDAO {

    private static final String OLD_DATA_DELETE_WHERE_CLAUSE = "startTime < ?";

    // park hours are the schedules of the top level areas, everything else is a facility schedule
    private static final String PARKHOURS_DELETE_WHERE_CLAUSE = "startTime between ? and ? and facilityId in (select id from facilities where type in ('theme-park', 'water-park', 'Entertainment-Venue', 'resort', 'land'))";
    /**
     * Parameters are bound as start, end, then the ancestor id four times, once for each ancestor
     * column.
     */
    private static final String FACILITIES_DELETE_WHERE_CLAUSE = "startTime between ? and ? and facilityId in (select id from facilities where type not in ('theme-park', 'water-park', 'Entertainment-Venue', 'resort', 'land') and (ancestor_theme_park = ? or ancestor_water_park = ? or ancestor_entertainment_venue = ? or ancestor_resort = ?))";

    private static final String TABLE_SCHEDULES = "Schedules";
    private static final String COLUMN_ETAG = "etag";
    private static final String COLUMN_LAST_UPDATED = "lastUpdated";
    /**
     * Insert or replace overwrites a conflicting row instead of failing on the constraint.
     */
    private static final String UPDATE_SYNC_STAT_DML = "insert or replace into Schedules_Sync (ancestorId, weekNum,  lastUpdated, etag) values (?, ?, ?, ?)";
    private static final String UPDATE_SCHED_DML = "insert or replace into Schedules(type, date, startTime, endTime, facilityId) values (?,?,?,?,?)";
    private static final String SYNC_META_SQL = "select lastUpdated, etag from Schedules_Sync where ancestorId=? and weekNum=?";

    private SQLiteStatement updateSchedSync;
    private SQLiteStatement insertScheduleEntry;
    private SQLiteDatabase database;
    private boolean isTransactionOpen;

    public ScheduleUpdateDAO(MainSqliteOpenHelper dbHelper) {
        database = dbHelper.getWritableDatabaseWithoutForeignKeyConstraint();
        // Statements are compiled once and reused. Each use clears its bindings first, so no value
        // carries over from the previous call.
        updateSchedSync = database.compileStatement(UPDATE_SYNC_STAT_DML);
        insertScheduleEntry = database.compileStatement(UPDATE_SCHED_DML);
    }

    public static class ScheduleSyncMeta {
        public long lastUpdated;
        public String etag;
    }

    /**
     *  Gets the last sync level metadata, like the last time it was updated and the
     *  ETag used on the last responsse
     *
     * @return the last sync meta or null if it hasn't been synced yet
     */
    public ScheduleSyncMeta getLastSyncMeta(String ancestorId, int weekOfYear) {
        ScheduleSyncMeta meta = null;
        Cursor cs = null;
        try {
            cs = database.rawQuery(SYNC_META_SQL, new String[] { ancestorId, Integer.toString(weekOfYear) });
            // Only the first row is read. No row leaves meta null, meaning never synced.
            if (cs.getCount() > 0) {
                cs.moveToFirst();
                meta = new ScheduleSyncMeta();

                meta.etag = cs.getString(cs.getColumnIndex(COLUMN_ETAG));
                meta.lastUpdated = cs.getLong(cs.getColumnIndex(COLUMN_LAST_UPDATED));

            }
        } catch (Exception e) {
            // Any query error is logged and also yields null, the same result as a week that was
            // never synced.
            DLog.e(e, "getting last sync data.");
        }
        finally {
            if (cs != null) {
                cs.close();
            }
        }

        return meta;
    }

    /**
     * clears old schedules that have a start date/time older than yesterday
     */
    public void deleteOldData() {
        // have some wiggle room of a day to not remove any data in case the user rolls over midnight
        Calendar cal = Calendar.getInstance();
        // The cutoff is two days back from now; for example, 10:00 now gives 10:00 two days
        // earlier. Rows whose epoch-millis startTime is before that are removed.
        cal.add(Calendar.DAY_OF_MONTH, -2);
        long cutoffEpoc = cal.getTimeInMillis();

        int rows = database.delete(TABLE_SCHEDULES, OLD_DATA_DELETE_WHERE_CLAUSE, new String[] { Long.toString(cutoffEpoc) });
        DLog.d("Deleted %d rows from %s (Old Data)", rows, TABLE_SCHEDULES);
    }


    /**
     * deletes all area schedule information for a particular date range
     * in other words park hours. We do this since it may have been changed and is a condensed view
     * vs. deleting all child schedules which can be massive and take a long time to delete and insert again
     */
    public void deleteRangeData(String ancestorAreaId, long startTimeEpoc, long endTimeEpoc, boolean isDeleteParkHours) {
        if (isDeleteParkHours) {
            // "between" includes both ends, so rows starting exactly at either bound are deleted.
            int rows = database.delete(TABLE_SCHEDULES, PARKHOURS_DELETE_WHERE_CLAUSE,
                    new String[] { Long.toString(startTimeEpoc), Long.toString(endTimeEpoc) });
            DLog.d("Deleted %d rows from %s (ParkHours)", rows, TABLE_SCHEDULES);
        }
        else {
            int rows = database.delete(TABLE_SCHEDULES, FACILITIES_DELETE_WHERE_CLAUSE,
                    new String[] { Long.toString(startTimeEpoc), Long.toString(endTimeEpoc),
                            ancestorAreaId, ancestorAreaId, ancestorAreaId, ancestorAreaId });
            DLog.d("Deleted %d rows from %s (Facilities)", rows, TABLE_SCHEDULES);
        }
    }

    public void updateSyncStats(String ancestorAreaId, int weekNum, String etag, Date lastUpdated) {
        updateSchedSync.clearBindings();
        updateSchedSync.bindString(1, ancestorAreaId);
        updateSchedSync.bindLong(2, weekNum);
        updateSchedSync.bindLong(3, lastUpdated.getTime());

        // A null etag is stored as an empty string, because bindString rejects null.
        etag = etag == null ? "" : etag;
        updateSchedSync.bindString(4, etag);

        updateSchedSync.execute();
    }

    public void updateSchedule(String facilityId, ScheduleEntryDTO schedule) {

        insertScheduleEntry.clearBindings();
        insertScheduleEntry.bindString(1, schedule.type);
        insertScheduleEntry.bindString(2, schedule.date);
        // Epochs are computed here, so a missing parent time zone or a malformed date or time
        // throws from this call.
        insertScheduleEntry.bindLong(3, schedule.getStartTimeEpoc());
        insertScheduleEntry.bindLong(4, schedule.getEndTimeEpoc());
        insertScheduleEntry.bindString(5, facilityId);
        insertScheduleEntry.execute();

    }

    public void startTransaction() {
        database.beginTransaction();
        isTransactionOpen = true;
    }

    public void commit() {
        // When no transaction is open, commit does nothing, so extra calls have no effect.
        if (isTransactionOpen) {
            database.setTransactionSuccessful();
            database.endTransaction();
            isTransactionOpen = false;
        }
    }
}
