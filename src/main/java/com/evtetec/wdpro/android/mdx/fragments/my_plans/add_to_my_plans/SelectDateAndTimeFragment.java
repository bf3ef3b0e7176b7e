/*
 * Lets the signed-in user pick a date and then a start time for one facility, and saves the result
 * as a non-bookable plan item. onActivityCreated requests the facility. Its arrival through the
 * bus handler preselects today's date or, with the screen reader on, looks up a date already
 * picked. A schedule lookup for that date fills the horizontal time slider. Tapping a time enables
 * the add button, which saves the item and navigates away on success. The eventTime calendar and
 * nonBookableItem are shared state, written in turn by the calendar, the slider and the save
 * steps, and no lookup may run before the facility has loaded.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.add_to_my_plans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.common.BaseSnowballSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.animation.SnowballNextFlowAnimation;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.views.ScrollViewMdx;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeRecyclerView;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeSliderAdapter;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeSliderItem;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.navigation.NavigationExecutor;
import com.evtetec.wdpro.dine.view.SimpleDividerItemDecoration;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.configurations.StandardCalendarConfiguration;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the slider's time-click listener and as the second-level activity's back-press and
 * dismiss handler.
 */
public final class SelectDateAndTimeFragment extends BaseFragment implements BaseSnowballSecondLevelActivity.SecondLevelActivityActions,
        TimeSliderAdapter.onTimeClickedListener {

    /**
     * Delay in milliseconds before the calendar's children become reachable by accessibility
     * services again; see the postDelayed call in onCreateView.
     */
    private static final int CALENDAR_LOAD_TIME = 1000;
    /**
     * Used both as the banner key and as the fragment tag under which the error banner is shown.
     */
    private static final String BANNER_ALERT_DIALOG = "Alert_dialog";
    /**
     * Milliseconds for the add button's collapse and expand animation; onTimeClicked reuses it as
     * the delay before moving focus to that button.
     */
    private static final int ANIMATION_TRANSLATE_TIME = 200;

    /**
     * Argument keys written by newInstance; onCreate reads the plan item back from
     * EXTRA_EVENT_TO_EDIT.
     */
    public static final String EXTRA_IS_EDIT_MODE = "is_edit_mode";
    public static final String EXTRA_EVENT_TO_EDIT = "event_to_edit";

    Time time;

    /**
     * Working calendar for the chosen date and time; calendar selection sets the date,
     * onTimeClicked sets the clock time, and each change is copied into both the start and the end
     * of nonBookableItem.
     */
    Calendar eventTime;

    /**
     * Null until onFacilityLoadComplete receives a payload; lookups and analytics check it first.
     */
    Facility facility;

    /**
     * False until the first onDateSelected call, so that first selection is not sent to analytics.
     */
    boolean isNotPreselectedDate;

    NonBookableItem nonBookableItem;

    DisneyCalendarView disneyCalendar;

    FacilityUIManager facilityUiManager;

    /**
     * Null until a date is picked; the screen reader path and the confirmation analytics depend on
     * it.
     */
    public Date selectedDate;

    private MdxApplication mdxApplication;
    private SnowballHeader snowballHeader;

    private LinearLayout loaderContainerAvailableTimes;
    private TextView loaderLabelAvailableTimes;
    private View loaderSavingPlan;

    private TimeRecyclerView timeRecyclerView;
    private TimeSliderAdapter timeAdapter;

    private Button addToMyPlansButton;
    private TextView rightHeaderText;

    private LinearLayout timeAvailableContainer;
    private LinearLayout warningContainer;

    // accessibility container
    private View timeTitle;

    /**
     * Set only when the item carries a facility id; the add button's click handler depends on it.
     */
    private MyPlansManager myPlansManager;
    private ScrollViewMdx scrollView;
    /**
     * The host activity, cast after the check in onActivityCreated.
     */
    private NavigationExecutor actionListener;

    public SelectDateAndTimeFragment() {
    }

    /**
     * Builds a fresh plan item that copies only the finder item's id and name, and stores it as a
     * serializable argument with edit mode off.
     */
    public static SelectDateAndTimeFragment newInstance(final FinderItem itemToAdd) {
        NonBookableItem nonBookableItem = new NonBookableItem();
        nonBookableItem.setFacilityId(itemToAdd.getId());
        nonBookableItem.setName(itemToAdd.getName());
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_EDIT_MODE, false);
        args.putSerializable(EXTRA_EVENT_TO_EDIT, nonBookableItem);
        SelectDateAndTimeFragment fragment = new SelectDateAndTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must not be null here, so the fragment has to be created through
        // newInstance or with the same arguments.
        nonBookableItem = (NonBookableItem) getArguments().getSerializable(EXTRA_EVENT_TO_EDIT);

        mdxApplication = (MdxApplication) getActivity().getApplicationContext();
        analyticsHelper = mdxApplication.analyticsHelper;
        // time supplies the time zone, trimmed calendars, date formatting and day differences used
        // throughout the fragment.
        time = mdxApplication.mdxComponent.getTime();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View viewContainer = inflater.inflate(R.layout.fragment_select_time, container, false);

        loaderContainerAvailableTimes = (LinearLayout) viewContainer.findViewById(R.id.loaderContainerAvailableTimes);
        loaderLabelAvailableTimes = (TextView) viewContainer.findViewById(R.id.loaderLabelAvailableTimes);
        loaderSavingPlan = viewContainer.findViewById(R.id.loaderSavingPlan);

        timeAvailableContainer = (LinearLayout) viewContainer.findViewById(R.id.timeAvailableContainer);
        warningContainer = (LinearLayout) viewContainer.findViewById(R.id.warningContainer);
        addToMyPlansButton = (Button) viewContainer.findViewById(R.id.addToMyPlans);
        scrollView = (ScrollViewMdx) viewContainer.findViewById(R.id.scrollView);

        // The calendar shows dates in the zone from park_1_tz_region. The last date is now plus
        // the configured limit plus one day, so a limit of 60 lets the user pick up to 61 days
        // ahead.
        final TimeZone calendarTimeZone = TimeZone.getTimeZone(getString(R.string.park_1_tz_region));
        int dontBookMoreThanDays = getResources().getInteger(R.integer.dont_book_more_than_days) + 1;
        final Calendar endDate = new GregorianCalendar();
        endDate.add(Calendar.DAY_OF_MONTH, dontBookMoreThanDays);

        disneyCalendar = (DisneyCalendarView) viewContainer.findViewById(R.id.calendar_view);
        // The calendar's children start hidden from accessibility services; the runnable posted
        // below restores AUTO after CALENDAR_LOAD_TIME.
        disneyCalendar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        disneyCalendar.configure(new StandardCalendarConfiguration.Builder()
                .timeZone(calendarTimeZone)
                .endDate(endDate)
                .toggleModeOn()
                .build());

        disneyCalendar.setOnDateSelectedListener(new DisneyCalendarView.OnDateSelectedListener() {

            @Override
            public boolean onDateSelected(final Calendar date, final CalendarCategoryInformation categoryInformation) {
                // setTime overwrites the fields set on the line below, so eventTime takes the
                // exact instant of the tapped date. Any time picked for an earlier date is
                // replaced, and the lookup disables the add button until a new time is tapped.
                selectedDate = date.getTime();

                eventTime.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                eventTime.setTime(selectedDate);
                nonBookableItem.setStartDateTime(eventTime.getTime());
                nonBookableItem.setEndDateTime(eventTime.getTime());

                // Without a facility no lookup is possible; onFacilityLoadComplete looks up an
                // earlier pick when the screen reader is on.
                if (facility != null) {
                    lookUpSchedulesOfEventDay();
                }

                // Cal.date is formatted as yyyy/MM/dd, and Cal.window is the day count from
                // today's trimmed date to the pick, as computed by time.daysBetween.
                if (isNotPreselectedDate) {
                    analyticsHelper.trackAction("Calendar",
                            Maps.immutableEntry("Cal.date", time.formatDate(selectedDate, "yyyy/MM/dd")),
                            Maps.immutableEntry("Cal.window", String.valueOf(time.daysBetween(time.getNowTrimedCalendar().getTime(), selectedDate))));
                }
                // Set after the check, so only the first selection goes untracked.
                isNotPreselectedDate = true;
                return true;
            }

            @Override
            public void onNonSelectableDateTapped() {
            }

            @Override
            public void onSelectionCleared() {
            }
        });

        viewContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                disneyCalendar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        }, CALENDAR_LOAD_TIME);

        // accessibility
        timeTitle = viewContainer.findViewById(R.id.timeTitle);

        timeRecyclerView = (TimeRecyclerView) viewContainer.findViewById(R.id.timePickerRecyclerViewSelectTime);
        // The adapter calls back onTimeClicked on this fragment when a time is tapped.
        timeAdapter = new TimeSliderAdapter(getActivity(), timeRecyclerView);
        timeAdapter.mTimeClickedListener = this;

        int verticalSeparatorHeight = getResources().getDimensionPixelSize(R.dimen.margin_medium);
        // Horizontal list with a gap of margin_medium between items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        SimpleDividerItemDecoration simpleDividerItemDecoration = new SimpleDividerItemDecoration(verticalSeparatorHeight);

        timeRecyclerView.setLayoutManager(linearLayoutManager);
        timeRecyclerView.addItemDecoration(simpleDividerItemDecoration);
        timeRecyclerView.setAdapter(timeAdapter);

        // accessibility
        final ContentDescriptionBuilder timesUnavailableWarningContainerDescription = new ContentDescriptionBuilder(getContext());
        // The alert prefix makes screen readers announce the no-times warning as an alert.
        timesUnavailableWarningContainerDescription.append(com.evtetec.wdpro.park.R.string.accessibility_alert_prefix)
                .append(R.string.add_to_my_plans_warning);
        warningContainer.setContentDescription(timesUnavailableWarningContainerDescription.toString());

        addToMyPlansButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The guest list holds only the signed-in user's id. The saving loader appears and
                // the button collapses before the save request, and the outcome arrives in
                // onResponseSaveItineraryItem.
                List<String> guests = new ArrayList<>();
                UserMinimumProfile user = (UserMinimumProfile) authenticationManager.getUserData();
                guests.add(user.getXid());

                showSavingLoading(true);
                myPlansManager.saveItineraryItem(nonBookableItem, guests);
                analyticsHelper.trackAction("AddToPlansSubmit",
                        Maps.immutableEntry("link.category", "MyPlans"));
            }
        });

        return viewContainer;
    }

    /**
     * The description always carries the heading text and adds the dimmed text while the button is
     * disabled.
     */
    private void setAddButtonEnabled(final boolean enabled) {
        addToMyPlansButton.setEnabled(enabled);

        final ContentDescriptionBuilder addButtonDescription = new ContentDescriptionBuilder(getContext());
        addButtonDescription.appendWithSeparator(R.string.quick_service_select_time_heading);
        if (!enabled) {
            addButtonDescription.appendWithSeparator(R.string.accessibility_dimmed);
        }
        addToMyPlansButton.setContentDescription(addButtonDescription.toString());
    }

    void showTimeAvailableProgressDialog(final boolean show) {
        loaderContainerAvailableTimes.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        timeAvailableContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        // The button is disabled even when the loader is being hidden, so a time must be tapped
        // after every lookup before saving.
        setAddButtonEnabled(false);
        loaderLabelAvailableTimes.setText(getString(R.string.loading_available_times));
        if (show) {
            scrollToButton();
        }
    }

    /**
     * Shows or hides the saving loader and collapses or expands the add button to match.
     */
    private void showSavingLoading(final boolean show) {
        loaderSavingPlan.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            ViewUtils.collapse(addToMyPlansButton, ANIMATION_TRANSLATE_TIME);
            scrollToButton();

        } else {
            ViewUtils.expand(addToMyPlansButton, ANIMATION_TRANSLATE_TIME);
        }
    }

    /**
     * Waits 400 ms, letting visibility changes and animations settle, then scrolls to the bottom;
     * getView() must be non-null when this is called.
     */
    private void scrollToButton() {
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, scrollView.getBottom());
            }
        }, 400);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Preconditions.checkState throws IllegalStateException if the host activity is not a
        // NavigationExecutor.
        Preconditions.checkState(getActivity() instanceof NavigationExecutor, "Parent activity must implement NavigationExecutor interface.");
        actionListener = (NavigationExecutor) getActivity();
        // The item's start and end are set to the current instant in the app's zone. eventTime
        // then becomes a trimmed calendar moved to that same instant, which is the date
        // preselected once the facility loads.
        eventTime = Calendar.getInstance(time.timezone);
        nonBookableItem.setStartDateTime(eventTime.getTime());
        nonBookableItem.setEndDateTime(eventTime.getTime());
        eventTime = time.getNowTrimedCalendar();
        eventTime.setTime(nonBookableItem.getStartDateTime());

        // With a facility id, the facility request starts, and its answer arrives as a
        // ReturnFacilityEvent. The signed-in user becomes the item's owner.
        if (nonBookableItem.getFacilityId() != null) {
            facilityUiManager = mdxApplication.getFacilityUiComponent().getFacilityUIManager();
            facilityUiManager.getFacilityById(nonBookableItem.getFacilityId());

            myPlansManager = mdxApplication.getMdxManagerComponent().getMyPlansManager();

            UserMinimumProfile user = (UserMinimumProfile) authenticationManager.getUserData();
            nonBookableItem.setOwnerId(user.getXid());

        } else {
            // Without a facility id nothing can be looked up, so the picking controls are hidden.
            handleFacilityNotFound();
        }

        snowballHeader = (SnowballHeader) getView().findViewById(com.evtetec.wdpro.park.R.id.snowball_header);
        snowballHeader.setHeaderTitle(getString(R.string.select_date_time));
        snowballHeader.getHeaderViewTitle().setFocusable(true);

        final LayoutInflater lf = getActivity().getLayoutInflater();
        rightHeaderText = (TextView) lf.inflate(R.layout.right_title_header_view, snowballHeader, false);
        AccessibilityUtil.addButtonSuffix(rightHeaderText, R.string.accessibility_button_type);
        snowballHeader.addRightView(rightHeaderText);
        // The header's right-hand link opens the plans landing screen with the forward flow
        // animation.
        rightHeaderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                      actionListener.navigate(null,
                            new IntentNavigationEntry.Builder(MyPlansLandingActivity.createIntent(getContext()))
                                    .withAnimations(new SnowballNextFlowAnimation()).build());
            }
        });
    }

    /**
     * A null payload hides the controls, as a missing id does. Otherwise the facility is stored
     * and the page state is tracked with the part of its id before the first ';', so an id of the
     * form "a;b" is sent as "a".
     */
    @Subscribe
    public void onFacilityLoadComplete(final FacilityUIManager.ReturnFacilityEvent event) {

        if (event.payload == null) {
            handleFacilityNotFound();

        } else {
            facility = event.payload;

            if (facility != null) {
                analyticsHelper.trackStateWithSTEM("tools/myplans/addplan", getClass().getSimpleName(),
                        Maps.immutableEntry("onesourceid", facility.getId().split(";")[0]),
                        Maps.immutableEntry("entity.type", facility.getType().name()),
                        Maps.immutableEntry("page.detailname", facility.getName()));
            }

            // With the screen reader on, no date is preselected, so no schedule lookup starts
            // until the user picks a date. A date picked before the facility arrived is looked up
            // now.
            if (!AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled()) {
                disneyCalendar.setSelectedDate(eventTime);
            } else if (selectedDate != null) {
                lookUpSchedulesOfEventDay();
            }
        }
    }

    /**
     * Keeps schedules of the loaded facility that start strictly after now, so times already past
     * today are dropped. An item equal to one already added is skipped. With no facility or no
     * attached activity the list stays empty and the warning is shown.
     */
    @Subscribe
    public void onScheduleUpdatedEvent(final SchedulesEvent event) {

        List<TimeSliderItem> timeItems = new ArrayList<>();
        Calendar now = Calendar.getInstance(time.timezone);

        if (facility != null && getActivity() != null) {
            for (Schedule currentSchedule : event.getSchedulesForFacility(facility.getId())) {
                Calendar scheduleCal = time.getNowTrimedCalendar();
                scheduleCal.setTimeInMillis(currentSchedule.getStartDate());

                if (scheduleCal.after(now)) {
                    TimeSliderItem tv = new TimeSliderItem(scheduleCal, time);
                    if (!timeItems.contains(tv)) {
                        timeItems.add(tv);
                    }
                }
            }
        }

        // Hides the loader whatever the outcome; this also keeps the add button disabled until a
        // time is tapped.
        showTimeAvailableProgressDialog(false);

        if (!CollectionsUtils.isNullOrEmpty(timeItems)) {
            AccessibilityUtil.getInstance(getContext()).sendPostDelayForFocus(timeTitle, 0);
            // A new list clears the previous selection, marked by index -1, before the adapter
            // redraws.
            timeAdapter.mSelectedIndex = -1;
            timeAdapter.mItems = timeItems;
            timeAdapter.notifyDataSetChanged();

        } else {
            showWarningMsn(true);
        }
    }

    /**
     * The saving loader is hidden and the button expanded on both outcomes.
     */
    @Subscribe
    public void onResponseSaveItineraryItem(final MyPlansManager.SaveItineraryEvent event) {
        showSavingLoading(false);

        if (event.isSuccess()) {
            // On success the finder screen is brought back with clearTop and singleTop.
            actionListener.navigate(null, new IntentNavigationEntry.Builder(new Intent(getContext(), FinderActivity.class))
                    .clearTop()
                    .singleTop()
                    .build());

            // Confirmation analytics run only when facility, date and time are all set.
            // booking.time uses a 12-hour format with AM/PM, so 14:30 is sent as "02:30 PM".
            if (facility != null && selectedDate != null && eventTime != null) {
                analyticsHelper.trackStateWithSTEM("tools/myplans/addplan/confirmation", getClass().getSimpleName(),
                        Maps.immutableEntry("booking.date", time.formatDate(selectedDate, "yyyy/MM/dd")),
                        Maps.immutableEntry("booking.window", String.valueOf(time.daysBetween(time.getNowTrimedCalendar().getTime(), selectedDate))),
                        Maps.immutableEntry("booking.time", time.createFormatter("hh:mm a").format(eventTime.getTime())),
                        Maps.immutableEntry("onesourceid", facility.getId().split(";")[0]),
                        Maps.immutableEntry("entity.type", facility.getType().name()),
                        Maps.immutableEntry("page.detailname", facility.getName()));
            }

        } else {
            // On failure a cancelable message banner is shown and the user stays on this screen.
            Banner.Builder banner = new Banner.Builder(getString(com.evtetec.wdpro.opp.dine.apdl.R.string.private_event_popup_body), BANNER_ALERT_DIALOG, getActivity());
            banner.isCancelable = true;
            banner.title = getString(R.string.select_date_time_error_saving_title);
            banner.bannerType = Banner.BannerType.MESSAGE;
            Banner.showBanner(banner, getFragmentManager(), BANNER_ALERT_DIALOG);
        }
    }

    /**
     * The times container and the warning take turns being visible; focus moves to the warning
     * only when it is shown.
     */
    void showWarningMsn(final boolean show) {
        timeAvailableContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        warningContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

        if (show) {
            AccessibilityUtil.getInstance(getContext()).sendPostDelayForFocus(warningContainer, 0);
        }
    }

    /**
     * The parameter shadows the time field. HOUR is the 12-hour field, so a tap on 2:15 PM copies
     * HOUR 2, MINUTE 15 and PM, and eventTime becomes 14:15:00 on the selected date. The start and
     * end stay equal.
     */
    @Override
    public void onTimeClicked(Calendar time) {
        eventTime.set(Calendar.HOUR, time.get(Calendar.HOUR));
        eventTime.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        eventTime.set(Calendar.SECOND, 0);
        eventTime.set(Calendar.AM_PM, time.get(Calendar.AM_PM));
        nonBookableItem.setStartDateTime(eventTime.getTime());
        nonBookableItem.setEndDateTime(eventTime.getTime());

        setAddButtonEnabled(true);

        // Focus moves to the add button after the animation delay.
        AccessibilityUtil.getInstance(getContext()).sendPostDelayForFocus(addToMyPlansButton, ANIMATION_TRANSLATE_TIME);
    }

    /**
     * Needs the facility. The times arrive in onScheduleUpdatedEvent.
     */
    private void lookUpSchedulesOfEventDay() {
        // The warning is hidden and the loader shown, which also disables the add button, before
        // the request. The request is by date and facility type, and onScheduleUpdatedEvent
        // filters the results down to this facility.
        showWarningMsn(false);
        showTimeAvailableProgressDialog(true);
        facilityUiManager.lookupSchedulesByDate(eventTime.getTime(), facility.getType());
    }

    /**
     * INVISIBLE keeps each view's layout space, so the rest of the screen does not shift.
     */
    private void handleFacilityNotFound() {
        disneyCalendar.setVisibility(View.INVISIBLE);
        timeAvailableContainer.setVisibility(View.INVISIBLE);
        addToMyPlansButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Removes the header link added in onActivityCreated and returns false.
     */
    @Override
    public boolean onBackPressed() {
        rightHeaderText.setVisibility(View.GONE);
        snowballHeader.removeView(rightHeaderText);
        return false;
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Returns a fixed name; this screen's page states are tracked through the explicit
     * trackStateWithSTEM calls.
     */
    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
