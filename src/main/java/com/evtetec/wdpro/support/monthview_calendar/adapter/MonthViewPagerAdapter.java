package com.evtetec.wdpro.support.monthview_calendar.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.wdpro.support.monthview_calendar.custom_view.ScrollDisabledGridLayoutManager;
import com.evtetec.wdpro.support.monthview_calendar.model.CalendarModel;
import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarSharedPreference;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarUtilities;
import com.evtetec.wdpro.support.views.RecyclerItemClickListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A ViewPagerAdapter to show a month view for the given number of months that includes previous and next months.
 */
@Deprecated
public final class MonthViewPagerAdapter extends PagerAdapter {

    /**
     * These name the boolean arguments passed to CalendarModel and to the default params.
     */
    private static final boolean IS_DISPLAYED_DAY = true;
    private static final boolean IS_ENABLED_DAY = true;

    private static final int LAYER_LIST_FIRST_ITEM_INDEX = 0;

    private static final int LAYER_LIST_ITEM_TOP_MARGIN = 0;
    private static final int LAYER_LIST_ITEM_BOTTOM_MARGIN = 0;

    // Since we are orienting to show 7 days in a week and maximum of 6 weeks in a month. Hence the equation below
    private static final int MAX_NUMBER_OF_DAYS_IN_ONE_MONTH_INCLUDING_NEXT_PREVIOUS_MONTH = 7 * 6;

    // Ensure that the order of the constant matches the ordering provided by the Calendar API.
    private static final int SUN = 0;
    private static final int MON = 1;
    private static final int TUE = 2;
    private static final int WED = 3;
    private static final int THU = 4;
    private static final int FRI = 5;
    private static final int SAT = 6;

    /**
     * This must equal the number of weekday constants; the header array is sized with it.
     */
    private static final int DAYS_IN_WEEK = 7;

    private final Calendar firstMonthCalendar;
    final TimeZone timeZone;
    final Locale locale;

    final CalendarParams params;

    private final int leftMargin;
    private final int rightMargin;

    private final int leftPadding;
    private final int topPadding;
    private final int rightPadding;
    private final int bottomPadding;

    final Context context;

    private int listSize;

    // the second argument is not used.
    public MonthViewPagerAdapter(final Builder monthViewPagerAdapterBuilder, final byte unused) {
        // The byte only gives this public constructor a signature distinct from the private one
        // that takes just the Builder.
        this(monthViewPagerAdapterBuilder);
    }

    private MonthViewPagerAdapter(final Builder monthViewPagerAdapterBuilder) {
        this.context = monthViewPagerAdapterBuilder.context;
        this.params = monthViewPagerAdapterBuilder.params;

        this.leftMargin = monthViewPagerAdapterBuilder.leftMargin;
        this.rightMargin = monthViewPagerAdapterBuilder.rightMargin;

        this.leftPadding = monthViewPagerAdapterBuilder.leftPadding;
        this.topPadding = monthViewPagerAdapterBuilder.topPadding;
        this.rightPadding = monthViewPagerAdapterBuilder.rightPadding;
        this.bottomPadding = monthViewPagerAdapterBuilder.bottomPadding;

        this.timeZone = params.timeZone;
        this.locale = params.locale;

        this.firstMonthCalendar = params.firstMonth.calendar;

        if(params.endOfCalendarView == null){
            // One page per month, plus one extra page when an end view is supplied.
            listSize = params.numMonths;
        } else {
            //if end of calendar view is there append that view
            listSize = params.numMonths + 1;
        }
    }

