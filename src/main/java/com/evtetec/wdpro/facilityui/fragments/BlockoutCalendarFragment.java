/*
 * Shows a calendar that marks the blocked-out days of one annual pass, chosen from a row of toggle
 * buttons that each carry their Filter as a tag. Checking a button unchecks the previous one and
 * asks the blockout manager for that pass's dates over numberOfBlockoutDays days. The answer
 * arrives in the @Subscribe method onBlockoutDatesEvent, which merges consecutive days into
 * DateRange spans, stores them in blockedOutDateRangeList and tells the calendar to redraw. The
 * calendar's adapter reads that field each time it is asked, so the field must be replaced before
 * onDataSetChange is called. The chosen pass is kept across recreation in the saved instance
 * state.
 */
package com.evtetec.wdpro.facilityui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.activities.ParkHoursAnalyticsPage;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.facilityui.views.ExpandableFlowLayout;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader.Filter;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.calendar.CalendarCategoryAdapter;
import com.evtetec.wdpro.support.calendar.DisneyCalendarUtils;
import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.configurations.BlockoutCalendarConfiguration;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Calendar showing the blockout dates of the selected annual pass.
 */
public final class BlockoutCalendarFragment extends BaseFragment implements ParkHoursAnalyticsPage {

    @Inject
    protected Time time;

    @Inject
    protected AnnualPassBlockoutManager annualPassBlockoutManager;

    @Inject
    protected List<Filter> blockoutItems;

    /**
     * Spans drawn as blocked out; replaced with a new list on each successful result and on
     * deselection, never edited while the calendar is reading it.
     */
    List<DateRange> blockedOutDateRangeList;
    /**
     * The toggle that is currently checked, or null when none is; it is the single source for
     * getSelectedFilter.
     */
    CompoundButton selectedFilterButton;
    /**
     * The pass whose dates were last requested; written to the bundle under SELECTED_AA_TYPE.
     */
    Filter selectedAnnualPass;

    private ExpandableFlowLayout filterContainer;
    private DisneyCalendarView disneyCalendar;
    View disclaimer;
    ScrollView scrollView;

    /**
     * number of days use when calling api
     */
    int numberOfBlockoutDays;
    private static final int NUMBER_OF_FILTER_LINES = 10;
    private static final String ANALYTICS_PAGE_NAME = "content/apcalendar";
    private static final String FILTER_LIST = "s.list2";
    private static final String APPLY_FILTER_ACTION = "BlockoutDates_ApplyFilter";
    private static final String APPLY_FILTER_CATEGORY = "ParkHoursAndInfo";
    private static final String SELECTED_AA_TYPE = "blockout_aa_type";


