/*
 * Labels a date as today or tomorrow from string resources, or else formats it with the given
 * pattern.
 */
package com.evtetec.wdpro.support.util;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * String utility class
 *
 */
public final class StringUtility {

  public static String getTodayOrTomorrowDate(Date date, SimpleDateFormat simpleDateFormat, Context context , Time time) {
    String displayForDate = "";
    if (time.isToday(date.getTime())) {
      displayForDate = context.getString(R.string.today_text);
    } else {
      // Tomorrow is now plus one day in the Time's timezone, then matched by day through
      // isSameDay.
      Calendar calendar = Calendar.getInstance(time.timezone);
      calendar.add(Calendar.DATE, 1);
      Date nextCalendarDate = calendar.getTime();
      if (time.isSameDay(date , nextCalendarDate)) {
        displayForDate = context.getString(R.string.tomorrow_text);
      }
    }

    // An empty string means neither label matched, so the given format is used.
    if ("".equals(displayForDate)) {
      displayForDate = simpleDateFormat.format(date);
    }
    return displayForDate;

  }
}
