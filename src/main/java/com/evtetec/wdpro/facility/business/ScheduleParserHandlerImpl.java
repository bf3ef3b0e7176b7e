/*
 * Keeps a working copy of the schedules table, refills part of it from parsed schedule data, and
 * then swaps it back into the main table. onPreParsing copies SCHEDULES into TEMP_SCHEDULES and
 * then deletes stale rows and the rows of the incoming date range. onStartParsing opens a
 * transaction. onSchedule and onBlockout run inside that transaction and write rows through the
 * DAO's insert statement; onSchedule commits every BATCH_SIZE entries and also rewrites meal
 * period rows. applyChanges commits what is still open. onComplete replaces SCHEDULES with the
 * contents of TEMP_SCHEDULES and empties the copy.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneyCursor;
import com.evtetec.wdpro.database.DisneyDatabase;
import com.evtetec.wdpro.database.DisneySqlStatement;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.MealPeriodUpdateDAO;
import com.evtetec.wdpro.facility.dao.ScheduleUpdateDAO;
import com.evtetec.wdpro.facility.dto.BlockOutLocationDTO;
import com.evtetec.wdpro.facility.dto.ScheduleDTO;
import com.evtetec.wdpro.facility.dto.ScheduleEntryDTO;
import com.evtetec.wdpro.facility.model.MealPeriod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Parses schedules json data and updates information to the database.
 */
public final class ScheduleParserHandlerImpl implements ScheduleApiStreamClientImpl.ScheduleParserHandler {

    /**
     * Number of schedule entries per commit. For example, 250 entries commit after the 100th and
     * the 200th, and the last 50 stay open until applyChanges.
     */
    private static final int BATCH_SIZE = 100;

    private final ScheduleUpdateDAO dao;
    private final Time time;

    private final MealPeriodUpdateDAO mealPeriodDAO;
    /**
     * Running total of schedule entries over every onSchedule call on this instance. It is never
     * reset, so batch boundaries carry on across DTOs and block-out rows do not add to it.
     */
    private int count;

    @Inject
    public ScheduleParserHandlerImpl(ScheduleUpdateDAO dao, MealPeriodUpdateDAO mealPeriodDAO, Time time) {
        this.dao = dao;
        this.time = time;
        this.mealPeriodDAO = mealPeriodDAO;
    }

    /**
     * Copies the current schedules into the temporary table and clears out the rows for the given date range there.
     * If a block out date is passed, the matching block out dates are removed as well.
     *
     * @param startDate
     *            The beginning date for the parsing range
     * @param endDate
     *            The end date for the parser range
     * @param blockOutDate
     *            The date to match for block out dates
     * @param shouldDeletedForAllFuture
     *            Whether all rows from the start date on are cleared, ignoring the end date
     */
    @Override
    public final void onPreParsing(String startDate, String endDate, String blockOutDate, boolean shouldDeletedForAllFuture) {
        // The copy must come first, so that the deletions below act on a fresh snapshot of
        // SCHEDULES rather than on leftovers in the temporary table.
        copySchedulesToTemporaryTable();
        deleteDataFromTemporaryTableForCurrentDateChunk(startDate, endDate, blockOutDate, shouldDeletedForAllFuture);
    }

    /**
     * Prepares the database for inserting schedules and meal periods.
     */
    @Override
    public final void onStartParsing() {
        // This transaction stays open across onSchedule and onBlockout calls. It is closed only by
        // a batch commit in onSchedule or by applyChanges.
        dao.startTransaction();
    }

