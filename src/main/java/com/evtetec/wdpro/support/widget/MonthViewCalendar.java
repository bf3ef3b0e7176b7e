package com.evtetec.wdpro.support.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.monthview_calendar.adapter.MonthViewPagerAdapter;
import com.evtetec.wdpro.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarSharedPreference;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarUtilities;
import com.evtetec.wdpro.support.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A horizontal scrolling calendar which has month as its item.
 */
@Deprecated
public class MonthViewCalendar extends LinearLayout {
  /**
   * Fields without private are read and written directly by the pre-draw, page change and
   * accessibility helper classes in this package.
   */
  CalendarParams params;
  CalendarInfo firstMonthInfo;
  int leftPadding, rightPadding;
  TimeZone timeZone;
  ViewPager calendarViewPager;
  boolean showMonthYearInfo;
  MonthViewPagerAdapter monthViewPagerAdapter;
  boolean showPastDates;
  View rootView;
  int perDaySize;
  int heightOfViewPagerExceptRecyclerView;
  TextView selectedMonthTextView;
  TextView selectedYearTextView;
  Locale locale;
  CalendarSharedPreference calendarSharedPreference;
  CalendarScrollPageListener pageCalendarlistener;
  private SimpleDateFormat monthFormatter;
  private SimpleDateFormat yearFormatter;
  private MonthViewCalendarPageChangeListener pageChangeListener;
  private MonthViewCalendarPreDrawListener preDrawListener;
  private int numOfMonth;
  LinearLayout.LayoutParams viewPagerLayoutParams;
  private LinearLayout calendarTitleLinearLayout;
  Time time;
  /**
   * In milliseconds, as taken by Animation.setDuration.
   */
  private static final int CALENDAR_HEIGHT_RESIZE_ANIMATION_DURATION = 50;

  public MonthViewCalendar(Context context) {
    super(context);
    // Every constructor inflates the layout, so rootView and calendarSharedPreference exist before
    // any setter is called.
    inflateView();
  }

  public MonthViewCalendar(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateView();
  }

