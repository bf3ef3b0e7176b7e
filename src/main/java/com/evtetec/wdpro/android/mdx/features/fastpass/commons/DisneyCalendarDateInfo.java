/*
 * A calendar day entry holding a date, a Time helper, and selected and enabled flags; new entries
 * start enabled and unselected. Equality is by day only: an entry equals another entry or a plain
 * Date on the same day. toString and hashCode both format the date as yyyy-MM-dd, so entries for
 * the same day hash alike. time must be non-null for these methods.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import com.evtetec.wdpro.commons.Time;

import java.util.Date;

public final class DisneyCalendarDateInfo {

  boolean selected;
  boolean enabled;
  Date date;
  Time time;

  private static String DATE_FORMAT = "yyyy-MM-dd";

  public DisneyCalendarDateInfo(Date date, Time time) {
    this.date = date;
    this.enabled = true;
    this.time = time;
  }

  @Override
  public boolean equals(Object object) {
    final Date returnDate;
    if (object instanceof DisneyCalendarDateInfo) {
      DisneyCalendarDateInfo info = (DisneyCalendarDateInfo) object;
      returnDate = info.date;
    } else if (object instanceof Date) {
      returnDate = (Date) object;
    } else {
      return false;
    }

    return time.isSameDay(date, returnDate);
  }

  @Override
  public String toString() {
    return time.formatDate(date, DATE_FORMAT);
  }

  @Override
  public int hashCode() {
    return time.formatDate(date, DATE_FORMAT).hashCode();
  }
}
