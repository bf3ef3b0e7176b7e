package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.anim.ResizeHeightAnimation;
import com.evtetec.wdpro.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Wrapper for the {@link CustomCalendarCell} to support Month View
 */
@Deprecated
public class MagicCalendar extends LinearLayout implements Animation.AnimationListener,
        MonthViewCalendar.CalendarScrollPageListener {
    private final int TRANSITION_TIME = 250;
    private RecyclerView container;
    private CalendarAdapter calendar;
    private LinearLayoutManager layoutManager;
    private static String DAY_OF_WEEK_FORMAT;
    // Default days count
    private int days = 40;
    private View containerLayout;
    private OnSelectionListener selectionListener;
    private Date tomorrowDate;
    private Time time;
    private static final int NUM_MONTHS = 6;
    private static final int MARGIN_LEFT = 0;
    private MonthViewCalendar customCalendarPicker;
    private View dateMonthDivider;
    private View imgCalendar;
    private TextView txtSelectADate;
    private boolean scrollOnSelect = true;
    private boolean calendarViewShowed = true;
    private boolean initAnimation = false;
    private ResizeHeightAnimation resizeAnimation;
    private boolean monthViewVisibility;
    private int leftTitleMarginInMonthView;
    private boolean allowSelectablePastDatesInMonthView;
    private DateStyle selectedDateStyle;
    private DateStyle notSelectedDateStyle;
    private boolean searchMode;
    private boolean showMonthYearInMontView;
    private TimeZone timeZone;

    /**
     * Interface defining the callback for clients that want to receive notifications of date selection.
     * 
     */
    public static interface OnSelectionListener {
        void onSelect(Date date);

        /**
         * Called when the user toggles between the carousel and the month view.
         */
        void onCalendarStateChange(MagicCalendarState state);
    }

    /**
     * Enumeration defining the states of the calendar
     */
    public static enum MagicCalendarState {
        Carousel, MonthView;
    }

    /**
     * Enumeration defining the date styles
     */
    public static enum DateStyle {
        NORMAL(R.style.Avenir_Roman_B2_W, R.style.Avenir_Roman_B2_B), BOLD(R.style.Avenir_Heavy_B1_W_Bold,
                R.style.Avenir_Heavy_B1_B_Bold);

        int selectedStyle;
        int notSelectedStyle;

        private DateStyle(int selectedStyle, int notSelectedStyle) {
            this.selectedStyle = selectedStyle;
            this.notSelectedStyle = notSelectedStyle;
        }
    }

    /**
     * Without attributes, init runs with the attribute-driven fields at their defaults: the month
     * view toggle is hidden, the styles are BOLD and the device time zone is used.
     */
    public MagicCalendar(Context context) {
        super(context);
        getAttributes(context, null);
        init();
    }

    public MagicCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttributes(context, attrs);
        // In the layout editor the inflation and wiring are skipped.
        if (!isInEditMode()) {
            init();
        }
    }

    public MagicCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttributes(context, attrs);
        init();
    }

    /**
     * Gets the attributes related to the calendar
     * 
     * @param context
     * @param attrs
     */
    private void getAttributes(final Context context, final AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MagicCalendar, 0, 0);
        monthViewVisibility = a.getBoolean(R.styleable.MagicCalendar_month_view_visible, false);
        searchMode = a.getBoolean(R.styleable.MagicCalendar_search_mode, false);
        showMonthYearInMontView = a.getBoolean(R.styleable.MagicCalendar_month_year_in_monthview, true);
        leftTitleMarginInMonthView =  (int) a.getDimension(R.styleable.MagicCalendar_left_title_margin_in_monthview, MARGIN_LEFT);

        // The attribute value is used as an index into DateStyle.values(), so it must be 0
        // (NORMAL) or 1 (BOLD). Leaving it unset gives BOLD.
        selectedDateStyle =
                DateStyle.values()[a.getInt(R.styleable.MagicCalendar_selectedDateStyle, DateStyle.BOLD.ordinal())];
        notSelectedDateStyle =
                DateStyle.values()[a.getInt(R.styleable.MagicCalendar_notSelectedDateStlye, DateStyle.BOLD.ordinal())];
        allowSelectablePastDatesInMonthView =
                a.getBoolean(R.styleable.MagicCalendar_allow_selectable_past_dates_in_monthview, false);
        // If there is no timezone attribute, the device default is used. Every Time, Calendar and
        // formatter in this widget is built with this zone.
        String timezone = a.getString(R.styleable.MagicCalendar_timezone);
        if (timezone != null) {
            timeZone = TimeZone.getTimeZone(timezone);
        } else {
            timeZone = TimeZone.getDefault();
        }
    }

    /**
     * Inits the calendar widget
     */
    private void init() {
        time = new Time(timeZone);
        DAY_OF_WEEK_FORMAT = getResources().getString(R.string.magic_calendar_day_format);
        // Tomorrow is computed once, here, in the widget's time zone. The scroll listener compares
        // against it.
        tomorrowDate = time.addToDate(new Date(), Calendar.DATE, 1);

        setOrientation(LinearLayout.VERTICAL);
        ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.custom_calendar, this);
        container =  findViewById(R.id.calendar_dates);
        containerLayout = findViewById(R.id.lyt_container);
        customCalendarPicker =  findViewById(R.id.calendar_picker);
        txtSelectADate = findViewById(R.id.txt_select_a_date);
        dateMonthDivider = findViewById(R.id.divider);
        imgCalendar = findViewById(R.id.img_toggle_calendar);
        if (monthViewVisibility) {
            setMonthViewVisibility(View.VISIBLE);
        } else {
            setMonthViewVisibility(View.GONE);
        }
        // Animates the container from the carousel height to the month picker height. The reverse
        // animation in the toggle listener reuses startHeight to return.
        resizeAnimation = new ResizeHeightAnimation(containerLayout, container.getLayoutParams().height,
                customCalendarPicker.getLayoutParams().height);
        resizeAnimation.setDuration(TRANSITION_TIME);

        final Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(TRANSITION_TIME);
        final Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(TRANSITION_TIME);

        imgCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs after a short delay: the toggle state below is read before onAnimationStart
                // flips it.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setAnimationListener(MagicCalendar.this);

                Date selectedDate = null;
                // With nothing selected, opening the month view labels it with the first date of
                // the adapter.
                if (calendar.getSelectedDate() == null) {
                    if (calendarViewShowed) {
                        setMonthText(calendar.getElement(0).date);
                    }
                } else {
                    selectedDate = calendar.getSelectedDate();
                }
                if (calendarViewShowed) {
                    if (selectedDate != null) {
                        Calendar calendarSelectedDate = Calendar.getInstance(timeZone);
                        calendarSelectedDate.setTime(selectedDate);
                        customCalendarPicker.setSelectedDate(calendarSelectedDate);
                    }
                    // Switches to WRAP_CONTENT before the resize, so the layout can grow to the
                    // picker's height.
                    containerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    animationSet.addAnimation(resizeAnimation);
                    container.startAnimation(fadeOut);
                    customCalendarPicker.startAnimation(fadeIn);
                    dateMonthDivider.setVisibility(View.GONE);
                    MagicCalendarState currentState = MagicCalendarState.MonthView;
                    notifyCalendarStateChange(currentState);
                } else {
                    if (selectedDate != null) {
                        setSelectedDate(selectedDate);
                    }
                    // Built on every toggle back to the carousel. It shrinks the container to the
                    // carousel's original height.
                    ResizeHeightAnimation resizeNoMonthHeightAnimation = new ResizeHeightAnimation(containerLayout,
                            resizeAnimation.startHeight);
                    resizeNoMonthHeightAnimation.setDuration(TRANSITION_TIME);
                    animationSet.addAnimation(resizeNoMonthHeightAnimation);
                    container.startAnimation(fadeIn);
                    customCalendarPicker.startAnimation(fadeOut);
                    dateMonthDivider.setVisibility(View.VISIBLE);
                    MagicCalendarState currentState = MagicCalendarState.Carousel;
                    notifyCalendarStateChange(currentState);

                }
                containerLayout.startAnimation(animationSet);
            }
        });

    }

    /**
     * Get period dummy data set with selected and not selected date style
     * 
     * @return Map of CalendarInfo, DayParams for specific selected calendar params
     */
    public Map<CalendarInfo, DayParams> getPeriodDummyDataSet() {
        Map<CalendarInfo, DayParams> dayParamsMap = new HashMap<>();
        // Each attribute supplies only its own half. The non-selected look comes from
        // notSelectedDateStyle and the selected look from selectedDateStyle.
        int nonSelectedFontStyleOfDay = notSelectedDateStyle.notSelectedStyle;
        int selectedFontStyleOfDay = selectedDateStyle.selectedStyle;
        Calendar calendar = Calendar.getInstance(timeZone);
        for (int i = 0; i < days; i++) {
            DayParams dayParams =
                    new DayParams(R.drawable.magic_calendar_day_selector, nonSelectedFontStyleOfDay,
                            selectedFontStyleOfDay, this.calendar.getElement(i).enabled);
            calendar.setTime(this.calendar.datesList.get(i).date);
            // Each key gets its own clone, because the same Calendar instance is reset on every
            // pass. Without the clone, every CalendarInfo would share one mutable date.
            Calendar copyCalendar = (Calendar) calendar.clone();
            CalendarInfo cal = new CalendarInfo(copyCalendar);
            dayParamsMap.put(cal, dayParams);
        }
        return dayParamsMap;
    }

    /**
     * Sets the adapter holding the calendar dates and configures the month view from it.
     * 
     * @param calendarAdapter The adapter with the dates to be shown
     */
    public void setAdapter(CalendarAdapter calendarAdapter) {

        // Detaches the previous adapter, so its cell clicks stop driving this widget's
        // selectionChange.
        if (calendar != null) {
            calendar.selectionListener = null;
        }
        // days must be set and calendar assigned before getPeriodDummyDataSet runs. That method
        // loops over days and reads entries from this.calendar.
        days = calendarAdapter.getItemCount();
        calendar = calendarAdapter;

        Map<CalendarInfo, DayParams> closedDateSet = getPeriodDummyDataSet();
        CalendarParams.Builder builder = new CalendarParams.Builder();
        builder.dayParamsAllDays = closedDateSet;
        builder.withWeekNameFormat = CalendarParams.DayOfWeekFormat.MED_LENGTH;
        builder.numMonths = NUM_MONTHS;
        builder.showMonthYearInfo = showMonthYearInMontView;
        builder.timeZone = timeZone;
        builder.allowSelectablePastDatesInMonthView = allowSelectablePastDatesInMonthView;
        builder.calendarTitleLeftMargin = leftTitleMarginInMonthView;
        builder.listener = (new MonthViewCalendar.CalendarListener() {
            @Override
            public void onDateSelected(Calendar date) {
                selectionChange(date.getTime());
            }
        });
        customCalendarPicker.createCalendarView(builder.build());
        customCalendarPicker.setPageCalendarlistener(this);

        // Carousel selections are forwarded only while the carousel is the visible view. Month
        // view picks arrive through the CalendarListener above.
        calendar.selectionListener = new MagicCalendar.OnSelectionListener() {
            @Override
            public void onSelect(Date date) {
                if (calendarViewShowed) {
                    selectionChange();
                }
            }

            @Override
            public void onCalendarStateChange(MagicCalendarState state) {
                // The adapter only reports selections; state changes come from the toggle.
            }
        };
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        container.setLayoutManager(layoutManager);
        container.setAdapter(calendar);
        container.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs only when scrolling settles, so the label does not change on every
                    // frame.
                    int selectedReference = calendar.getSelectedDateIndex();
                    // A selection scrolled out of view counts as none (-1). The month label then
                    // follows what is on screen, not the off-screen selection.
                    selectedReference =
                            (selectedReference < layoutManager.findFirstVisibleItemPosition()
                                    || selectedReference > layoutManager.findLastVisibleItemPosition()) ? -1
                                    : selectedReference;
                    // Uses the selected index if it is on screen. Otherwise it uses the child at
                    // half the visible span. The quotient is an int, so first 10 and last 15 give
                    // 5 / 2 = 2, the third attached child.
                    int firstVisibleItemPosition =
                            selectedReference >= 0 ? selectedReference : recyclerView
                                    .getChildAdapterPosition(recyclerView.getChildAt((int) Math.ceil((layoutManager
                                            .findLastVisibleItemPosition() - layoutManager
                                            .findFirstVisibleItemPosition()) / 2)));
                    if (firstVisibleItemPosition >= 0) {
                        // Leaves the label alone when the selection is tomorrow or the month view
                        // is showing.
                        if (!time.isSameDay(getSelectedDate(), tomorrowDate) && calendarViewShowed) {
                            DateInfo dateInfo = calendar.getElement(firstVisibleItemPosition);
                            setMonthText(dateInfo.date);
                        }
                    }
                }
            }
        });
        // Requires a non-empty adapter. The label starts at the first date.
        DateInfo dateInfo = calendarAdapter.getElement(0);
        setMonthText(dateInfo.date);
    }

   /**
     * Sets whether or not to show the calendar picker button
     * 
     * @param visibility View.GONE, View.INVISIBLE or or View.VISIBLE
     */
    private void setMonthViewVisibility(int visibility) {
        imgCalendar.setVisibility(visibility);
    }


    /**
     * Sets the text to the date label
     * 
     * @param date
     */
    protected void setMonthText(Date date) {
        TextView todayDate =  findViewById(R.id.selected_date_month);
        String monthText = formatDate(date, R.string.month_date_format);
        // Upper-cases only the first character of the formatted month. This needs at least one
        // character.
        monthText = monthText.substring(0, 1).toUpperCase() + monthText.substring(1);
        String yearText = formatDate(date, R.string.year_date_format);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) todayDate.getLayoutParams();
        // Outside search mode the prompt is hidden and the label is pinned left. In search mode
        // the prompt shows, and the label moves right only when the month view toggle is hidden.
        if (!searchMode || date == null) {
            txtSelectADate.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            txtSelectADate.setVisibility(View.VISIBLE);
            if (!monthViewVisibility) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
        todayDate.setLayoutParams(params);
        todayDate.setText(Html.fromHtml(String
                .format(getResources().getString(R.string.month_date), monthText, yearText)));
    }

    /**
     * Formats a date using using a string resource
     * 
     * @param date
     * @param stringResourceID
     * @return
     */
    private String formatDate(Date date, int stringResourceID) {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(getResources().getString(stringResourceID));
        simpleDateFormat.setTimeZone(timeZone);
        return simpleDateFormat.format(date);
    }

    /**
     * Sets the {@link OnSelectionListener} used to get callbacks when date are selected
     * 
     * @param selectionListener The listener to set
     */
    public void setSelectionListener(OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Tells the listener, if any, which view the toggle is switching to.
     */
    private void notifyCalendarStateChange(MagicCalendarState state) {
        if (selectionListener != null) {
            selectionListener.onCalendarStateChange(state);
        }
    }

    /**
     * Handles a selection made in the carousel: scrolls towards the selected date, updates the month
     * label and notifies the listener.
     */
    protected final void selectionChange() {
        // calendar.selectedDate is null until a cell is clicked or a date is set. In that case
        // nothing is scrolled, labelled or notified.
        final Integer index = calendar.selectedDate;
        Date selectedDate = getSelectedDate();
        if (index != null) {
            if (scrollOnSelect) {

                // try to find the current center date
                int selectedReference =
                        (int) Math.ceil((layoutManager.findFirstVisibleItemPosition() + layoutManager
                                .findLastVisibleItemPosition()) / 2);

                // This is the offset in items from the centre position to the selection. For
                // example, first 10 and last 15 give centre 25 / 2 = 12, and selection 16 gives 4.
                int scrollRefPoint = calendar.selectedDate.intValue() - selectedReference;
                View view = container.getChildAt(0);

                if (view != null) {
                    int width = container.getWidth();
                    int count = layoutManager.findLastVisibleItemPosition()
                            - layoutManager.findFirstVisibleItemPosition();
                    // Converts the item offset to pixels using width / count as the item width.
                    // For example, 1000 px over a span of 5 gives 200 px per item, so 4 items
                    // scroll by 800 px.
                    scrollRefPoint = scrollRefPoint * (width / count);
                    container.smoothScrollBy(scrollRefPoint, 0);
                }
            }

            setMonthText(selectedDate);
            if (selectionListener != null) {
                // The listener hears about a selection only if the date is enabled, or if disabled
                // dates are tappable.
                if (calendar.getElement(index).enabled || calendar.dateTappable) {
                    selectionListener.onSelect(selectedDate);
                }
            }
        }
    }

    /**
     * When clicking to a date, the textview month and the selected date will be updated.
     * 
     * @param date The selected date
     */
    protected final void selectionChange(Date date) {
        // The adapter is updated after the label is set. Its setSelectedDate also calls its own
        // listener, which is ignored while the month view is showing.
        setMonthText(date);
        calendar.setSelectedDate(date);
        if (selectionListener != null) {
            selectionListener.onSelect(date);
        }
    }

    /**
     * Returns the date currently selected by the user
     * 
     * @return The selected {@link Date} (or null if none)
     */
    public Date getSelectedDate() {
        return calendar.getSelectedDate();
    }

    /**
     * Sets manually the selected date (it has to be among the calendar date range)
     * 
     * @param date
     */
    public void setSelectedDate(Date date) {
        // The date goes to whichever view is visible. The carousel is scrolled to the adapter's
        // selected index in both cases.
        if (calendarViewShowed) {
            calendar.setSelectedDate(date);
        } else {
            Calendar calendarSelectedDate = Calendar.getInstance(timeZone);
            calendarSelectedDate.setTime(date);
            customCalendarPicker.setSelectedDate(calendarSelectedDate);
        }
        layoutManager.scrollToPosition(calendar.getSelectedDateIndex());
    }

    /**
     * Set the calendar text if searchMode is true
     * 
     * @param selectedDateMessage String to show if searchMode is selected
     */
    public void setSelectedDateMessage(String selectedDateMessage) {
        txtSelectADate.setText(selectedDateMessage);
    }

    /**
     * Set the calendar initial state
     * 
     * @param state
     */
    public void setInitialCalendarState(MagicCalendarState state) {
        // A zero duration applies the initial state at once, with no visible resize.
        resizeAnimation.setDuration(0);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setAnimationListener(this);
        if (state == MagicCalendarState.MonthView) {
            animationSet.addAnimation(resizeAnimation);
            container.setVisibility(View.INVISIBLE);
            customCalendarPicker.setVisibility(View.VISIBLE);
            dateMonthDivider.setVisibility(View.GONE);
            calendarViewShowed = false;
        } else {
            ResizeHeightAnimation resizeNoMonthHeightAnimation = new ResizeHeightAnimation(containerLayout,
                    resizeAnimation.startHeight);
            resizeNoMonthHeightAnimation.setDuration(0);
            animationSet.addAnimation(resizeNoMonthHeightAnimation);
            customCalendarPicker.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);
            dateMonthDivider.setVisibility(View.VISIBLE);
            calendarViewShowed = true;
        }
        // This tells onAnimationStart to keep the flag just set, instead of flipping it.
        initAnimation = true;
        containerLayout.startAnimation(animationSet);
    }

    /**
     * @see - Once a date from the calendar is selected, we want to scroll it to be centered (true) or not (false).
     * 
     * @param scrollOnSelect
     */
    public void setScrollOnSelect(boolean scrollOnSelect) {
        this.scrollOnSelect = scrollOnSelect;
    }

    /*************
     * ANIMATIONS & CALLBACKS
     *************/

    @Override
    public void onAnimationStart(Animation animation) {
        // The toggle listener reads calendarViewShowed before it starts the animation, and the
        // flag flips here when that animation starts. setInitialCalendarState sets the flag itself
        // and raises initAnimation, so that first run leaves the flag alone.
        calendarViewShowed = initAnimation ? calendarViewShowed : !calendarViewShowed;

        if (getSelectedDate() != null) {
            setMonthText(getSelectedDate());
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the animation ends, the hidden view is set to GONE, so only one of the two views
        // takes space.
        if (calendarViewShowed) {
            container.setVisibility(View.VISIBLE);
            customCalendarPicker.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.GONE);
            customCalendarPicker.setVisibility(View.VISIBLE);
        }
        resizeAnimation.setDuration(TRANSITION_TIME);
        initAnimation = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Updates the date label with the month and year of the page shown in the month view
     */
    @Override
    public final void onCalendarPageScrolled(String month, String year) {
        TextView todayDate =  findViewById(R.id.selected_date_month);
        // Month and year arrive already formatted from the month view. They are used without the
        // capitalisation that setMonthText applies.
        todayDate.setText(Html.fromHtml(String
                .format(getResources().getString(R.string.month_date), month, year)));
    }

    /**
     * ViewHolder for the calendar. This is the {@link RecyclerView.ViewHolder} used to render items on{
     * {@link CalendarAdapter}s
     */
    public static final class CalendarViewHolder extends RecyclerView.ViewHolder {
        DateInfo date;
        TextView name, number;
        CustomCalendarCell view;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            name =  itemView.findViewById(R.id.calendar_cell_name);
            number =  itemView.findViewById(R.id.calendar_cell_number);
            view = (CustomCalendarCell) itemView;
            view.setTag(this);
        }
    }

    /**
     * Simple {@link RecyclerView.Adapter} for the calendar widget.A V7 RecyclerView acts as a container
     * for the calendar dates, and this simple adapter is used to define content.
     */
    public static class CalendarAdapter extends RecyclerView.Adapter {

        public boolean isFilterApplied;
        private Context context;
        List<DateInfo> datesList;
        private List<CustomCalendarCell> cellsList;
        public Integer selectedDate;
        OnSelectionListener selectionListener;
        boolean dateTappable;
        private Time time;

        /**
         * @param datesList the dates to show, usually from {@link DateInfo#getDatePeriod(int, Time)}
         * @param context the context the cells are built with
         * @param time formats the day names and numbers in its time zone
         */
        public CalendarAdapter(List<DateInfo> datesList, Context context, Time time) {
            this.datesList = datesList;
            this.context = context;
            this.time = time;
            this.cellsList = new ArrayList<>();
        }

        /**
         * Formats with the time of the first date, or the device zone when the list is empty.
         */
        public CalendarAdapter(List<DateInfo> datesList, Context context) {
            this(datesList, context, datesList.isEmpty() || datesList.get(0).time == null ? new Time()
                    : datesList.get(0).time);
        }

        /*******************
         * RecyclerView.Adapter implementation
         *******************/

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final CustomCalendarCell cell = new CustomCalendarCell(context);
            // Every created cell is kept here, including ones RecyclerView later recycles.
            cellsList.add(cell);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from setIndex in onBindViewHolder. A recycled cell therefore
                    // reports the position it was last bound to.
                    int index = ((CustomCalendarCell) v).getIndex();

                    if (datesList.get(index).enabled || dateTappable) {
                        // Clicks on disabled dates are ignored unless dateTappable is set.
                        selectedDate = index;
                        for (int i = 0; i < datesList.size(); i++) {
                            // Clears every other flag, so exactly one entry is marked selected.
                            datesList.get(i).selected = i == index;
                        }

                        // A full refresh, because both the old and the new selected cells must be
                        // redrawn.
                        notifyDataSetChanged();
                        if (selectionListener != null) {
                            selectionListener.onSelect(getSelectedDate());
                        }
                    }
                }
            });
            return new CalendarViewHolder(cell);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            CalendarViewHolder holder = (CalendarViewHolder) viewHolder;

            DateInfo item = datesList.get(position);
            Date date = item.date;
            holder.date = item;

            // Stores the position on the cell so the click listener can map it back to datesList.
            holder.view.setIndex(position);

            holder.name.setText(time.formatDate(date, DAY_OF_WEEK_FORMAT));
            holder.number.setText(time.formatDate(date, "d"));
            // Spoken description with the full weekday and date, in the widget's time zone.
            String dateDescription = time.createFormatter("EEEE, MMMM dd, yyyy").format(item.date);
            holder.view.setContentDescription(dateDescription);

            boolean enabled = item.enabled;
            boolean selected = item.selected;
            Resources res = context.getResources();

            // The four enabled and selected branches cover every case. Each one sets a background,
            // because recycled views still carry the last one.
            if (enabled && selected) {
                if (isFilterApplied) {
                    holder.number.setBackgroundResource(R.drawable.rounded_calendar_filtered_cell);
                    holder.number.setTextColor(res.getColor(R.color.calendar_cell_number_enabled_selected_color));
                } else {
                    holder.number.setBackgroundResource(R.drawable.rounded_calendar_cell);
                    holder.number.setTextColor(res.getColor(R.color.calendar_cell_number_enabled_selected_color));
                }

            }

            if (enabled && !selected) {
                if (isFilterApplied) {
                    holder.number.setBackgroundResource(0);
                    holder.number.setTextColor(res.getColor(R.color.calendar_cell_number_enabled_filtered_color));
                } else {
                    holder.number.setBackgroundResource(0);
                    holder.number.setTextColor(res.getColor(R.color.calendar_cell_number_enabled_color));
                }

            }

            if (!enabled && selected) {
                holder.number.setBackgroundResource(R.drawable.rounded_calendar_disabled_cell);
                holder.number.setTextColor(res.getColor(R.color.calendar_cell_number_disabled_selected_color));

            }

            if (!enabled && !selected) {
                holder.number.setBackgroundResource(0);
                holder.number.setTextColor(res.getColor(R.color.calendar_cell_number_disabled_color));

            }
        }

        @Override
        public int getItemCount() {
            return datesList.size();
        }

        /**
         * Returns a given date item by the position
         * 
         * @param position
         * @return
         */
        public DateInfo getElement(int position) {
            return datesList.get(position);
        }

        /**
         * Returns the selected date
         * 
         * @return
         */
        public Date getSelectedDate() {
            // Returns null when nothing is selected. Otherwise the stored index must be valid for
            // datesList.
            return selectedDate != null ? datesList.get(selectedDate).date : null;
        }

        /**
         * Sets the selected date in the dates list
         * 
         * @param date
         */
        public void setSelectedDate(Date date) {
            // Matches by calendar day through DateInfo.equals and stops at the first match. If no
            // entry matches, selectedDate keeps its previous value.
            if (selectedDate != null) {
                datesList.get(selectedDate).selected = false;
            }
            for (int i = 0; i < datesList.size(); i++) {
                DateInfo observeDate = datesList.get(i);
                observeDate.selected = observeDate.equals(date);
                if (observeDate.selected) {
                    selectedDate = i;
                    break;
                }
            }

            notifyDataSetChanged();
            // notification will occur but user action will not
            selectionListener.onSelect(getSelectedDate());
        }

        /**
         * Gets the position of the selected date in the list
         * 
         * @return
         */
        public Integer getSelectedDateIndex() {
            // Uses -1 for no selection, which the scroll listener treats as off screen.
            return selectedDate == null ? -1 : selectedDate;
        }
    }

    /**
     * Simple class to hold date information used to render calendar views. In its simplest form, this
     * class contains a {@link Date} and a boolean representing if the date is enabled or not.
     */
    public static final class DateInfo {

        Date date;
        boolean enabled, selected;
        Time time;

        private static String DATE_FORMAT = "yyyy-MM-dd";

        /**
         * Builds one enabled, unselected entry per day, starting today in the zone of the given
         * time and going forward for the given number of days.
         *
         * @param days number of days in the period
         * @param time the time the days are counted and compared in
         * @return the dates in order, today first
         */
        public static List<DateInfo> getDatePeriod(int days, Time time) {
            List<DateInfo> dates = new ArrayList<>(days);
            Date today = time.getNowTrimedCalendar().getTime();
            for (int i = 0; i < days; i++) {
                DateInfo dateInfo = new DateInfo();
                dateInfo.date = time.addToDate(today, Calendar.DATE, i);
                dateInfo.enabled = true;
                dateInfo.time = time;
                dates.add(dateInfo);
            }
            return dates;
        }

        @Override
        public boolean equals(Object o) {
            // Two entries are equal when their dates fall on the same day according to time. A
            // bare Date is also accepted, which setSelectedDate relies on. This requires time to
            // be set.
            Date other = null;

            if (o instanceof DateInfo) {
                other = (((DateInfo) o)).date;
            } else if (o instanceof Date) {
                other = (Date) o;
            } else {
                // Any other type is never equal.
                return false;
            }

            return time.isSameDay(date, other);
        }

        @Override
        public int hashCode() {
            int result = date.hashCode();
            result = 31 * result + (enabled ? 1 : 0);
            result = 31 * result + (selected ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return DateFormat.format(DATE_FORMAT, date).toString();
        }
    }

    /**
     * Implementation of the calendar cell for the Magic Calendar widget
     */
    public static final class CustomCalendarCell extends LinearLayout {

        private int index;

        /**
         * Constructor method for the MagicCalendarCell
         * 
         * @param context
         */
        public CustomCalendarCell(final Context context) {
            super(context);

            setOrientation(LinearLayout.VERTICAL);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            Resources resources = context.getResources();
            // Converts 10 dp to pixels. On a display with density 2.0 this gives 20 px.
            int marginPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
            // No left margin, so the 10 dp on the right is the only gap between neighbouring
            // cells.
            params.setMargins(0, marginPixels, marginPixels, marginPixels);
            setLayoutParams(params);

            // Try to make accessibility a button acted upon the content inside
            setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);

            ((LayoutInflater) CustomCalendarCell.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.custom_calendar_cell, this);
            // Makes the whole cell the tap target for the adapter's click listener.
            setClickable(true);
        }

        /**
         * @return The index inside the calendar
         */
        public int getIndex() {
            return index;
        }

        /**
         * @param index The new index location tied to the cell
         */
        protected final void setIndex(int index) {
            this.index = index;
        }
    }
}
