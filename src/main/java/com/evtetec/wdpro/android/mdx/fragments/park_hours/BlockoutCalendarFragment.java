/*
 * Shows a month calendar covering the next 180 days, coloured by the blockout dates of the annual
 * pass chosen from a row of toggle buttons. The toggles act as a single choice: checking one
 * fetches its dates through AnnualPassBlockoutManager. The answer comes back later as a
 * BlockoutDatesEvent through the Otto @Subscribe method, which rebuilds the calendar with every
 * day good to go except the returned dates. Unchecking the chosen toggle resets the calendar to
 * plain days. The chosen pass survives recreation through the saved instance state and defaults to
 * GOLD.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.evtetec.wdpro.android.mdx.models.park_hours.MDXAnnualPass;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.views.ExpandableFlowLayout;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader.Filter;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarSharedPreference;
import com.evtetec.wdpro.support.widget.MonthViewCalendar;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Displays blockout calendar view for Annual Pass.
 */
public final class BlockoutCalendarFragment extends BaseViewPagerParkHoursFragment {

    /**
     * Length of the calendar window in days, also sent as the range of each blockout fetch.
     */
    private static final int NUMBER_OF_BLOCK_OUT_DAYS = 180;
    private static final String ANALYTICS_PAGE_NAME = "content/apcalendar";

    private static final String APPLY_FILTER_ACTION = "BlockoutDates_ApplyFilter";
    private static final String APPLY_FILTER_CATEGORY = "ParkHoursAndInfo";
    /**
     * Analytics key under which the chosen filter is reported.
     */
    private static final String FILTER_LIST = "s.list2";

    private static final int NUMBER_OF_FILTER_LINES = 10;
    /**
     * Bundle key for the chosen pass.
     */
    private static final String SELECTED_AA_TYPE = "blockout_aa_type";

    /**
     * Pass of the current selection; restored in onCreateView and written to the bundle on save.
     */
    MDXAnnualPass selectedAnnualPass;
    /**
     * The checked toggle, or null; its tag is the Filter it stands for.
     */
    CompoundButton selectedFilterButton;

    private ExpandableFlowLayout filterContainer;
    private FrameLayout monthViewContainer;
    private List<Filter> blockoutItems;
    /**
     * Day styles for blocked-out days, good-to-go days, and days shown before any dates are
     * loaded.
     */
    private DayParams blockoutDayParams, goodDayParams, normalDayParams;
    private Time time;
    private ParkHoursManager parkHoursManager;
    AnnualPassBlockoutManager blockoutDatesManager;

