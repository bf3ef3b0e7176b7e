/*
 * Measures the first month page once, before the draw that follows createCalendarView's
 * registration. From it, the listener learns the height of everything outside the day grid and the
 * size of one day cell, then sets the pager height for the current month's week rows. Both values
 * are stored on the calendar so the page-change listener can reuse them for later pages.
 */
package com.evtetec.wdpro.support.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarUtilities;

import java.util.Calendar;

final class MonthViewCalendarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  private final MonthViewCalendar monthViewCalendar;

  MonthViewCalendarPreDrawListener(MonthViewCalendar monthViewCalendar) { this.monthViewCalendar = monthViewCalendar; }

  @Override
  public final boolean onPreDraw() {

    // calendar fully loaded
    // get the month view layout and calculate exact height.
    // get the current selected month total rows and adjust the view pager height
    LinearLayout monthView = (LinearLayout) monthViewCalendar.calendarViewPager.getChildAt(0);
    if (monthView != null) {
      // Both measure specs are 0, meaning UNSPECIFIED, which gives the page's natural size. The
      // child at index 2 is taken as the day grid, and its height is subtracted.
      monthView.measure(0, 0);
      final View recyclerView = monthView.getChildAt(2);
      monthViewCalendar.heightOfViewPagerExceptRecyclerView =
          monthView.getMeasuredHeight() - recyclerView.getMeasuredHeight();
      int totalGapsInAWeek = monthViewCalendar.leftPadding + monthViewCalendar.rightPadding;
      // Cell size is the pager width minus left and right padding, divided by 7 and rounded up: a
      // 1080 px width with 120 px of padding gives 960/7, so 138.
      monthViewCalendar.perDaySize = (int)
          Math.ceil((monthViewCalendar.calendarViewPager.getMeasuredWidth() - totalGapsInAWeek) / 7f);
      int currentPosition = monthViewCalendar.calendarViewPager.getCurrentItem();
      Calendar calendar =
          CalendarUtilities.getCalendarInstance(currentPosition, monthViewCalendar.firstMonthInfo.calendar,
              monthViewCalendar.timeZone,
              monthViewCalendar.locale);
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      Calendar monthTotalRowCalendar = Calendar.getInstance(monthViewCalendar.timeZone, monthViewCalendar.locale);
      monthTotalRowCalendar.set(Calendar.DAY_OF_MONTH, 1);
      monthTotalRowCalendar.set(Calendar.YEAR, year);
      monthTotalRowCalendar.set(Calendar.MONTH, month);
      int previousTotalDays = CalendarUtilities.getTotalDaysFromPreviousMonth(monthTotalRowCalendar);
      int totalDaysIn = monthTotalRowCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
      int totalDays = totalDaysIn + previousTotalDays;
      // Same row count as the page-change listener: leading cells plus days in the month, over 7,
      // rounded up.
      int totalRows = (int) Math.ceil((totalDays) / 7f);

      monthViewCalendar.viewPagerLayoutParams.height =
          (monthViewCalendar.perDaySize * totalRows) + monthViewCalendar.heightOfViewPagerExceptRecyclerView;
      monthViewCalendar.calendarViewPager.setLayoutParams(monthViewCalendar.viewPagerLayoutParams);
    }
    // The listener removes itself even when no page existed yet, so in that case no height is ever
    // set here. Returning false cancels this frame's draw so the next frame uses the new height.
    monthViewCalendar.calendarViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
    return false;
  }
}