    @Override
    public final int getCount() {
        return listSize;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View item;
        // When an end view is configured, it fills the last page, beyond the numMonths month
        // pages.
        if (params.endOfCalendarView != null && position >= listSize-1) {
            item = params.endOfCalendarView;
            // The same end view instance is reused on every instantiation. Since a View can have
            // only one parent, destroyItem must remove it before the pager asks for that page
            // again.
            container.addView(item);
            setBackground(item);
        } else {
            final LinearLayout monthView = (LinearLayout) inflater.inflate(R.layout.cal_month_view, container, false);
            setBackground(monthView);
            // Display the row and the days.
            final String[] dayOfWeekText;
            // Above JELLY_BEAN_MR1, day names are formatted from the pattern in the configured
            // locale. Below it, they come from string array resources.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                dayOfWeekText = getWeekDayArrayBasedOn(params.withWeekNameFormat.format, this.locale);
            } else {
                dayOfWeekText = getWeekDayArrayBasedOn(params.withWeekNameFormat);
            }

            // SUN to SAT index the array in Sunday-first order, so the resource arrays must list
            // Sunday first as well.
            setText(monthView, R.id.calendar_month_day1, dayOfWeekText[SUN]);
            setText(monthView, R.id.calendar_month_day2, dayOfWeekText[MON]);
            setText(monthView, R.id.calendar_month_day3, dayOfWeekText[TUE]);
            setText(monthView, R.id.calendar_month_day4, dayOfWeekText[WED]);
            setText(monthView, R.id.calendar_month_day5, dayOfWeekText[THU]);
            setText(monthView, R.id.calendar_month_day6, dayOfWeekText[FRI]);
            setText(monthView, R.id.calendar_month_day7, dayOfWeekText[SAT]);

            // making an immutable map of all days in a month.
            final ImmutableMap<Integer, CalendarModel> dayModelImmutableMap = getDaysOfMonth(position);

            // adding the recycler view with GridLayoutManager so that it can globally handles every
            // click on the views. Hence it gives more control.
            final RecyclerView monthRecyclerView = (RecyclerView) monthView.findViewById(R.id.calendar_month_recycler_view);
            // The tag is the only link between a page and its day grid; the click handler below
            // rebuilds the same string to find the previously selected page, so both must change
            // together.
            monthRecyclerView.setTag("disney_month_view_recycler" + position);
            // One column per day of the week gives one row per week.
            final ScrollDisabledGridLayoutManager gridLayoutManager = new ScrollDisabledGridLayoutManager(this.context, DAYS_IN_WEEK, GridLayoutManager.VERTICAL, false);

            monthRecyclerView.setHasFixedSize(true);
            monthRecyclerView.setLayoutManager(gridLayoutManager);
            monthRecyclerView.addItemDecoration(new MarginDecoration(this.context));

            // created an custom adapter DayRecyclerViewAdapter which provides UI changes based on the modal used to create
            // the view.
            final DayRecyclerViewAdapter monthRecyclerViewAdapter = new DayRecyclerViewAdapter(this.context, dayModelImmutableMap);
            monthRecyclerView.setAdapter(monthRecyclerViewAdapter);
            monthRecyclerViewAdapter.notifyDataSetChanged();

            // The selection is stored in shared preferences rather than on the page, so it
            // survives pages being destroyed and recreated.
            final CalendarSharedPreference selectedDateSharedPreference = new CalendarSharedPreference(this.context);

            // sending the reference of the view so that we can make UI changes - to make selected and unselected days.
            // sending reference of the position so that we can check the correct month view to make the view unselected
            final int currentMonthPosition = position;
            monthRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public final void onItemClick(final View currentSelectedView, final int numDayInMonth) {
                    // Keys are grid positions. getDaysOfMonth fills them from 0 without gaps, so
                    // any tapped cell index has a model.
                    final CalendarModel calendarModel = dayModelImmutableMap.get(numDayInMonth);
                    final int year = calendarModel.year;
                    final int month = calendarModel.month;
                    final int day = calendarModel.day;

                    // add check whether the date is onclickable or not. and if not clickable discard the click
                    // listener
                    if (calendarModel.isEnabledDay) {
                        final int previousSelectedMonthPosition = selectedDateSharedPreference.getPreviousSelectedMonthPosition();
                        final int previousSelectedDayPosition = selectedDateSharedPreference.getPreviousSelectedDayPosition();

                        // -1 in either stored position means no day has been selected yet, so
                        // there is nothing to unselect.
                        if (previousSelectedMonthPosition != -1 && previousSelectedDayPosition != -1) {
                            // Only pages currently attached to the pager can be found. If the page
                            // holding the previous selection has been destroyed, this returns null
                            // and only the new day is styled as selected.
                            final RecyclerView recyclerView = (RecyclerView) container.findViewWithTag("disney_month_view_recycler" + previousSelectedMonthPosition);
                            if (recyclerView != null) {
                                // The saved day position is a grid index from 0 to 41, and here it
                                // is used directly as the child index within that page's grid.
                                final TextView previousDayView = (TextView) recyclerView.getChildAt(previousSelectedDayPosition);
                                if (previousDayView != null) {
                                    // getting previously selected day params to decide the styling params.
                                    final DayParams dayParams = getDayParams(previousSelectedMonthPosition, previousSelectedDayPosition);
                                    // The previous day's style is recomputed from its month and
                                    // grid position, because its CalendarModel belongs to another
                                    // page's map.
                                    previousDayView.setTextAppearance(context, dayParams.nonSelectedFontStyle);
                                    previousDayView.setSelected(false);
                                }
                            }
                        }

                        final TextView textView = (TextView) currentSelectedView;
                        textView.setTextAppearance(context, calendarModel.dayParams.selectedFontStyle);
                        textView.setSelected(true);

                        // capturing selected day in shared preference.
                        selectedDateSharedPreference.setPreviousSelectedMonthPosition(currentMonthPosition);
                        selectedDateSharedPreference.setPreviousSelectedDayPosition(numDayInMonth);
                        // The grid position is stored, not calendarModel.day.
                        selectedDateSharedPreference.saveSelectedDate(year, month, numDayInMonth);

                        // informing the listener with the user selected calendar, this calendar should be used by the implementer to
                        // query the api for correct info.
                        if (params.listener != null) {
                            final Calendar calendar = Calendar.getInstance(timeZone, locale);
                            // month comes from Calendar.MONTH, so it is zero-based and can be
                            // passed to set unchanged.
                            calendar.set(year, month, day);

                            // resetting the time fields so that only the date is reported.
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            params.listener.onDateSelected(calendar);
                        }
                    }
                }
            }, context.getResources().getInteger(R.integer.minimum_interval_between_clicks)));
            container.addView(monthView);
            item = monthView;
        }
        return item;
    }

    /**
     * This chooses between three string arrays. Any format other than SINGLE_CHARACTER or
     * FULL_LENGTH uses the mid-length names.
     */
    private String[] getWeekDayArrayBasedOn(final CalendarParams.DayOfWeekFormat dayOfWeekFormat) {
        // fallback for older platforms: the day names are taken from the string array resources.
        final String[] dayOfWeekText;
        final int dayOfWeekArrayRes;
        switch (dayOfWeekFormat) {
            case SINGLE_CHARACTER:
                dayOfWeekArrayRes = R.array.single_day_of_week;
                break;
            case FULL_LENGTH:
                dayOfWeekArrayRes = R.array.full_day_of_week;
                break;
            default:
                dayOfWeekArrayRes = R.array.mid_day_of_week;
                break;
        }
        dayOfWeekText = this.context.getResources().getStringArray(dayOfWeekArrayRes);
        return dayOfWeekText;
    }

    private String[] getWeekDayArrayBasedOn(final String simpleDateFormatPattern, final Locale locale) {
        final String[] dayOfWeekText;
        // getting the days of the week (SUN - SAT) by the 'simpleDateFormatPattern' supplied by the
        // implementer and the 'locale' supplied by the implementer.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(simpleDateFormatPattern, locale);

        // following the guidelines of SimpleDateFormat, making sure the implementer by default gets the date format
        // as per the locale.
        dateFormat.setTimeZone(timeZone);
        dayOfWeekText = new String[DAYS_IN_WEEK];

        // getting calendar instance -
        final Calendar calendar = Calendar.getInstance();
        dayOfWeekText[SUN] = getFormattedDayOfWeek(calendar, Calendar.SUNDAY, dateFormat);
        dayOfWeekText[MON] = getFormattedDayOfWeek(calendar, Calendar.MONDAY, dateFormat);
        dayOfWeekText[TUE] = getFormattedDayOfWeek(calendar, Calendar.TUESDAY, dateFormat);
        dayOfWeekText[WED] = getFormattedDayOfWeek(calendar, Calendar.WEDNESDAY, dateFormat);
        dayOfWeekText[THU] = getFormattedDayOfWeek(calendar, Calendar.THURSDAY, dateFormat);
        dayOfWeekText[FRI] = getFormattedDayOfWeek(calendar, Calendar.FRIDAY, dateFormat);
        dayOfWeekText[SAT] = getFormattedDayOfWeek(calendar, Calendar.SATURDAY, dateFormat);
        return dayOfWeekText;
    }

    private static String getFormattedDayOfWeek(final Calendar calendar, final int dayOfWeek, final DateFormat dateFormat) {
        // Setting DAY_OF_WEEK moves the calendar within its current week, so only the weekday name
        // in the formatted text matters.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return dateFormat.format(calendar.getTime());
    }

    private static void setText(final LinearLayout monthView, final int day, final String daysOfWeek) {
        final TextView dayTV = (TextView) monthView.findViewById(day);
        dayTV.setText(daysOfWeek);
    }

    /**
     * Removes an off-screen page.
     *
     * @param container: the View pager that is added to hold the UI items.
     * @param position:  the position of the off-screen page
     * @param object:    the object which is responsible for adding the off-screen page to the adapter.
     */
    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        // This removes both month pages and the end view. Each month page is rebuilt from scratch
        // on its next instantiation.
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the
        // match.
        return view == object;
    }

    // setting page title as month name and year.
    @Override
    public final CharSequence getPageTitle(final int monthPosition) {
        // getting the date to decide what will be the title of the page.
        final Calendar selectedCalendar = CalendarUtilities.getCalendarInstance(monthPosition, firstMonthCalendar, timeZone, locale);

        // Calendar.MONTH is zero-based, which matches the index of getMonths, where 0 is January.
        final String[] months = new DateFormatSymbols(locale).getMonths();
        final String month = months[selectedCalendar.get(Calendar.MONTH)];

        final int year = selectedCalendar.get(Calendar.YEAR);

        // The title string takes the month name first and the year second.
        return context.getString(R.string.calendar_page_title, month, year);
    }

    public final Date getPageDate(final int monthPosition) {
        final Calendar selectedCalendar = CalendarUtilities.getCalendarInstance(monthPosition, firstMonthCalendar, timeZone, locale);
        return selectedCalendar.getTime();
    }

    // getting params of an individual date cell.
    public final DayParams getDayParams(final int monthPosition, final int dayIndex) {
        final Calendar tempCalendar = CalendarUtilities.getCalendarInstance(monthPosition, firstMonthCalendar, timeZone, locale);
        final int totalDaysFromPreviousMonth = CalendarUtilities.getTotalDaysFromPreviousMonth(tempCalendar);

        // converting the grid position into the day of the month.
        tempCalendar.set(Calendar.DAY_OF_MONTH, dayIndex - totalDaysFromPreviousMonth + 1);

        DayParams dayParams = null;
        if (params.dayParamsAllDays != null) {
            // Params are looked up by a CalendarInfo built from the whole date. Dates without an
            // entry fall back to the enabled default style.
            dayParams = params.dayParamsAllDays.get(new CalendarInfo(tempCalendar));
        }
        if (dayParams == null) {
            dayParams = getDefaultDayParams(IS_ENABLED_DAY);
        }
        return dayParams;
    }

    /**
     * This method returns {@link ImmutableMap} of the days of month with various attributes.
     * The keys in the {@link ImmutableMap} represents the position of the day in the month.
     * For instance if you want to query the details of the day position 17 it
     * will be the call {@link ImmutableMap#get(Object)} with key = 17 as an {@link Integer} parameter.
     *
     * @param monthPosition position of the month in the pager
     * @return map of the grid position to the model of the day shown there
     */
    private ImmutableMap<Integer, CalendarModel> getDaysOfMonth(final int monthPosition) {
        // constantly changing the mutate calendar to - get the correct month and set the correct attributes.
        // it used by the loops to manupulate its params, hence its mutate.
        final Calendar mutatedCalendarForCurrentMonth = CalendarUtilities.getCalendarInstance(monthPosition, firstMonthCalendar, timeZone, locale);
        /**
         * Representation of the map
         * 0  -
         * 1  -
         * 2  -
         * ...
         * 35 - let's say 30
         * 36 - 1
         * 37 - 2
         * ...
         * 41 -  5
         */
        int positionOfDaysOfMonth = 0;

        // immutable map representation, the 'dayPosition' will be the key and the CalendarModel object will be the
        // value.
        final ImmutableMap.Builder<Integer, CalendarModel> daysImmutableMap = new ImmutableMap.Builder<>();

        // getting the maximum day in the current month to run loop in a perfect way.
        final int currentMonthMaxDay = mutatedCalendarForCurrentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

        // chaining if-else condition to get the day of the month.
        // we go to this state, if the build is being built for the first month and the first Month Calendar
        // month should be same as the built 'firstMonth' month.
        // eg: if first month is march, then when the implementer is swiping to the very first month then
        // he should not see any dates prior to the first month date - but the day of the first month, search for
        // the condition if you want to have a clarity of the previous line.
        final int iterationStartDate;
        // The start day is taken from the first month's calendar only for the first page and only
        // when position 0 maps to the same month as firstMonthCalendar. Every other page starts at
        // day 1.
        if (monthPosition == 0 && firstMonthCalendar.get(Calendar.MONTH) == CalendarUtilities.getCalendarInstance(0, firstMonthCalendar, timeZone, locale).get(Calendar.MONTH)) {
            // mutatedCalendarForCurrentMonth stays on this day, not on day 1. The per-day loop at
            // 461 then steps it forward in lockstep with date, starting from this day.
            iterationStartDate = mutatedCalendarForCurrentMonth.get(Calendar.DAY_OF_MONTH);
        } else {
            // starting from the first day of the month.
            mutatedCalendarForCurrentMonth.set(Calendar.DAY_OF_MONTH, 1);
            iterationStartDate = mutatedCalendarForCurrentMonth.get(Calendar.DAY_OF_MONTH);
        }

        // getting count of previous month days that need to show it here in this month.
        // especially in case if there is a need to have days from previous month that needed to
        // be shown in the current month.
        final int totalDaysFromPreviousMonth = CalendarUtilities.getTotalDaysFromPreviousMonth(mutatedCalendarForCurrentMonth);

        // getting the total number of the days from the nth month.
        // NOTE: currentMonthPosition - 1 to get the previous month date.
        final Calendar calendar = CalendarUtilities.getCalendarInstance(monthPosition - 1, firstMonthCalendar, timeZone, locale);
        final int maxDayOfPreviousMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // getting year and month to attach it to the CalendarModel to be created.
        final int yearOfPreviousMonthInCurrentMonth = calendar.get(Calendar.YEAR);
        final int monthOfPreviousMonthInCurrentMonth = calendar.get(Calendar.MONTH);

        // wrapping the value in 2 lines to keep the code standard, this line gets the first date from which we need to
        // display from the max days of the previous month.
        final int startDayOfPreviousMonthInCurrentMonth = maxDayOfPreviousMonth - totalDaysFromPreviousMonth + 1;
        // adding the previous month days.
        // total iteration is the count of the days to be displayed from the previous month.
        for (int iterator = 1, day = startDayOfPreviousMonthInCurrentMonth; iterator <= totalDaysFromPreviousMonth; day++, iterator++) {
            // creating calendar model of the previous month days - only those
            // days which are required to be displayed in the current month.

            // 'isDayDisplayed' will show the days from the previous month.
            // 'isEnabled' is 'false' so that the days displayed from previous month are not clickable.
            // hence using the value from parameter for 'isDayDisplayed' and 'false' for 'isEnabledDay'
            final CalendarModel calendarModel = new CalendarModel(
                    yearOfPreviousMonthInCurrentMonth,
                    monthOfPreviousMonthInCurrentMonth,
                    day,
                    params.isDayDisplayFromPreviousMonth,
                    false,
                    getDefaultDayParams(false),
                    params.accessibilityListener.onDateDescription(null, null)
            );
            // add the values to the map, note that 'positionOfDaysOfMonth' is increased with each iteration.
            daysImmutableMap.put(positionOfDaysOfMonth++, calendarModel);
        }

        // getting the day, month, year, for each day in a month
        final int yearOfMonth = mutatedCalendarForCurrentMonth.get(Calendar.YEAR);
        final int monthOfCurrentMonth = mutatedCalendarForCurrentMonth.get(Calendar.MONTH);

        // having an separate calendar object to hold the days of the current month before the start day.
        // to avoid code complications resulting from wrongly altering same Calendar object to manoeuver month days.
        final Calendar dayCalendar = CalendarUtilities.getCalendarInstance(monthPosition, firstMonthCalendar, timeZone, locale);
        dayCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // iterating from 1 to the day from where nth month start, these days are treated as past days.
        for (int date = 1; date < iterationStartDate; date++) {
            // add the values to the map, note that 'positionOfDaysOfMonth' is increased with each iteration.
            daysImmutableMap.put(positionOfDaysOfMonth++, getCalendarModelForDayParams(dayCalendar, yearOfMonth, monthOfCurrentMonth, date, true));
            // dayCalendar must stay on the same day as date, because getCalendarModelForDayParams
            // looks up the per-day params with it.
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // adding each day from the start day to the end of the month.
        // note that isDayDisplayed is always TRUE - because it is the actual day that needs to be displayed in the calendar.
        if (params.dayParamsAllDays == null) {
            // Without per-day params, every day from the start day to the month end uses the
            // enabled default style. The click state depends only on whether a listener is set.
            for (int date = iterationStartDate; date <= currentMonthMaxDay; date++) {
                final DayParams defaultDayParams = getDefaultDayParams(true);

                final boolean isEnabledDay;
                final CalendarModel calendarModel;

                // only if the listener != null, the date will be clickable and enabled.
                if (params.listener != null) {
                    isEnabledDay = IS_ENABLED_DAY;
                    calendarModel = new CalendarModel(yearOfMonth, monthOfCurrentMonth, date, IS_DISPLAYED_DAY, isEnabledDay, defaultDayParams, params.accessibilityListener.onDateDescription(null, null));
                } else {
                    isEnabledDay = false;
                    calendarModel = new CalendarModel(yearOfMonth, monthOfCurrentMonth, date, IS_DISPLAYED_DAY, isEnabledDay, defaultDayParams, params.accessibilityListener.onDateDescription(null, null));
                }
                // add the values to the map, note that 'positionOfDaysOfMonth' is increased with each iteration.
                daysImmutableMap.put(positionOfDaysOfMonth++, calendarModel);
            }
        } else {
            for (int date = iterationStartDate; date <= currentMonthMaxDay; date++) {
                // if the implementer needs to show dates based on the speciality of that date, using this option.

                // here the date is generated and compared with the current date in the implementer's time zone and locale.
                final Calendar currentCalendar = Calendar.getInstance(timeZone, locale);
                final Calendar daysOfCurrentMonthCalendar = Calendar.getInstance(timeZone, locale);
                daysOfCurrentMonthCalendar.set(yearOfMonth, monthOfCurrentMonth, date);

                // daysOfCurrentMonthCalendar is created after currentCalendar and keeps its time
                // of day. For today's date, its time is the same as or later than now, so today
                // normally counts as not past.
                final boolean isDateBefore = daysOfCurrentMonthCalendar.before(currentCalendar);

                // add the values to the map, note that 'positionOfDaysOfMonth' is increased with each iteration.
                daysImmutableMap.put(positionOfDaysOfMonth++, getCalendarModelForDayParams(mutatedCalendarForCurrentMonth, yearOfMonth, monthOfCurrentMonth, date,
                        isDateBefore)
                );
                // moving the calendar to the next day for the next iteration.
                mutatedCalendarForCurrentMonth.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // adding the days for next month.
        final Calendar nextMonthCalendar = CalendarUtilities.getCalendarInstance(monthPosition + 1, firstMonthCalendar, timeZone, locale);
        // getting year and month to attach it to the CalendarModel to be created.
        final int yearOfNextMonthInCurrentMonth = nextMonthCalendar.get(Calendar.YEAR);
        final int monthOfNextMonthInCurrentMonth = nextMonthCalendar.get(Calendar.MONTH);


        // this line gets the count of the days from the next month which are needed to fill the 42 cells.
        final int totalNumberOfDaysInCurrentMonthFromNextMonth =
                MAX_NUMBER_OF_DAYS_IN_ONE_MONTH_INCLUDING_NEXT_PREVIOUS_MONTH -
                        (totalDaysFromPreviousMonth + currentMonthMaxDay);

        // adding the next month days.
        for (int iterator = 1, day = 1; iterator <= totalNumberOfDaysInCurrentMonthFromNextMonth; day++, iterator++) {
            // creating calendar model of a day, only those days that needs to be displayed in the month view.
            // NOTE: THESE REPRESENTS THOSE DAYS WHICH NEEDS TO BE DISPLAYED, BUT IS IT IS ONLY VISUAL.
            final CalendarModel calendarModel = new CalendarModel(
                    yearOfNextMonthInCurrentMonth,
                    monthOfNextMonthInCurrentMonth,
                    day,
                    params.isDayDisplayFromNextMonth,
                    false,
                    getDefaultDayParams(false),
                    params.accessibilityListener.onDateDescription(null, null)
            );
            // Trailing cells from the next month are always disabled. Whether they are drawn
            // depends on isDayDisplayFromNextMonth.
            daysImmutableMap.put(positionOfDaysOfMonth++, calendarModel);
        }
        return daysImmutableMap.build();
    }



    private CalendarModel getCalendarModelForDayParams(Calendar calendar, int yearOfMonth, int monthOfCurrentMonth, int dayOfMonth, boolean isDateBefore) {
        DayParams dayParam;
        CalendarModel calendarModel;

        //get the dayParams
        dayParam = params.dayParamsAllDays != null ? params.dayParamsAllDays.get(new CalendarInfo(calendar)) : null;
        // Per-day params are used only for a date that has an entry and is either not past or
        // allowed through by showSelectablePastDatesInMonthView. Everything else is disabled with
        // default styling.
        if (dayParam != null && (!isDateBefore || params.showSelectablePastDatesInMonthView)) {

            //make the selectable only if listener isn't null
            if (params.listener != null) {
                boolean isEnabledDate = dayParam.enabled;
                //change the dayParam
                if (!isEnabledDate) {
                    // A date marked not enabled keeps its selector and selected style but gets the
                    // light non-selected style.
                    dayParam = new DayParams(dayParam.selector, R.style.Avenir_Roman_B2_L, dayParam.selectedFontStyle, false);
                }

                // The enabled state comes from the per-day params, so a listed date can still be
                // shown but not clickable.
                calendarModel = new CalendarModel(yearOfMonth, monthOfCurrentMonth, dayOfMonth, true, isEnabledDate, dayParam, params.accessibilityListener.onDateDescription(null, null));
            } else {
                //if listener is null make the date not in enabled state
                calendarModel = new CalendarModel(yearOfMonth, monthOfCurrentMonth, dayOfMonth, true, false, dayParam, params.accessibilityListener.onDateDescription(null, null));
            }

        } else {
            //no params for this date or it is a past date that is not shown as selectable, hence disable the date
            calendarModel = new CalendarModel(yearOfMonth, monthOfCurrentMonth, dayOfMonth, true, false, getDefaultDayParams(false), params.accessibilityListener.onDateDescription(null, null));
        }
        return calendarModel;
    }

    // Get default values for styling.
    private static DayParams getDefaultDayParams(final boolean isEnabledDay) {
        final DayParams dayParams;
        // Only the enabled default has a selected style. The disabled default passes 0 because
        // such days never reach the selection code.
        if (isEnabledDay) {
            dayParams = new DayParams(
                    -1,
                    R.style.Avenir_Roman_B2_D,
                    R.style.Avenir_Heavy_B1_D,
                    isEnabledDay
            );
            return dayParams;
        }
        dayParams = new DayParams(
                -1,
                R.style.Avenir_Roman_B2_L,
                0,
                isEnabledDay
        );
        return dayParams;
    }

    private void setBackground(View view) {
        // applying the horizontal margins as insets of the first layer of the border drawable.

        // getting library project's IDs in a safe way.
        final LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this.context, R.drawable.cal_calendar_border);

        Preconditions.checkNotNull(layerDrawable, "layerDrawable==null");

        // Only the horizontal insets of the first border layer are set. The top and bottom stay at
        // 0.
        layerDrawable.setLayerInset(LAYER_LIST_FIRST_ITEM_INDEX, leftMargin, LAYER_LIST_ITEM_TOP_MARGIN, rightMargin, LAYER_LIST_ITEM_BOTTOM_MARGIN);

        // checking for android OS to apply deprecated APIs or the latest one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(layerDrawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(layerDrawable);
        }
        // Setting a background can replace the view's padding with the drawable's own padding, so
        // the builder's padding is applied afterwards.
        view.setPadding(this.leftPadding, this.topPadding, this.rightPadding, this.bottomPadding);
    }


    /**
     * The builder to build the MonthViewPagerAdapter.
     * It creates an calendar (month) structured as MONTH's 42 dates rather than a normal calendar with month length.
     */
    public static final class Builder {

        final Context context;
        final CalendarParams params;

        public int leftMargin;
        public int rightMargin;

        public int leftPadding;
        public int topPadding;
        public int rightPadding;
        public int bottomPadding;

        /**
         * @param context: Context of the implementing activity / fragment.
         * @param params:  Parameters that are needed by the MonthViewPagerAdapter to hold or to process the pass on data.
         */
        public Builder(final Context context, final CalendarParams params) {
            this.context = context;
            this.params = params;
        }

    }

    final class MarginDecoration extends RecyclerView.ItemDecoration {
        private final int margin;

        public MarginDecoration(Context context) {
            margin = context.getResources().getDimensionPixelSize(R.dimen.gap_between_days);
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each cell gets half the gap on every side, so two neighbouring cells are a full gap
            // apart and the outer edges get half a gap.
            outRect.set(margin / 2, margin / 2, margin / 2, margin / 2);
        }
    }
}
