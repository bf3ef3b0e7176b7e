/*
 * Accessibility delegate that createCalendarView attaches to the month pager. Events from the
 * pager report themselves as coming from a ViewPager. For announcement events, and only when the
 * month and year title is shown, it sets the spoken text to the current page's month and year.
 */
package com.evtetec.wdpro.support.widget;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.support.R;

import java.util.Date;

final class MonthViewCalendarAccessibilityDelegate extends AccessibilityDelegateCompat {

  private final MonthViewCalendar monthViewCalendar;

  MonthViewCalendarAccessibilityDelegate(MonthViewCalendar monthViewCalendar) {
    this.monthViewCalendar = monthViewCalendar;
  }

  @Override
  public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(host, event);
    // Report the event as coming from a ViewPager.
    event.setClassName(ViewPager.class.getName());
    AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
    // Announce the shown month and year as the content description.
    if (monthViewCalendar.showMonthYearInfo && event.getEventType() ==
        AccessibilityEvent.TYPE_ANNOUNCEMENT) {
      // Reads the pager's current item instead of anything carried by the event, so the
      // description matches whichever month page is showing; it reuses the calendar's lazily built
      // formatters.
      Date date = monthViewCalendar.monthViewPagerAdapter.getPageDate(monthViewCalendar.calendarViewPager.getCurrentItem());
      String month = monthViewCalendar.formatMonth(date);
      String year = monthViewCalendar.formatYear(date);
      String description =
          monthViewCalendar.getContext().getString(R.string.accessibility_month_year_label, month, year);
      record.setContentDescription(description);
    }
  }
}