    public BlockoutCalendarFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);
        // Read only after injection; it sets both how far ahead the calendar reaches and how many
        // days each fetch asks for.
        numberOfBlockoutDays = getResources().getInteger(R.integer.magic_calendar_number_of_days);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_hours_blockout_calendar, container, false);


        scrollView = (ScrollView) view.findViewById(R.id.block_out_scroll_container);
        filterContainer = (ExpandableFlowLayout) view.findViewById(R.id.filter_container);
        disneyCalendar = (DisneyCalendarView) view.findViewById(R.id.ap_block_out_calendar);
        disclaimer = view.findViewById(R.id.blocked_out_calendar_disclaimer);

        filterContainer.setNotCollapsibleLines(NUMBER_OF_FILTER_LINES);
        // Buttons must exist before the initial selection further down, which looks one up by its
        // tag.
        addFilterButtons(filterContainer);

        //Initial Calendar Data
        blockedOutDateRangeList = new ArrayList<>();
        // End date is now plus the resource count of days, so a value of 30 ends the calendar 30
        // days after today.
        Calendar endCalendar = new GregorianCalendar();
        endCalendar.add(Calendar.DATE, numberOfBlockoutDays);
        CalendarCategoryInformation.Builder goodToGoBuilder = new CalendarCategoryInformation.Builder();
        goodToGoBuilder.categoryName = getResources().getString(R.string.good_to_go);
        CalendarCategoryInformation.Builder blockedOutBuilder = new CalendarCategoryInformation.Builder();
        blockedOutBuilder.categoryName = getResources().getString(R.string.blocked_out);
        // Two categories are configured, and the adapter below tells them apart only by comparing
        // category names.
        disneyCalendar.configure(new BlockoutCalendarConfiguration.Builder()
                .timeZone(Calendar.getInstance(time.timezone).getTimeZone())
                .goodToGoCategoryInformation(goodToGoBuilder.build())
                .closeCategoryInformation(blockedOutBuilder.build())
                .endDate(endCalendar)
                .adapter(new CalendarCategoryAdapter() {
                    // Blocked-out queries get the current field; the good-to-go category gets a
                    // fresh empty list on every call, so it carries no dates of its own.
                    @Override
                    public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation categoryInformation) {
                        //LayerData information. For blocked out dates
                        if (categoryInformation.categoryName.equals(getResources().getString(R.string.blocked_out))) {
                            return blockedOutDateRangeList;
                        }

                        return new ArrayList<>();
                    }
                })
                .build());
        disneyCalendar.setOnDateSelectedListener(new DisneyCalendarView.OnDateSelectedListener() {
            @Override
            public void onSelectionCleared() {

            }

            @Override
            public boolean onDateSelected(Calendar calendar, CalendarCategoryInformation categoryInformation) {
                return false;
            }

            @Override
            public void onNonSelectableDateTapped() {
                // Only with a screen reader on: tapping a day that cannot be picked scrolls the
                // disclaimer into view and moves accessibility focus to it.
                if (AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled()) {
                    scrollView.scrollTo(0, disclaimer.getTop());
                    disclaimer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        });

        // A restored bundle with no saved key yields null, and on a first start the first injected
        // filter is used.
        if (savedInstanceState != null) {
            selectedAnnualPass = (Filter) savedInstanceState.getSerializable(SELECTED_AA_TYPE);
        } else {
            selectedAnnualPass = blockoutItems.get(0);
        }
        // If no button's tag matches the restored pass, including when it is null, the first
        // button is used instead.
        ToggleButton initialSelectedFilterButton = (ToggleButton) filterContainer.findViewWithTag(selectedAnnualPass);
        if (initialSelectedFilterButton == null) {
            initialSelectedFilterButton = (ToggleButton) filterContainer.getChildAt(0);
        }
        // Flipping the button fires its checked listener, which records it as selected and starts
        // the first fetch.
        initialSelectedFilterButton.toggle();

        TextView tvAnnualPassTitle = (TextView) view.findViewById(R.id.tv_select_annual_pass);
        // Reads the title followed by the number of passes in the list.
        tvAnnualPassTitle.setContentDescription(new ContentDescriptionBuilder(view.getContext())
                .append(tvAnnualPassTitle.getText().toString())
                .appendWithSeparator(getString(R.string.accessibility_items_in_list, blockoutItems.size()))
                .toString());

        return view;
    }

    @Override
    public String getPageName() {
        return ANALYTICS_PAGE_NAME;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no pass is selected, which leads back to the first-button fallback
        // on restore.
        if (selectedAnnualPass != null) {
            outState.putSerializable(SELECTED_AA_TYPE, selectedAnnualPass);
        }
    }

    /**
     * Creates filter buttons from based in the annual pass params and add it to the filter container
     *
     * @param filterContainer The container that will hold the filter buttons
     */
    private void addFilterButtons(ViewGroup filterContainer) {
        // A null or empty list adds no buttons.
        if (blockoutItems != null && !blockoutItems.isEmpty()) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (final Filter blockoutItem : blockoutItems) {
                ToggleButton createdButton = (ToggleButton) inflater.inflate(R.layout.button_park_hour_filter, filterContainer, false);
                String displayName = getContext().getString(blockoutItem.getDisplayName());
                // Same label for both states so the text does not change when the button is
                // toggled.
                createdButton.setTextOff(displayName);
                createdButton.setTextOn(displayName);
                createdButton.setText(displayName);
                // The tag links the button to its Filter for findViewWithTag and
                // getSelectedFilter.
                createdButton.setTag(blockoutItem);
                createdButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Example: A is checked and B is tapped. B's branch calls
                        // A.setChecked(false), whose own listener still sees A as selected, so it
                        // clears the selection and empties the calendar; B is then recorded and
                        // its dates are fetched. Tapping A itself while it is checked only clears,
                        // with no fetch.
                        if (selectedFilterButton == buttonView) {
                            // We just deselected the current one. No need to replace it
                            if (!isChecked) {
                                selectedFilterButton = null;
                                // clear calendar since no filters selected
                                blockedOutDateRangeList = new ArrayList<>();
                                disneyCalendar.onDataSetChange();
                            }
                        } else {
                            if (selectedFilterButton == null) {
                                selectedFilterButton = buttonView;
                            } else {
                                selectedFilterButton.setChecked(false);
                                selectedFilterButton = buttonView;
                            }
                            selectedAnnualPass = getSelectedFilter();
                            // The result comes back later through onBlockoutDatesEvent.
                            annualPassBlockoutManager.fetchBlockoutDates(selectedAnnualPass, numberOfBlockoutDays);
                        }
                    }
                });

                // Position is 1-based; indexOf returns the first equal item, so equal filters
                // would share a position.
                String contentDescription = new ContentDescriptionBuilder(getContext())
                        .appendPosition(blockoutItems.indexOf(blockoutItem) + 1, blockoutItems.size())
                        .toString();
                createdButton.setContentDescription(contentDescription);

                filterContainer.addView(createdButton);
            }
        }
    }

    Filter getSelectedFilter() {
        return selectedFilterButton != null ? (Filter) selectedFilterButton.getTag() : null;
    }

    @Subscribe
    public void onBlockoutDatesEvent(AnnualPassBlockoutManager.BlockoutDatesEvent event) {
        // On failure the previous list and calendar are left as they are, but the analytics step
        // below still runs.
        if (event.isSuccess()) {
            List<Date> blockedOutDates = (List<Date>) event.payload;
            // A null payload keeps the old spans but still triggers a redraw.
            if (blockedOutDates != null) {
                blockedOutDateRangeList = new ArrayList<>();
                Calendar firstDate = null;
                Calendar secondDate = null;

                DateRange lastRange = null;
                DateRange currentRange = null;

                // Merging relies on neighbouring entries being consecutive days. Example days 1,
                // 2, 3, 7: day 1 opens [1,1], days 2 and 3 extend it to [1,3], day 7 is 4 days on
                // so [1,3] is stored and [7,7] opened, and [7,7] is stored after the loop.
                for (Date date : blockedOutDates) {
                    // Each date is placed in the injected time zone so the day count uses that
                    // zone.
                    Calendar calendar = Calendar.getInstance(time.timezone);
                    calendar.setTimeInMillis(date.getTime());
                    firstDate = secondDate;
                    secondDate = calendar;
                    if (firstDate != null
                            && DisneyCalendarUtils.calculateDaysBetween(firstDate, secondDate) == 1) {
                        // lastRange is set whenever firstDate is non-null, since both come from an
                        // earlier pass through the loop.
                        currentRange = new DateRange(lastRange.start, secondDate);

                    } else {
                        if (lastRange != null) {
                            blockedOutDateRangeList.add(lastRange);
                        }
                        currentRange = new DateRange(calendar, calendar);
                    }
                    lastRange = currentRange;
                }

                //when not null is the final range in the event.
                if (currentRange != null) {
                    blockedOutDateRangeList.add(currentRange);
                }
            }
            disneyCalendar.onDataSetChange();
        }
        // Only tracked while the fragment is marked visible to the user; the label is "Calendar:"
        // followed by the selected pass's display name.
        if (getUserVisibleHint()) {
            StringBuilder filterName = new StringBuilder();
            filterName.append("Calendar:").append(getSelectedFilter() != null ? getString(getSelectedFilter().getDisplayName()) : null);
            analyticsHelper.trackAction(APPLY_FILTER_ACTION,
                    Maps.immutableEntry("link.category", APPLY_FILTER_CATEGORY),
                    Maps.immutableEntry(FILTER_LIST, filterName.toString()));
        }
    }
}
