/*
 * Stores the month-view calendar's selection in a private SharedPreferences file: the previous
 * month and day positions and the current year, month and day position. Every setter writes
 * through one Editor created in the constructor and commits at once, and each getter returns -1
 * for a key never written, so callers can tell an unset value from position 0.
 */
package com.evtetec.wdpro.support.monthview_calendar.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public final class CalendarSharedPreference {

  public final int getPreviousSelectedMonthPosition() {
    return pref.getInt(PREVIOUS_SELECTED_MONTH_POSITION, DEFAULT_VALUE);
  }

  public final int getPreviousSelectedDayPosition() {
    return pref.getInt(PREVIOUS_SELECTED_DAY_POSITION, DEFAULT_VALUE);
  }

  /**
   * Removes every key in the file, the previous positions included, not only the current date.
   */
  public final void clearCalendarSelectedDate() {
    editor.clear();
    editor.commit();
  }

  public final void setPreviousSelectedMonthPosition(int prevMonthPosition) {
    editor.putInt(PREVIOUS_SELECTED_MONTH_POSITION, prevMonthPosition);
    editor.commit();
  }

  public final void setPreviousSelectedDayPosition(int prevDayPosition) {
    editor.putInt(PREVIOUS_SELECTED_DAY_POSITION, prevDayPosition);
    editor.commit();
  }

  /**
   * All three values go into one commit, so they are stored together.
   */
  public final void saveSelectedDate(int year, int month, int dayPosition) {
    editor.putInt(CURRENT_SELECTED_YEAR, year);
    editor.putInt(CURRENT_SELECTED_MONTH, month);
    editor.putInt(CURRENT_SELECTED_DAY_POSITION, dayPosition);
    editor.commit();
  }

  public final int getCurrentSelectedDayPosition() {
    return pref.getInt(CURRENT_SELECTED_DAY_POSITION, DEFAULT_VALUE);
  }

  public final int getCurrentSelectedYear() {
    return pref.getInt(CURRENT_SELECTED_YEAR, DEFAULT_VALUE);
  }

  public final int getCurrentSelectedMonth() {
    return pref.getInt(CURRENT_SELECTED_MONTH, DEFAULT_VALUE);
  }

  private static final String PREVIOUS_SELECTED_MONTH_POSITION = "previous_selected_month_position";
  private static final String PREVIOUS_SELECTED_DAY_POSITION = "previous_selected_day_position";
  private static final String PREF_NAME = "disney_calendar";
  private static final String CURRENT_SELECTED_MONTH = "current_selected_month";
  private static final String CURRENT_SELECTED_YEAR = "current_selected_year";
  private static final String CURRENT_SELECTED_DAY_POSITION = "current_selected_day_position";

  private final SharedPreferences pref;
  private final SharedPreferences.Editor editor;

  private static final int DEFAULT_VALUE = -1;

  /**
   * The editor is kept and committed later by each setter, which the lint check would otherwise
   * flag.
   */
  @SuppressLint("CommitPrefEdits")
  public CalendarSharedPreference(Context context) {
    pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    editor = pref.edit();
  }
}
