/*
 * Shows a month calendar of blockout dates for entitlements that carry a blockout calendar, and
 * hides it for others. The constructor inflates a month view, adds a DisneyCalendarView into its
 * container and creates an adapter that looks up blockout ranges lazily by the current calendarId.
 * update reconfigures the calendar only when the entitlement's calendar id differs from the stored
 * one, using calendarData's blockout ranges and end date for that id. Tapping a non-selectable
 * date moves accessibility focus to explanatory text elsewhere on the screen.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.calendar.CalendarCategoryAdapter;
import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.configurations.BlockoutCalendarConfiguration;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.evtetec.wdpro.ticketsandpasses.data.CalendarData;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CalendarDelegate implements TicketsAndPassesViewDelegate {

    /**
     * These names link the category information handed to the calendar with the adapter's lookup.
     * The adapter matches by exact string, so changing one without the other drops the blockout
     * ranges.
     */
    private static final String GOOD_TO_GO_CATEGORY_NAME = "Good to go!";
    private static final String BLOCK_OUT_CATEGORY_NAME = "Blocked out";

    Entitlement currentEntitlement;
    CalendarData calendarData;
    private Time time;
    ViewGroup parentView;
    private LinearLayout monthViewCalendarContainer;
    private TextView monthViewCalendarTitle;
    private DisneyCalendarView disneyCalendarView;
    private CalendarCategoryAdapter calendarCategoryAdapter;
    private View monthCalendarView;
    /**
     * Starts empty and is reset to empty for entitlements without a blockout calendar. The adapter
     * reads it at query time, so it must hold the new id before configure and notifyDataSetChanged
     * run.
     */
    String calendarId = "";

    private final DisneyCalendarView.OnDateSelectedListener calendarOnDateSelectedListener = new DisneyCalendarView.OnDateSelectedListener() {

        @Override
        public boolean onDateSelected(final Calendar selectedDate, final CalendarCategoryInformation information) {
            // Returns false for every date and keeps nothing from the selection.
            return false;
        }

        @Override
        public void onSelectionCleared() {
        }

        // The search starts from the root view because the target text views belong to the
        // surrounding screen, not to this delegate's inflated layout. Annual passes focus the
        // passport info. Other entitlements focus the policy title, or the fine print when the
        // title is GONE.
        @Override
        public void onNonSelectableDateTapped() {
            View viewToAccess = null;

            if (currentEntitlement instanceof AnnualPassEntitlement) {
                viewToAccess = parentView.getRootView().findViewById(R.id.txt_my_passport_info);
            } else {
                View txtPolicyTitle = parentView.getRootView().findViewById(R.id.txt_policy_title);
                if (txtPolicyTitle.getVisibility() == View.GONE) {
                    viewToAccess = parentView.getRootView().findViewById(R.id.txt_fine_print);
                } else {
                    viewToAccess = parentView.getRootView().findViewById(R.id.txt_policy_title);
                }
            }

            // A target not found in the view tree is skipped rather than focused.
            if (viewToAccess != null) {
                viewToAccess.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    };

    public CalendarDelegate(LayoutInflater layoutInflater, ViewGroup parent, Time time, CalendarData calendarData) {
        this.calendarData = calendarData;
        this.parentView = parent;
        this.time = time;
        monthCalendarView = layoutInflater.inflate(R.layout.include_calendar_month_view, parent, false);
        monthViewCalendarContainer = (LinearLayout)
                monthCalendarView.findViewById(R.id.calendar_container);
        monthViewCalendarTitle = (TextView) monthCalendarView.findViewById(R.id.txt_tickets_valid_dates);
        // Created in code and placed in the inflated container, so it takes its position from that
        // container.
        disneyCalendarView = new DisneyCalendarView(parent.getContext());
        monthViewCalendarContainer.addView(disneyCalendarView);
        monthViewCalendarContainer.setVisibility(View.VISIBLE);

        final Calendar moveForwardCalendar = Calendar.getInstance(time.timezone);
        moveForwardCalendar.add(Calendar.MONTH, 12);

        calendarCategoryAdapter = new CalendarCategoryAdapter() {
            @Override
            public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation calendarCategoryInformation) {
                // Only the category named by BLOCK_OUT_CATEGORY_NAME gets ranges, taken from
                // blockoutDatesMap under the current calendarId. The good-to-go category, and an
                // id with no entry, get a fresh empty list rather than null.
                if (BLOCK_OUT_CATEGORY_NAME.equals(calendarCategoryInformation.categoryName) && CalendarDelegate.this.calendarData.blockoutDatesMap.get(calendarId) != null) {
                    return CalendarDelegate.this.calendarData.blockoutDatesMap.get(calendarId);
                } else {
                    return new ArrayList<DateRange>();
                }
            }
        };

        disneyCalendarView.setOnDateSelectedListener(calendarOnDateSelectedListener);

        parent.addView(monthCalendarView);
    }

    /**
     * When the id is unchanged, nothing is reconfigured and the earlier visibility stays. A new id
     * with entries in both blockoutDatesMap and blockoutEndDatesMap configures and shows the
     * calendar. A new id missing from either map hides it.
     */
    public final void update(final Entitlement entitlement) {
        currentEntitlement = entitlement;
        if (currentEntitlement instanceof BlockoutCalendar) {
            BlockoutCalendar calendarEntitlement = (BlockoutCalendar) currentEntitlement;
            boolean calendarIdChanged = false;
            if (! calendarId.equals(calendarEntitlement.getCalendarId())) {
                calendarIdChanged = true;
            }
            // Stored before configuring so the adapter's lazy lookups use the new id.
            calendarId = calendarEntitlement.getCalendarId();

            if(calendarIdChanged) {
                if (calendarData.blockoutDatesMap.get(calendarId) != null && calendarData.blockoutEndDatesMap.get(calendarId) != null) {
                    final Calendar endDate = calendarData.blockoutEndDatesMap.get(calendarId);
                    CalendarCategoryInformation.Builder goodToGoBuilder = new CalendarCategoryInformation.Builder();
                    goodToGoBuilder.categoryName = GOOD_TO_GO_CATEGORY_NAME;
                    CalendarCategoryInformation.Builder blockOutBuilder = new CalendarCategoryInformation.Builder();
                    blockOutBuilder.categoryName = BLOCK_OUT_CATEGORY_NAME;
                    // The time zone is read from a Calendar built for time.timezone. The end date
                    // passed in is the one blockoutEndDatesMap holds for this id.
                    disneyCalendarView.configure(
                            new BlockoutCalendarConfiguration.Builder()
                                    .timeZone(Calendar.getInstance(time.timezone).getTimeZone())
                                    .goodToGoCategoryInformation(goodToGoBuilder.build())
                                    .closeCategoryInformation(blockOutBuilder.build())
                                    .endDate(endDate)
                                    .adapter(calendarCategoryAdapter).build()
                    );
                    // Tells the calendar to query the adapter again for the new id's ranges.
                    calendarCategoryAdapter.notifyDataSetChanged();

                    monthViewCalendarContainer.setVisibility(View.VISIBLE);

                    monthViewCalendarTitle.setVisibility(View.VISIBLE);
                    disneyCalendarView.setVisibility(View.VISIBLE);
                } else{
                    hideCalendar();
                }
            }
        } else {
            // Clearing the id makes the next blockout entitlement with a non-empty id count as
            // changed and reconfigure, even if it repeats the id shown before.
            calendarId = "";
            hideCalendar();
        }
    }

    /**
     * Hides only the container, title and calendar. The outer month view stays attached, so update
     * can show them again.
     */
    private void hideCalendar() {
        monthViewCalendarContainer.setVisibility(View.GONE);
        monthViewCalendarTitle.setVisibility(View.GONE);
        disneyCalendarView.setVisibility(View.GONE);
    }

    public DelegateType getType() {
        return DelegateType.CALENDAR;
    }
}