    /**
     * Processes each schedule dto. It processes schedule entries and if present child meal period schedules.
     *
     * @param scheduledDTO
     *            The dto to parse into the schedule table.
     */
    @Override
    public final void onSchedule(ScheduleDTO scheduledDTO) {
        ScheduleDTO.Schedule schedule = scheduledDTO.schedule;
        if (schedule != null) {
            for (ScheduleEntryDTO entry : schedule.schedules) {
                count++;

                DisneySqlStatement insertStatement = dao.getInsertStatement();
                insertStatement.clearBindings();
                insertStatement.bindString(1, entry.type);
                insertStatement.bindString(2, entry.date);
                // The start time becomes epoch millis built from the entry's date and start time
                // in the schedule's own time zone.
                insertStatement.bindLong(3,
                        ScheduleEntryDTO.getCalendar(entry.date, entry.startTime, false, schedule.timeZone).getTimeInMillis());
                // The flag is true when the start time string sorts after the end time string, as
                // for an entry from 22:00:00 to 02:00:00. The comparison is textual, so it relies
                // on both times sharing one fixed-width format.
                insertStatement.bindLong(4,
                        ScheduleEntryDTO.getCalendar(entry.date, entry.endTime,
                                entry.startTime.compareTo(entry.endTime) > 0, schedule.timeZone).getTimeInMillis());
                // Every row from this DTO, including rows of several entries, carries the parent
                // DTO's id.
                insertStatement.bindString(5, scheduledDTO.id);
                insertStatement.execute();
                // After every 100th entry overall, the open batch is committed and a new
                // transaction starts for the next inserts.
                if (count % BATCH_SIZE == 0) {
                    dao.commit();
                    dao.startTransaction();
                }
            }
        }

        List<ScheduleDTO> childSchedules = scheduledDTO.childSchedules;

        if (childSchedules != null) {
            for (ScheduleDTO childSchedule : childSchedules) {
                // Only children whose id ends with ";entityType=MealPeriod" are written as meal
                // periods. Children with a null id or any other suffix are ignored.
                boolean shouldInsert = childSchedule.id != null && childSchedule.id.endsWith(";entityType=MealPeriod");

                if (shouldInsert) {
                    ScheduleDTO.Schedule childScheduleObj = childSchedule.schedule;
                    if (childScheduleObj != null) {
                        insertMealPeriods(childSchedule.id, childScheduleObj.schedules);
                    }
                }
            }
        }
    }

    /**
     * Finalizes the inserts to the database.
     */
    @Override
    public final void onComplete() {
        // Runs in one transaction, so emptying SCHEDULES and copying TEMP_SCHEDULES into it commit
        // together. TEMP_SCHEDULES is then emptied.
        DisneyDatabase db = dao.databaseHelper.getWritableDatabase();

        dao.startTransaction();

        db.delete(TableDefinition.Tables.SCHEDULES.name, null);
        // "SELECT *" copies columns by position, so SCHEDULES and TEMP_SCHEDULES must have the
        // same columns in the same order. The same holds for the reverse copy in
        // copySchedulesToTemporaryTable.
        DisneySqlStatement insertSchedules = db.compileStatement(
                String.format("INSERT INTO %s SELECT * FROM %s", TableDefinition.Tables.SCHEDULES.name, TableDefinition.Tables.TEMP_SCHEDULES.name));
        insertSchedules.execute();
        insertSchedules.close();
        db.delete(TableDefinition.Tables.TEMP_SCHEDULES.name, null);

        dao.commit();
    }

    /**
     * Handle blockout dates and inserts them into the schedule table.
     *
     * @param dto The blockout dto to parse into the schedule table.
     */
    @Override
    public final void onBlockout(BlockOutLocationDTO dto) {
        // Each date of each block-out becomes one row whose start and end are the same millis
        // value, the parsed date at midnight. These rows do not count toward the batch size and
        // are committed by a later commit.
        for (BlockOutLocationDTO.BlockOutDTO blockoutDto : dto.blockouts) {
            for(String date: blockoutDto.date) {
                SimpleDateFormat dateFormatter = time.createFormatter("yyyy-MM-dd");

                try {
                    long millis = dateFormatter.parse(date).getTime();

                    DisneySqlStatement insertStatement = dao.getInsertStatement();
                    insertStatement.clearBindings();
                    insertStatement.bindString(1, blockoutDto.type);
                    insertStatement.bindString(2, date);
                    insertStatement.bindLong(3, millis);
                    insertStatement.bindLong(4, millis);
                    insertStatement.bindString(5, dto.id);
                    insertStatement.execute();
                } catch (ParseException e) {
                    // A date that fails to parse is logged and skipped, and the remaining dates
                    // are still inserted.
                    DLog.e(e, "Error Parsing block out date: %s, for %s.", date, dto.id);
                }
            }
        }
    }

