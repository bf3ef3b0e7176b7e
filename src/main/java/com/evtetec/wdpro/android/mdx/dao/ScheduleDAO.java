package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;
import android.database.Cursor;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.dao.mapper.ScheduleDatabaseMapper;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.ScheduleColumn;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Reads the Schedules table of the facility database: the schedules of facilities on a date, and
 * those that end today.
 */
public final class ScheduleDAO {

  private final Context context;
  private final DisneySqliteOpenHelper mainSqliteOpenHelper;

  public ScheduleDAO(Context context, final DisneySqliteOpenHelper mainSqliteOpenHelper) {
    this.context = context;
    this.mainSqliteOpenHelper = mainSqliteOpenHelper;
  }

  /**
   * The schedules of the facilities on the date, ordered by start time.
   *
   * @param date the date as the service writes it, yyyy-MM-dd
   * @return the schedules, empty when there are none or no facility is given
   */
  public List<Schedule> getSchedulesFromFacilityIdsSync(String date, List<String> facilityIds) {
    if (facilityIds.isEmpty()) {
      return new ArrayList<Schedule>();
    }
    List<String> args = new ArrayList<String>();
    args.add(date);
    args.addAll(facilityIds);
    return query(String.format(Locale.US, "%s = ? AND %s IN (%s)", ScheduleColumn.DATE.columnName,
        ScheduleColumn.FACILITY_ID.columnName, placeholders(facilityIds.size())), args);
  }

  /**
   * The schedules of the facilities whose end time falls today, from midnight to midnight on the
   * device's clock, ordered by start time.
   */
  public List<Schedule> getSchedulesEndingToday(List<String> facilityIds) {
    if (facilityIds.isEmpty()) {
      return new ArrayList<Schedule>();
    }
    Calendar startOfToday = Calendar.getInstance();
    startOfToday.set(Calendar.HOUR_OF_DAY, 0);
    startOfToday.set(Calendar.MINUTE, 0);
    startOfToday.set(Calendar.SECOND, 0);
    startOfToday.set(Calendar.MILLISECOND, 0);
    Calendar startOfTomorrow = (Calendar) startOfToday.clone();
    startOfTomorrow.add(Calendar.DAY_OF_MONTH, 1);

    List<String> args = new ArrayList<String>(facilityIds);
    args.add(Long.toString(startOfToday.getTimeInMillis()));
    args.add(Long.toString(startOfTomorrow.getTimeInMillis()));
    return query(String.format(Locale.US, "%s IN (%s) AND %s >= ? AND %s < ?", ScheduleColumn.FACILITY_ID.columnName,
        placeholders(facilityIds.size()), ScheduleColumn.END_TIME.columnName, ScheduleColumn.END_TIME.columnName),
        args);
  }

  private List<Schedule> query(String selection, List<String> args) {
    List<Schedule> schedules = new ArrayList<Schedule>();
    Cursor cursor = mainSqliteOpenHelper.getReadableDatabase().query("Schedules", null, selection,
        args.toArray(new String[args.size()]), null, null, ScheduleColumn.START_TIME.columnName);
    try {
      while (cursor.moveToNext()) {
        schedules.add(ScheduleDatabaseMapper.createModelfromCursor(cursor));
      }
    } finally {
      cursor.close();
    }
    return schedules;
  }

  /**
   * For example 3 gives "?,?,?".
   */
  private static String placeholders(int count) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < count; i++) {
      builder.append(i == 0 ? "?" : ",?");
    }
    return builder.toString();
  }
}