  public MonthViewCalendar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflateView();
  }

  @SuppressLint("NewApi")
  @TargetApi(21)
  public MonthViewCalendar(Context context, AttributeSet attrs, int defStyle,
      int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    inflateView();
  }

  /**
   * Listens for finished scrolling of the calendar and informs about current month and year
   */
  public interface CalendarScrollPageListener {
    /**
     * This method is invoked when the calendar is scrolled and shows different month and year
     *
     * @param newMonth the month that the calendar finally selected
     * @param newYear  the year that the calendar finally selected
     */
    void onCalendarPageScrolled(String newMonth, String newYear);
  }

  /**
   * This interface lets user set a listener that provides the accessibility related description of the selected
   * date.
   */
  public interface CalendarAccessibilityListener {
    /**
     * This method is invoked to get screen reader description of the selected date.
     *
     * @param date      the date to describe
     * @param dayParams how the date is shown
     * @return The description for the selected date
     */
    String onDateDescription(Calendar date, DayParams dayParams);
  }

  /**
   * Listens for date selections on the calendar
   */

  public interface CalendarListener {
    /**
     * This callback is invoked when a date is selected in the calendar.
     *
     * @param selectedCalendar calendar date selected
     */
    void onDateSelected(Calendar selectedCalendar);
  }

  /**
   * The formatter is built on first use and reused until createCalendarView runs again. time must
   * be non-null by the first call, and a later
   * change to the pattern resource is not picked up.
   */
  final String formatMonth(Date date) {
    if (monthFormatter == null) {
      monthFormatter = time.createFormatter(getContext().getString(R.string.month_view_month_date_format));
    }
    return monthFormatter.format(date);
  }

  final String formatYear(Date date) {
    if (yearFormatter == null) {
      yearFormatter = time.createFormatter(getContext().getString(R.string.month_view_year_date_format));
    }
    return yearFormatter.format(date);
  }

  private void inflateView() {
    LayoutInflater layoutInflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true the inflater returns the root, so rootView is this layout itself.
    rootView = layoutInflater.inflate(R.layout.cal_disney_calendar_view, this, true);
    calendarSharedPreference = new CalendarSharedPreference(getContext());
  }

  /**
   * Builds the calendar from the given params: the pager of months with its page, size and
   * accessibility listeners, opened on the selected date of the params when there is one.
   *
   * @param calendarParams what the calendar shows
   */
  public void createCalendarView(CalendarParams calendarParams) {
    params = calendarParams;
    firstMonthInfo = calendarParams.firstMonth;
    timeZone = calendarParams.timeZone;
    locale = calendarParams.locale;
    showMonthYearInfo = calendarParams.showMonthYearInfo;
    showPastDates = calendarParams.showSelectablePastDatesInMonthView;
    time = new Time(timeZone, locale);
    monthFormatter = null;
    yearFormatter = null;
    calendarViewPager = (ViewPager) rootView.findViewById(R.id.month_view_pager);
    viewPagerLayoutParams = (LinearLayout.LayoutParams) calendarViewPager.getLayoutParams();
    if (pageChangeListener != null) {
      calendarViewPager.removeOnPageChangeListener(pageChangeListener);
      calendarViewPager.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }
    pageChangeListener = new MonthViewCalendarPageChangeListener(this);
    preDrawListener = new MonthViewCalendarPreDrawListener(this);
    calendarViewPager.addOnPageChangeListener(pageChangeListener);
    calendarViewPager.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    ViewCompat.setAccessibilityDelegate(calendarViewPager, new MonthViewCalendarAccessibilityDelegate(this));
    if (calendarParams.selectedCalendarDate != null) {
      // setSelectedDate opens the pager on the month of the date.
      setSelectedDate(calendarParams.selectedCalendarDate);
    } else {
      numOfMonth = 0;
      initPosCalendarView();
    }
  }

  /**
   * Sets the listener that is informed about the shown month and year when the calendar page changes.
   *
   * @param listener the listener to inform, may be null
   */
  public void setPageCalendarlistener(CalendarScrollPageListener listener) {
    this.pageCalendarlistener = listener;
  }

  /**
   * Rebuilds the adapter and scrolls to page numOfMonth, so params, calendarViewPager and
   * numOfMonth must be set first. It also assigns calendarTitleLinearLayout, which
   * setCalendarTitleLinearLayoutVisibility relies on.
   */
  final void initPosCalendarView() {
    // Half the gap goes on each side of a month.
    int gapBetweenTwoMonthsPX = getResources().getDimensionPixelSize(R.dimen.gap_between_two_months) / 2;
    int adjacentPageDisplaySize =
        getResources().getDimensionPixelSize(R.dimen.adjacent_pages_display_size_on_current_page) * 2;
    // Worked example: a 20px gap gives 10 here and a 15px adjacent size gives 30, so
    // singleMonthDisplaySize is 20 + 30 = 50. With an 8px month padding, leftPadding and
    // rightPadding are 25 + 10 + 8 = 43 and margin is 10 + 25 = 35.
    int singleMonthDisplaySize = (gapBetweenTwoMonthsPX * 2) + adjacentPageDisplaySize;
    int paddingPX = getResources().getDimensionPixelSize(R.dimen.month_view_padding);
    leftPadding = (singleMonthDisplaySize / 2) + gapBetweenTwoMonthsPX
        + getResources().getDimensionPixelSize(R.dimen.month_view_padding);
    rightPadding = (singleMonthDisplaySize / 2) + gapBetweenTwoMonthsPX
        + getResources().getDimensionPixelSize(R.dimen.month_view_padding);
    int margin = gapBetweenTwoMonthsPX + (singleMonthDisplaySize / 2);


    MonthViewPagerAdapter.Builder monthViewPagerAdapterBuilder = new MonthViewPagerAdapter.Builder(getContext(), params);
    monthViewPagerAdapterBuilder.leftMargin = margin;
    monthViewPagerAdapterBuilder.rightMargin = margin;
    monthViewPagerAdapterBuilder.leftPadding = leftPadding;
    monthViewPagerAdapterBuilder.topPadding = 0;
    monthViewPagerAdapterBuilder.rightPadding = rightPadding;
    monthViewPagerAdapterBuilder.bottomPadding = paddingPX;

    monthViewPagerAdapter = new MonthViewPagerAdapter(monthViewPagerAdapterBuilder, (byte) 0);
    calendarViewPager.setAdapter(monthViewPagerAdapter);
    monthViewPagerAdapter.notifyDataSetChanged();
    // Keeps two months on each side of the current one built, so tag lookups for nearby month
    // pages can find their views.
    calendarViewPager.setOffscreenPageLimit(2);

    // A negative page margin makes pages overlap by singleMonthDisplaySize, so the edges of the
    // neighbouring months show beside the current one.
    calendarViewPager.setPageMargin(-singleMonthDisplaySize);
    calendarViewPager.setCurrentItem(numOfMonth);
    if (showMonthYearInfo) {
      // asian languages use their own title layout

      if (getResources().getBoolean(R.bool.asia_language_state)) {
        calendarTitleLinearLayout = (LinearLayout) rootView.findViewById(R.id.calendar_title_linear_layout_asia);
        rootView.findViewById(R.id.calendar_title_linear_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.calendar_title_linear_layout_asia).setVisibility(View.VISIBLE);
        selectedMonthTextView = (TextView) rootView.findViewById(R.id.selected_month_text_view_asia);
        selectedYearTextView = (TextView) rootView.findViewById(R.id.selected_year_text_view_asia);
      } else {
        // other languages use the default title layout
        calendarTitleLinearLayout = (LinearLayout) rootView.findViewById(R.id.calendar_title_linear_layout);
        rootView.findViewById(R.id.calendar_title_linear_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.calendar_title_linear_layout_asia).setVisibility(View.GONE);
        selectedMonthTextView = (TextView) rootView.findViewById(R.id.selected_month_text_view);
        selectedYearTextView = (TextView) rootView.findViewById(R.id.selected_year_text_view);
      }
      // set title linear layout left margin
      LinearLayout.LayoutParams calendarTitleLayoutParam =
          (LinearLayout.LayoutParams) calendarTitleLinearLayout.getLayoutParams();
      calendarTitleLayoutParam.leftMargin = params.calendarTitleLeftMargin;
      calendarTitleLinearLayout.setLayoutParams(calendarTitleLayoutParam);

      // The title starts on the month of the initial page. Later page changes update it in the
      // page change listener.
      Date date = monthViewPagerAdapter.getPageDate(numOfMonth);
      selectedMonthTextView.setText(formatMonth(date));
      selectedYearTextView.setText(formatYear(date));
    } else {
      // With the title hidden, the default layout is still stored, so later visibility calls have
      // a view to act on.
      calendarTitleLinearLayout = (LinearLayout) rootView.findViewById(R.id.calendar_title_linear_layout);
      calendarTitleLinearLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Requires initPosCalendarView to have run, because before that calendarTitleLinearLayout is
   * null.
   */
  public void setCalendarTitleLinearLayoutVisibility(int visibility) {
    // INVISIBLE is treated as GONE,
    // any other visibility is set as given.
    if (visibility == View.INVISIBLE) {
      calendarTitleLinearLayout.setVisibility(View.GONE);
    } else {
      calendarTitleLinearLayout.setVisibility(visibility);
    }
  }

  /**
   * The tag is built from the year, the zero-based month and the day. A null calendar, or a date
   * whose cell is not attached, does nothing.
   */
  public void setAccessibilityFocus(Calendar calendar) {
    if (calendar != null) {
      View dateView = calendarViewPager
          .findViewWithTag(ViewUtil.buildDateTag(calendar.get(Calendar.YEAR),
              calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
      if (dateView != null) {
        dateView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      }
    }
  }

  /**
   * The year, month and day have to filled prior to showing the calendar
   */
  public void setSelectedDate(Calendar selectedCalendarDate) {
    // Precondition: firstMonthInfo, timeZone, locale and params must already be set.
    int year = selectedCalendarDate.get(Calendar.YEAR);
    int month = selectedCalendarDate.get(Calendar.MONTH);
    int day = selectedCalendarDate.get(Calendar.DAY_OF_MONTH);

    // calculate here the month and day position.
    Calendar presentCalendar = Calendar.getInstance(timeZone, locale);
    presentCalendar.setTime(firstMonthInfo.calendar.getTime());
    // Page index of the selected month, counted from the first month.
    numOfMonth = CalendarUtilities.getTotalNumberOfMonthBetweenTwoCalendar(presentCalendar,
        selectedCalendarDate);
    // Zero-based cell index in the month grid. If getTotalDaysFromPreviousMonth returns 3 for the
    // month, day 10 lands at 3 + 10 - 1 = 12. getSelectedCalendarInfo reverses this.
    int dayPosition = (CalendarUtilities.getTotalDaysFromPreviousMonth(selectedCalendarDate)) + (day) - 1;

    // SetDate Listener null then not update calendar.
    if (params.listener != null && ((params.dayParamsAllDays != null && params.dayParamsAllDays.get(
        new CalendarInfo(selectedCalendarDate)) != null) || params.dayParamsAllDays == null)) {
      calendarSharedPreference.saveSelectedDate(year, month, dayPosition);
      calendarSharedPreference.setPreviousSelectedMonthPosition(numOfMonth);
      calendarSharedPreference.setPreviousSelectedDayPosition(dayPosition);
      params.listener.onDateSelected(selectedCalendarDate);
    } else {
      calendarSharedPreference.clearCalendarSelectedDate();
      numOfMonth = 0;

    }
    // Runs in both branches, so each call builds a new adapter.
    initPosCalendarView();
  }

  /**
   * Returns null when no selection is stored, which is signalled by a year of -1.
   */
  public CalendarInfo getSelectedCalendarInfo() {
    int year = calendarSharedPreference.getCurrentSelectedYear();
    if (year == -1) {
      return null;
    } else {
      int month = calendarSharedPreference.getCurrentSelectedMonth();
      int day = calendarSharedPreference.getCurrentSelectedDayPosition();
      Calendar calendar = Calendar.getInstance(timeZone, locale);
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      int previousTotalDays = CalendarUtilities.getTotalDaysFromPreviousMonth(calendar);
      // Inverse of the position computed in setSelectedDate: position 12 with 3 leading days gives
      // 12 + 1 - 3 = 10.
      int firstDayPosition = (day + 1) - previousTotalDays;
      calendar.set(Calendar.DAY_OF_MONTH, firstDayPosition);
      return new CalendarInfo(calendar);
    }
  }

  /**
   * An animation that controls the height of a view.
   */
  final class HeightResizeAnimation extends Animation {
    private final int currentMonthPosition;
    private final float currentHeight;
    private final float targetHeight;
    private final View view;

    /**
     * Base constructor for the height resize animation
     *
     * @param currentMonthPosition The position of the month page being shown
     * @param resizingView         The view that is being animated. Must not be null
     * @param start                The starting height of the view. Must be greater than or equal to 0
     * @param end                  The ending height of the view. Must be greater than or equal to 0
     */
    HeightResizeAnimation(final int currentMonthPosition, final View resizingView,
        final float start, final float end) {
      this.currentMonthPosition = currentMonthPosition;
      this.view = resizingView;
      this.currentHeight = start;
      this.targetHeight = end;
      setDuration(CALENDAR_HEIGHT_RESIZE_ANIMATION_DURATION);
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
      // Linear step from start to end: going from 300 to 360 at interpolatedTime 0.5 gives 330.
      float newHeight = currentHeight + (targetHeight - currentHeight) * interpolatedTime;
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
      // Adding 0.5 before the cast rounds to the nearest pixel for non-negative heights, so 329.6
      // becomes 330.
      layoutParams.height = (int) (newHeight + 0.5);
      view.requestLayout();

      // Reset the previous selection every time
      int previousSelectedMonthPosition = calendarSharedPreference.getPreviousSelectedMonthPosition();
      int previousSelectedDayPosition = calendarSharedPreference.getPreviousSelectedDayPosition();

      // -1 means no previous selection is stored.
      if (previousSelectedMonthPosition != -1 && previousSelectedDayPosition != -1) {
        View view = calendarViewPager.getRootView();
        RecyclerView previousMonthRecyclerView =
            (RecyclerView) view.findViewWithTag("disney_month_view_recycler" + previousSelectedMonthPosition);
        if (previousMonthRecyclerView != null) {
          TextView previousSelectedDateView =
              (TextView) previousMonthRecyclerView.getChildAt(previousSelectedDayPosition);

          if (previousSelectedDateView != null) {
            DayParams params = monthViewPagerAdapter.getDayParams(previousSelectedMonthPosition,
                previousSelectedDayPosition);
            previousSelectedDateView.setTextAppearance(getContext(), params.nonSelectedFontStyle);
            previousSelectedDateView.setSelected(false);
          }
        }
      }

      // check if the day position view is visible in screen and update the selection
      int currentSelectedDayPosition = calendarSharedPreference.getCurrentSelectedDayPosition();
      RecyclerView currentMonthRecyclerView =
          (RecyclerView) calendarViewPager.getRootView().findViewWithTag("disney_month_view_recycler" + currentMonthPosition);
      Calendar calendar = CalendarUtilities.getCalendarInstance(currentMonthPosition, firstMonthInfo.calendar,
          timeZone, locale);
      int savedSelectedYear = calendarSharedPreference.getCurrentSelectedYear();
      int savedSelectedMonth = calendarSharedPreference.getCurrentSelectedMonth();
      // The stored day is highlighted only when its year and month equal this page's month.
      if (currentMonthRecyclerView != null && (savedSelectedYear == calendar.get(Calendar.YEAR)) &&
          (savedSelectedMonth == calendar.get(Calendar.MONTH))) {
        TextView selectedDayView = (TextView) currentMonthRecyclerView.getChildAt(currentSelectedDayPosition);

        // The isSelected check keeps the style from being set again on every frame.
        if (selectedDayView != null && !selectedDayView.isSelected()) {
          DayParams params = monthViewPagerAdapter.getDayParams(currentMonthPosition,
              currentSelectedDayPosition);
          selectedDayView.setTextAppearance(getContext(), params.selectedFontStyle);
          selectedDayView.setSelected(true);
        }
      }
    }
  }
}