    /**
     * Commits the transaction left open by onStartParsing or by the last batch commit in
     * onSchedule.
     */
    @Override
    public final void applyChanges() {
        dao.commit();
    }

    /**
     * Empties TEMP_SCHEDULES and fills it with a full copy of SCHEDULES, in its own committed
     * transaction.
     */
    private void copySchedulesToTemporaryTable() {
        DisneyDatabase db = dao.databaseHelper.getWritableDatabase();
        dao.startTransaction();
        db.delete(TableDefinition.Tables.TEMP_SCHEDULES.name, null);

        DisneySqlStatement insertSchedules = db.compileStatement(
                String.format("INSERT INTO %s SELECT * FROM %s", TableDefinition.Tables.TEMP_SCHEDULES.name, TableDefinition.Tables.SCHEDULES.name));
        insertSchedules.execute();
        insertSchedules.close();

        dao.commit();
    }

    /**
     * Removes three groups of rows in one transaction: rows that started more than two days ago,
     * matching block-out rows when blockOutDate is given, and rows whose date falls in the range.
     * The date bounds are compared as text, so they only act as a date range if the stored dates
     * sort as text, as yyyy-MM-dd does.
     */
    private void deleteDataFromTemporaryTableForCurrentDateChunk(String startDate, String endDate, String blockOutDate, boolean shouldDeletedForAllFuture) {
        dao.startTransaction();

        // startTime holds epoch millis, so any row starting more than two days before now is
        // dropped no matter what range is being parsed.
        int deletedOldRows = dao.databaseHelper.getWritableDatabase().delete(
                TableDefinition.Tables.TEMP_SCHEDULES.name, "startTime < ?", Long.toString(twoDaysAgo()));
        DLog.d("Deleted %d rows from Schedules (Old Data)", deletedOldRows);

        String startDateFormatted = startDate;
        String endDateFormatted = endDate;
        if (blockOutDate != null) {
            dao.deleteBlockOutDates(startDateFormatted, blockOutDate, time);
        }

        // Dropping the end bound turns the delete into "date >= startDate", which clears every row
        // from the start date onward. A null endDate has the same effect.
        if (shouldDeletedForAllFuture) {
            endDateFormatted = null;
        }

        int deletedRows;
        if (endDateFormatted != null) {
            deletedRows = dao.databaseHelper.getWritableDatabase().delete(TableDefinition.Tables.TEMP_SCHEDULES.name,
                    "date >= ? and date <= ?", startDateFormatted, endDateFormatted);
        } else {
            deletedRows = dao.databaseHelper.getWritableDatabase().delete(TableDefinition.Tables.TEMP_SCHEDULES.name,
                    "date >= ?", startDateFormatted);
        }
        DLog.d("Deleted %d rows from Schedules", deletedRows);

        dao.commit();
    }

