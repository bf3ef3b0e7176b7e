/*
 * Reacts when the month pager settles on a page. It sends an announcement accessibility event,
 * refreshes the month and year title, and tells the scroll listener. It then resizes the pager to
 * the number of week rows the new month needs. When the measured height differs, the resize goes
 * to the calendar's HeightResizeAnimation, which also moves the selected-day highlight; otherwise
 * the height is set directly and the highlight is applied here. Cell size and the height outside
 * the day grid come from fields that the pre-draw listener fills in.
 */
package com.evtetec.wdpro.support.widget;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarUtilities;

import java.util.Calendar;
import java.util.Date;

final class MonthViewCalendarPageChangeListener implements ViewPager.OnPageChangeListener {

  private final MonthViewCalendar monthViewCalendar;

  MonthViewCalendarPageChangeListener(MonthViewCalendar monthViewCalendar) {
    this.monthViewCalendar = monthViewCalendar;
  }

  /**
   * Scroll state and scroll progress are ignored; all work happens once a page is selected.
   */
  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public final void onPageSelected(int position) {
    // The announcement event lets the calendar's accessibility delegate speak the new page's month
    // and year.
    monthViewCalendar.calendarViewPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
    Date date = monthViewCalendar.monthViewPagerAdapter.getPageDate(position);
    // Formatting runs even without a title because the scroll listener also receives the month and
    // year strings.
    String month = monthViewCalendar.formatMonth(date);
    String year = monthViewCalendar.formatYear(date);

    if (monthViewCalendar.showMonthYearInfo) {
      monthViewCalendar.selectedMonthTextView.setText(month);
      monthViewCalendar.selectedYearTextView.setText(year);
    }
    if (monthViewCalendar.pageCalendarlistener != null) {
      // notify the listener.
      monthViewCalendar.pageCalendarlistener.onCalendarPageScrolled(month, year);
    }
    Calendar calendar =
        CalendarUtilities.getCalendarInstance(position, monthViewCalendar.firstMonthInfo.calendar,
            monthViewCalendar.timeZone,
            monthViewCalendar.locale);
    int cal_year = calendar.get(Calendar.YEAR);
    int cal_month = calendar.get(Calendar.MONTH);
    Calendar monthTotalRowCalendar = Calendar.getInstance(monthViewCalendar.timeZone, monthViewCalendar.locale);
    // Pinning the day to 1 stops today's day of month from spilling into the next month, for
    // example day 31 applied to a 30-day month.
    monthTotalRowCalendar.set(Calendar.DAY_OF_MONTH, 1);
    monthTotalRowCalendar.set(Calendar.YEAR, cal_year);
    monthTotalRowCalendar.set(Calendar.MONTH, cal_month);
    int previousTotalDays = CalendarUtilities.getTotalDaysFromPreviousMonth(monthTotalRowCalendar);
    int totalDaysIn = monthTotalRowCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    int totalDays = totalDaysIn + previousTotalDays;
    // Week rows are the leading-cell count plus the days in the month, divided by 7 and rounded
    // up: 5 leading cells and 31 days give 36/7, so 6 rows; 0 leading cells and 28 days give
    // exactly 4.
    int totalRows = (int) Math.ceil((totalDays) / 7f);
    // For example, 6 rows of 138 px cells plus 200 px of non-grid height gives 1028 px.
    int heightOfViewPager = (monthViewCalendar.perDaySize * totalRows) + monthViewCalendar.heightOfViewPagerExceptRecyclerView;
    if (monthViewCalendar.calendarViewPager.getMeasuredHeight() != heightOfViewPager) {
      float end = heightOfViewPager;
      float current = monthViewCalendar.calendarViewPager.getMeasuredHeight();
      MonthViewCalendar.HeightResizeAnimation animation = monthViewCalendar.new HeightResizeAnimation(position,
          monthViewCalendar.calendarViewPager, current, end);
      monthViewCalendar.calendarViewPager.setAnimation(animation);
    } else {
      // adjust height here
      monthViewCalendar.viewPagerLayoutParams.height = heightOfViewPager;
      // No animation runs in this branch, so the highlight that HeightResizeAnimation would
      // otherwise apply is done here.
      monthViewCalendar.calendarViewPager.setLayoutParams(monthViewCalendar.viewPagerLayoutParams);
      // update the selected day view
      int currentSelectedDayPosition = monthViewCalendar.calendarSharedPreference.getCurrentSelectedDayPosition();
      // Each month page's day grid is tagged with this fixed prefix plus its page position. The
      // lookup gives null when that page has no view yet, and then nothing is highlighted.
      RecyclerView currentMonthRecyclerView =
          (RecyclerView) monthViewCalendar.calendarViewPager.getRootView()
              .findViewWithTag("disney_month_view_recycler" + position);
      Calendar pageCalendar = CalendarUtilities.getCalendarInstance(position, monthViewCalendar.firstMonthInfo.calendar,
          monthViewCalendar.timeZone,
          monthViewCalendar.locale);
      int savedSelectedYear = monthViewCalendar.calendarSharedPreference.getCurrentSelectedYear();
      int savedSelectedMonth = monthViewCalendar.calendarSharedPreference.getCurrentSelectedMonth();
      // Only highlights when the saved selection's year and month equal this page's. The saved day
      // position indexes the grid's children, leading cells included.
      if (currentMonthRecyclerView != null && (savedSelectedYear == pageCalendar.get(Calendar.YEAR)) &&
          (savedSelectedMonth == pageCalendar.get(Calendar.MONTH))) {
        TextView selectedDayView = (TextView) currentMonthRecyclerView.getChildAt(currentSelectedDayPosition);
        // The isSelected check skips restyling a cell that is already highlighted.
        if (selectedDayView != null && !selectedDayView.isSelected()) {
          DayParams params = monthViewCalendar.monthViewPagerAdapter.getDayParams(position,
              currentSelectedDayPosition);
          selectedDayView.setTextAppearance(monthViewCalendar.getContext(), params.selectedFontStyle);
          selectedDayView.setSelected(true);
        }
      }
    }
  }
}