    public static Fragment newInstance() {
        return new BlockoutCalendarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it assigns application, which every line below
        // reads.
        super.onCreate(savedInstanceState);

        time = application.mdxComponent.getTime();
        parkHoursManager = application.getFinderComponent().getParkHoursManager();
        blockoutDatesManager = application.getFinderComponent().getAnnualPassBlockoutManager();
        blockoutItems = application.getFinderComponent().getBlockoutFilter();

        blockoutDayParams = new DayParams(R.drawable.ts_blocked_out_legend, R.style.Avenir_Roman_B2_W,
                R.style.Avenir_Roman_B2_W);
        goodDayParams = new DayParams(R.drawable.ts_good_to_go_legend, R.style.Avenir_Roman_B2_W,
                R.style.Avenir_Roman_B2_W);
        normalDayParams = new DayParams(Color.WHITE, R.style.Avenir_Roman_B2_L, 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mdx_blockout_calendar, container, false);

        filterContainer = (ExpandableFlowLayout) view.findViewById(R.id.blockout_filter_items_container);
        monthViewContainer = (FrameLayout) view.findViewById(R.id.calendar_container);

        filterContainer.setNotCollapsibleLines(NUMBER_OF_FILTER_LINES);

        final ViewGroup filterContainer = this.filterContainer;
        final List<Filter> blockoutItems = this.blockoutItems;

        if (!CollectionsUtils.isNullOrEmpty(blockoutItems)) {
            LayoutInflater inflaterInstance = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            for (final Filter filter : blockoutItems) {
                // Inflated against the container to get its layout params, but attached only by
                // the addView below.
                ToggleButton button = (ToggleButton) inflaterInstance.inflate(R.layout.item_blockout_calendar_filter_toggle, filterContainer, false);
                // getDisplayName gives a string resource id, used for both toggle states.
                String displayName = getContext().getString(filter.getDisplayName());
                button.setTextOff(displayName);
                button.setTextOn(displayName);
                button.setText(displayName);
                // The Filter tag is how getSelectedFilter and findViewWithTag map a button back to
                // its pass.
                button.setTag(filter);

                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking a new button unchecks the previous one with setChecked(false),
                        // which re-enters this listener for that button. That call takes this
                        // first branch: it nulls selectedFilterButton and resets the calendar.
                        // Only then is the new button stored and its dates fetched. Unchecking the
                        // selected button by hand just resets the calendar.
                        if (selectedFilterButton == buttonView) {
                            if (!isChecked) {
                                selectedFilterButton = null;
                                clearBlockOutDates();
                            }
                        } else {
                            if (selectedFilterButton == null) {
                                selectedFilterButton = buttonView;
                            } else {
                                selectedFilterButton.setChecked(false);
                                selectedFilterButton = buttonView;
                            }

                            // Each Filter tag must be an MDXAnnualPass for this cast to hold.
                            selectedAnnualPass = (MDXAnnualPass) getSelectedFilter();
                            blockoutDatesManager.fetchBlockoutDates(selectedAnnualPass, NUMBER_OF_BLOCK_OUT_DAYS);
                        }
                    }
                });
                filterContainer.addView(button);
            }
        }

        // Shows the plain calendar straight away, since the dates arrive only with the event.
        clearBlockOutDates();

        MDXAnnualPass passType;
        if (savedInstanceState != null) {
            // May be null, because onSaveInstanceState writes the key only when a pass was
            // selected.
            passType = (MDXAnnualPass) savedInstanceState.getSerializable(SELECTED_AA_TYPE);
        } else {
            passType = MDXAnnualPass.GOLD;
        }

        selectedAnnualPass = passType;

        // The lookup matches the tag equal to passType. If no button has it, the first button is
        // used instead. Toggling it runs the listener above, which starts the first fetch.
        ToggleButton preSelect = (ToggleButton) filterContainer.findViewWithTag(passType);
        if (preSelect == null) {
            preSelect = (ToggleButton) filterContainer.getChildAt(0);
        }
        preSelect.toggle();

        return view;
    }

    @Override
    public String getViewPagerAnalyticsPageName() {
        return ANALYTICS_PAGE_NAME;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedAnnualPass != null) {
            outState.putSerializable(SELECTED_AA_TYPE, selectedAnnualPass);
        }
    }

    void clearBlockOutDates() {
        // Drops the old calendar view and adds a new one with all 180 days in the plain style.
        monthViewContainer.removeAllViews();

        Map<CalendarInfo, DayParams> paramsAllDays = Maps.newHashMap();
        prepareDayParams(normalDayParams, paramsAllDays);

        MonthViewCalendar calendarView = createCalendar(paramsAllDays);
        monthViewContainer.addView(calendarView);
    }

    private void prepareDayParams(DayParams params, Map<CalendarInfo, DayParams> paramsAllDays) {
        Calendar temp;
        // Keys run from today (i = 0) to 179 days ahead. Each comes from a fresh Calendar for the
        // current time in time.timezone, so every call covers the same window of days.
        for (int i = 0; i < NUMBER_OF_BLOCK_OUT_DAYS; i++) {
            temp = Calendar.getInstance(time.timezone);
            temp.add(Calendar.DATE, i);
            paramsAllDays.put(new CalendarInfo(temp), params);
        }
    }

    private MonthViewCalendar createCalendar(Map<CalendarInfo, DayParams> calendarInfoDayParamsMap) {
        CalendarSharedPreference selectedDateSharedPreference = new CalendarSharedPreference(getContext());

        // The stored calendar selection is read before the view is built and written back
        // afterwards, so after this call the preferences hold the same selection as before.
        int previousSelectedDayPosition = selectedDateSharedPreference.getPreviousSelectedDayPosition();
        int previousSelectedMonthPosition = selectedDateSharedPreference.getPreviousSelectedMonthPosition();
        int currentSelectedYear = selectedDateSharedPreference.getCurrentSelectedYear();
        int currentSelectedMonth = selectedDateSharedPreference.getCurrentSelectedMonth();
        int currentSelectedDay = selectedDateSharedPreference.getCurrentSelectedDayPosition();

        MonthViewCalendar calendarView = new MonthViewCalendar(getActivity(), null);
        CalendarParams.Builder builder = new CalendarParams.Builder();
        builder.dayParamsAllDays = calendarInfoDayParamsMap;
        builder.calendarTitleLeftMargin = getResources().getDimensionPixelSize(
                com.evtetec.wdpro.profile_ui.R.dimen.margin_normal);
        builder.withWeekNameFormat = CalendarParams.DayOfWeekFormat.MED_LENGTH;
        // The calendar itself uses the device default time zone and a fixed US locale.
        builder.timeZone = Calendar.getInstance().getTimeZone();
        builder.locale = Locale.US;
        calendarView.createCalendarView(builder.build());
        calendarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        calendarView.setVisibility(View.VISIBLE);

        selectedDateSharedPreference.saveSelectedDate(currentSelectedYear, currentSelectedMonth, currentSelectedDay);
        selectedDateSharedPreference.setPreviousSelectedDayPosition(previousSelectedDayPosition);
        selectedDateSharedPreference.setPreviousSelectedMonthPosition(previousSelectedMonthPosition);
        return calendarView;
    }

    Filter getSelectedFilter() {
        return selectedFilterButton != null ? (Filter) selectedFilterButton.getTag() : null;
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onBlockoutDatesEvent(AnnualPassBlockoutManager.BlockoutDatesEvent event) {
        // On failure the calendar stays as it was; only the analytics below still runs.
        if (event.isSuccess()) {
            // The payload must be a list of Date for this unchecked cast.
            List<Date> scheduledDates = (List<Date>) event.payload;
            Map<CalendarInfo, DayParams> paramsAllDays = Maps.newHashMap();
            // Every day starts as good to go. Each returned date is then put with the blockout
            // style after those entries, so a date matching a key in the window shows as blocked
            // out. A null list leaves all days good to go.
            prepareDayParams(goodDayParams, paramsAllDays);

            if (scheduledDates != null) {
                List<Calendar> calendars = new ArrayList<>();
                for (Date date : scheduledDates) {
                    Calendar calendar = Calendar.getInstance(time.timezone);
                    calendar.setTimeInMillis(date.getTime());
                    calendars.add(calendar);
                }

                for (Calendar calendar : calendars) {
                    paramsAllDays.put(new CalendarInfo(calendar), blockoutDayParams);
                }
            }

            monthViewContainer.removeAllViews();
            MonthViewCalendar calendarView = createCalendar(paramsAllDays);

            monthViewContainer.addView(calendarView);
        }
        // Reported only while the page is visible, after either success or failure. The value is
        // "Calendar:" followed by the chosen filter's display name, or "Calendar:null" when no
        // toggle is checked, since appending a null String adds the text null.
        if (getUserVisibleHint()) {
                StringBuilder passTypeForAnalytics = new StringBuilder("Calendar:");
                passTypeForAnalytics.append(getSelectedFilter() != null ? getString(getSelectedFilter().getDisplayName())
                        : null);

                analyticsHelper.trackAction(APPLY_FILTER_ACTION,
                        Maps.immutableEntry("link.category", APPLY_FILTER_CATEGORY),
                        Maps.immutableEntry(FILTER_LIST, passTypeForAnalytics.toString()));
        }
    }
}