    /**
     * Replaces the stored meal period rows for the dates in the given schedules, using the meal period's existing
     * details. Rows up to two days in the past are removed.
     */
    private void insertMealPeriods(String mealPeriodId, List<ScheduleEntryDTO> schedules) {
        DisneySqlStatement statement = mealPeriodDAO.databaseHelper.getWritableDatabase()
                .compileStatement(TableDefinition.Tables.MEAL_PERIODS.getInsertStatement());
        // Keeps the part before the first ";", so "123;entityType=MealPeriod" becomes "123". That
        // is the key stored in MEAL_PERIODS.
        String id = mealPeriodId.split(";")[0];
        // Only the first matching row is read. quoteLiteral keeps the id inside its SQL string
        // literal.
        DisneyCursor cursor = mealPeriodDAO.databaseHelper.getReadableDatabase()
                .rawQuery("select * from " + TableDefinition.Tables.MEAL_PERIODS.name + " AS MP where MP."
                        + TableDefinition.Tables.MEAL_PERIODS.COLUMN_ID.columnName + "=" + quoteLiteral(id));

        MealPeriod period = null;
        // With no stored meal period for this id, period stays null and nothing is deleted or
        // inserted for these schedules.
        if (cursor.moveToNext()) {
            period = new MealPeriod.Builder()
                    .id(cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.MEAL_PERIODS.COLUMN_ID.columnName)))
                    .experience(cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.MEAL_PERIODS.COLUMN_EXPERIENCE.columnName)))
                    .mealType(cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.MEAL_PERIODS.COLUMN_MEAL_TYPE.columnName)))
                    .facilityId(cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.columnName)))
                    .price(cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.MEAL_PERIODS.COLUMN_PRICE.columnName)))
                    .build();
        }
        cursor.close();

        if (period != null) {
            // The cut-off is the date two days before now as yyyy-MM-dd. This meal period's rows
            // dated on or before it are deleted before the new ones go in.
            Calendar twoDaysAgoCalendar = Calendar.getInstance();
            twoDaysAgoCalendar.add(Calendar.DAY_OF_MONTH, -2);
            String twoDaysAgoDate = mealPeriodDAO.time.createFormatter("yyyy-MM-dd").format(twoDaysAgoCalendar.getTime());
            mealPeriodDAO.databaseHelper.getWritableDatabase().delete(TableDefinition.Tables.MEAL_PERIODS.name,
                    TableDefinition.Tables.MEAL_PERIODS.COLUMN_ID.columnName + "=? and "
                            + TableDefinition.Tables.MEAL_PERIODS.COLUMN_DATE.columnName + "<=?",
                    id, twoDaysAgoDate);

            // Each date's old rows are deleted only once, before its first insert. For two entries
            // on one date, the steps are delete, insert, insert, so both new rows survive.
            Set<String> clearedDates = new HashSet<>();
            for (ScheduleEntryDTO entry : schedules) {
                String date = entry.date;
                if (!clearedDates.contains(date)) {
                    clearedDates.add(date);
                    mealPeriodDAO.databaseHelper.getWritableDatabase().delete(TableDefinition.Tables.MEAL_PERIODS.name,
                            TableDefinition.Tables.MEAL_PERIODS.COLUMN_ID.columnName + "=? and "
                                    + TableDefinition.Tables.MEAL_PERIODS.COLUMN_DATE.columnName + "=?",
                            id, date);
                }
                // Each entry gives one row that combines the stored period's details with the
                // entry's type, date and raw start and end strings. Unlike schedule rows, these
                // times are not converted to millis.
                statement.clearBindings();
                statement.bindString(1, period.getId());
                statement.bindString(2, period.getFacilityId());
                statement.bindString(3, period.getMealType());
                statement.bindString(4, period.getPrice());
                statement.bindString(5, period.getExperience());
                statement.bindString(6, entry.type);
                statement.bindString(7, entry.date);
                statement.bindString(8, entry.startTime);
                statement.bindString(9, entry.endTime);
                statement.execute();
            }
        }
        // The statement is closed even when no meal period was found and nothing was bound.
        statement.close();
    }

    /**
     * Current moment minus two calendar days, in the default time zone, as epoch millis.
     */
    private long twoDaysAgo() {
        Calendar twoDaysAgoCalendar = Calendar.getInstance();
        twoDaysAgoCalendar.add(Calendar.DAY_OF_MONTH, -2);
        return twoDaysAgoCalendar.getTimeInMillis();
    }

    // wraps the value in an SQL string literal, doubling any single quotes inside it
    private static String quoteLiteral(String value) {
        // For example, O'Hara becomes 'O''Hara'.
        return "'" + value.replace("'", "''") + "'";
    }

}
