/*
 * Runs a three-step wizard that adds or edits a non-bookable itinerary event, using a ViewFlipper
 * whose children are the date and time step, a guest step hosted in AddWizardStep2Fragment, and a
 * summary hosted in AddWizardStep3Fragment. A single right button moves forward and becomes Done
 * on the summary, where it saves the item with the selected guest ids through MyPlansManager. The
 * event's facility loads asynchronously and arrives through an Otto @Subscribe handler. That
 * handler asks for schedules, and the schedule-updated handler fills the start-time picker with
 * the facility's upcoming times. eventTime and the item's start and end times are updated together
 * whenever the date or time changes. The host activity must implement AddItineraryActions, which
 * receives the saved date when the save succeeds.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdateManager;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdatedEvent;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.dialog.plan_and_manage.EventTimeDialogFragment;
import com.evtetec.wdpro.android.mdx.manager.events.SingleFacilityLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.CalendarDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarViewPager;
import com.evtetec.wdpro.android.mdx.views.CustomPickerWithHint;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventFragment extends BaseFragment implements BaseActivity.BackKeyListener,
        EventTimeDialogFragment.SelectedEventTimeListener {

    private static final String TAG = EventFragment.class.getSimpleName();
    /**
     * Formatters: sdfDate gives the date passed to the summary, sdfTime gives time text for the
     * picker and summary, and sdf gives the date picker text.
     */
    private final SimpleDateFormat sdfDate = TimeUtility.getTicketTargetFormatter();
    private final SimpleDateFormat sdfTime = TimeUtility.getShortTimeFormatter();
    private final SimpleDateFormat sdf = TimeUtility.getDefaultFormatter();
    /**
     * Passed to Rules in isValid.
     */
    private List<String> errorMessages = new ArrayList<String>();
    private ViewFlipper viewFlipper;
    private Button rightButton;
    private TextView tvSelectedDestinationName;
    private CustomPickerWithHint datePicker;
    private CustomPickerWithHint startTimePicker;

    /**
     * Child indices of the ViewFlipper; they must match the order of the children in the layout.
     */
    private static final int ADD_EVENT_VIEW_ID = 0;
    private static final int ADD_GUEST_VIEW_ID = 1;
    private static final int SUMMARY_VIEW_ID = 2;
    /**
     * Displayed child index, saved in onPause and after each next(); onResume uses it only to
     * restore the guest step.
     */
    private int currentView;
    private NonBookableItem nonBookableItem;

    protected ScheduleUpdateManager scheduleManager;
    private Facility facility;
    private AddWizardStep2Fragment fragmentStep2;
    private AddWizardStep3Fragment fragmentStep3;

    private static final String EXTRA_EVENT_TO_EDIT = "event_to_edit";
    private static final String EXTRA_IS_EDIT_MODE = "is_edit_mode";

    /**
     * Date and time being chosen for the event, kept equal to the item's start and end times after
     * each change.
     */
    private Calendar eventTime = TimeUtility.getOrlandoCalendar();

    private boolean isEditingEvent;

    private AddItineraryActions actionListener;
    /**
     * True only after next() has moved to the summary; a click then saves the item instead of
     * advancing.
     */
    private boolean isDoneButton;

    public EventFragment() {
        isDoneButton = false;
    }

    /**
     * Must be implemented by the host activity; onActivityCreated throws otherwise.
     */
    public interface AddItineraryActions {
        void onItineraryItemSaved(Date eventDate);
    }

    public static EventFragment newInstance(ItineraryItem nonBookableItem, boolean isEditing) {
        EventFragment fragment = new EventFragment();
        fragment.setArguments(getInstanceBundle(nonBookableItem, isEditing));
        return fragment;
    }

    /**
     * Throws NullPointerException for a null item, so a bundle without an event is never built.
     */
    public static Bundle getInstanceBundle(ItineraryItem nonBookableItem, boolean isEditing) {
        Preconditions.checkNotNull(nonBookableItem);
        Bundle b = new Bundle();
        b.putBoolean(EXTRA_IS_EDIT_MODE, isEditing);
        b.putSerializable(EXTRA_EVENT_TO_EDIT, nonBookableItem);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // The argument is declared as ItineraryItem, but this cast requires a NonBookableItem and
        // would throw ClassCastException for any other subtype.
        nonBookableItem = (NonBookableItem) args.getSerializable(EXTRA_EVENT_TO_EDIT);
        isEditingEvent = args.getBoolean(EXTRA_IS_EDIT_MODE);
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/myplans/add/confirmeventdetails";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_plan_event, container, false);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        tvSelectedDestinationName = (TextView) view.findViewById(R.id.tvSelectedDestinationName);
        datePicker = (CustomPickerWithHint) view.findViewById(R.id.event_date);

        startTimePicker = (CustomPickerWithHint) view.findViewById(R.id.event_time);

        rightButton = (Button) view.findViewById(R.id.button_next);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDoneButton) {
                    next();
                } else {
                    // Done branch: guest ids are the keys of the guest step's selection map.
                    // fragmentStep2 already exists here because the summary is reached only
                    // through the guest step.
                    analyticsHelper.trackStateWithSTEM("tools/myplans/add/confirmation/plan", EventFragment.class
                            .getSimpleName(), getAnalyticsContext());
                    List<String> guestIds = new ArrayList<String>(fragmentStep2.getSelectedIds().keySet());
                    saveItinerayItem(nonBookableItem, guestIds);
                }
            }
        });

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened fresh on each tap, so its initial selection is always the current
                // eventTime.
                CalendarDialogFragment calendarDialog = gatCalendarDialogFragment();
                calendarDialog.show(getFragmentManager(), TAG);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startTimePicker.setHint(getString(R.string.start_time_select));
        // The date is always shown, but the time only when editing, so a new event must have a
        // time picked before isValid passes.
        eventTime.setTime(nonBookableItem.getStartDateTime());
        datePicker.setText(sdf.format(eventTime.getTime()));

        if (isEditingEvent) {
            startTimePicker.setText(sdfTime.format(eventTime.getTime()));
        }

        tvSelectedDestinationName.setText(nonBookableItem.getName());
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!(getActivity() instanceof AddItineraryActions)) {
            throw new RuntimeException("Containing activity must implement AddItineraryActions interface.");
        }
        // Assumes baseActivity is the same activity as the one checked above.
        actionListener = (AddItineraryActions) baseActivity;

        scheduleManager = apiClientregistry.getScheduleUpdateManager();

        // The facility loads asynchronously and arrives in onFacilityLoadComplete. Without a
        // facility id, the date picker is hidden and the right button is disabled.
        if(nonBookableItem.getFacilityId() != null) {
         // if editing, we should have the facility id
            apiClientregistry.getFacilityManager().getSingleFacilityAsync(nonBookableItem.getFacilityId());
        }else {
            handleFacilityNotFound();
        }

        // guests
        nonBookableItem.setOwnerId(session.getXid());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the guest step is restored here, and showAddGuestsView reattaches the existing
        // guest fragment.
        if (currentView == ADD_GUEST_VIEW_ID) {
            showAddGuestsView();
        }
        setLabels();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembered so onResume can restore the guest step.
        currentView = viewFlipper.getDisplayedChild();
    }


    @Override
    public boolean onBackPressed() {
        // Returns false on the first step, after removing the child fragments, and true once it
        // has stepped back.
        return back();
    }

    @Override
    public void onSelectedTime(String time) {
        if (time != null) {
            // Only hour, minute and AM/PM are copied from the parsed time, so the date already in
            // eventTime is kept. For a 7 PM pick, HOUR is 7 and AM_PM is PM, and the seconds are
            // zeroed.
            SimpleDateFormat sdf = TimeUtility.getShortTimeWith2HourDigitFormatter();
            try {
                Date selectedDate = sdf.parse(time);
                Calendar calendar = TimeUtility.getOrlandoCalendar();
                calendar.setTime(selectedDate);
                eventTime.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
                eventTime.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                eventTime.set(Calendar.SECOND, 0);
                eventTime.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));
                nonBookableItem.setStartDateTime(eventTime.getTime());
                // Start and end are set to the same instant.
                nonBookableItem.setEndDateTime(eventTime.getTime());
                startTimePicker.setText(time);
            } catch (ParseException e) {
                // On a parse failure only a log entry is written; eventTime, the item and the
                // picker text stay unchanged.
                DLog.e(e, "Failed to parse " + time);
            }
        }
    }

    private boolean back() {
        boolean retValue = true;

        // On the first step, the guest and summary fragments are removed so a later open starts
        // fresh.
        if (viewFlipper.getDisplayedChild() == ADD_EVENT_VIEW_ID) {
            cleanupFragments();
            retValue = false;
        } else if (viewFlipper.getDisplayedChild() == ADD_GUEST_VIEW_ID) {
            viewFlipper.showPrevious();
        } else if (viewFlipper.getDisplayedChild() == SUMMARY_VIEW_ID) {
            viewFlipper.showPrevious();
        }
        // Any step back leaves the summary, so the button returns to Next.
        isDoneButton=false;
        setLabels();
        return retValue;
    }

    private void next() {
        if (viewFlipper.getDisplayedChild() == ADD_EVENT_VIEW_ID) {
            // Moves past the first step only when both the date and time fields are filled.
            if (isValid()) {
                showAddGuestsView();
            } else {
                DLog.d("NO valid date and time");
            }
            isDoneButton = false;
        } else if (viewFlipper.getDisplayedChild() == ADD_GUEST_VIEW_ID) {
            // Guest step to summary: the summary is built from the facility name, its level-3
            // ancestor's name, the formatted start date and time, and the friends picked in the
            // guest step.
            viewFlipper.showNext();
            // confirm details
            String time = sdfTime.format(nonBookableItem.getStartDateTime());
            String date = sdfDate.format(nonBookableItem.getStartDateTime());
            fragmentStep3 = AddWizardStep3Fragment.getInstance(AddWizardStep3Fragment.MyPlansType.EVENT,
                    facility.getName(), facility.getLevel3AncestorFacility().getName(), date, time,
                    fragmentStep2.getSelectedFriends());

            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_my_plan_event_step3, fragmentStep3).commit();
            isDoneButton = true;
        } else if (viewFlipper.getDisplayedChild() == SUMMARY_VIEW_ID) {
            // Pops the back-stack entry named after AddReservationFragment; flag 1 is
            // FragmentManager.POP_BACK_STACK_INCLUSIVE, so that entry is popped too.
            getChildFragmentManager().popBackStack( AddReservationFragment.class.getSimpleName(), 1);
            isDoneButton = false;
        }

        setLabels();
        // Stored after the flip so onResume sees the current step.
        currentView = viewFlipper.getDisplayedChild();
    }

    private void showAddGuestsView() {
        viewFlipper.setDisplayedChild(ADD_GUEST_VIEW_ID);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // Created only on the first visit. When editing, it is preselected with the item's guests,
        // otherwise with the current user. Later visits reattach the same instance, so earlier
        // selections remain.
        if (fragmentStep2 == null) {
            ArrayList<String> selectedIds;
            if (isEditingEvent) {
                selectedIds = Lists.newArrayList(nonBookableItem.getGuestIds());
            } else {
                selectedIds = Lists.newArrayList();
                selectedIds.add(session.getXid());
            }

            boolean enableDateBasedFiltering = false;
            boolean displayPrimaryPartyMemberCheckBox = false;

            fragmentStep2 = AddWizardStep2Fragment.getInstance(getString(R.string.new_event_share_this_event_title),
                    true, enableDateBasedFiltering, false, displayPrimaryPartyMemberCheckBox, selectedIds, null,
                    Integer.MAX_VALUE, true);

            Bundle args = fragmentStep2.getArguments();
            // The caller id is added to the guest fragment's own argument bundle after creation.
            args.putString("callerId", EventFragment.class.getSimpleName());

            fragmentTransaction.replace(R.id.fragment_container_my_plan_event_step2, fragmentStep2);
            analyticsHelper.trackStateWithSTEM(fragmentStep2.getAnalyticsPageName(), EventFragment.class.getSimpleName(), getAnalyticsContext());
        } else {
            fragmentTransaction.attach(fragmentStep2);
        }

        fragmentTransaction.commit();


    }

    private boolean isValid() {
        // Both fields must have text; validate returns false if either is empty.
        Rules rule = new Rules(errorMessages);
        rule.addRule(datePicker.getSelectionTextView(), Rule.required(getString(R.string.required_date)));
        rule.addRule(startTimePicker.getSelectionTextView(), Rule.required(getString(R.string.required_start_time)));

        return rule.validate();
    }

    private void setLabels() {

        // If the displayed child matches none of the three steps, the button text and title are
        // set to null.
        String rightButtonText = null;
        String title = null;

        if (viewFlipper.getDisplayedChild() == ADD_EVENT_VIEW_ID) {
            rightButtonText = getString(R.string.button_next);

            if (isEditingEvent) {
                title = getString(R.string.title_edit_my_plan);
            } else {
                title = getString(R.string.title_add_to_my_plans);
            }
        } else if (viewFlipper.getDisplayedChild() == ADD_GUEST_VIEW_ID) {
            rightButtonText = getString(R.string.button_next);
            title = getString(R.string.title_add_to_my_plans);
        }else if (viewFlipper.getDisplayedChild() == SUMMARY_VIEW_ID) {
            rightButtonText = getString(R.string.common_done);
            title = getString(R.string.title_add_to_my_plans);
        }

        rightButton.setText(rightButtonText);
        setTitle(title);
    }

    private void saveItinerayItem(NonBookableItem nonBookableItem, List<String> guestIds) {
        showProgressDialog();
        // The save result arrives asynchronously in onResponseSaveItineraryItem, which hides the
        // progress dialog shown here.
        apiClientComponent.getMyPlansManager().saveItineraryItem(nonBookableItem, guestIds);
    }

    private void cleanupFragments() {
        // Each removal is committed in its own transaction, and only for fragments already
        // created.
        if (fragmentStep2 != null)
            getChildFragmentManager().beginTransaction().remove(fragmentStep2).commit();

        if (fragmentStep3 != null)
            getChildFragmentManager().beginTransaction().remove(fragmentStep3).commit();
    }

    private CalendarDialogFragment gatCalendarDialogFragment() {

        Calendar startCal = TimeUtility.getOrlandoCalendar();
        Calendar endCal = TimeUtility.getOrlandoCalendar();
        // Selectable dates run from now to 180 days ahead, in the calendar from
        // TimeUtility.getOrlandoCalendar.
        endCal.add(Calendar.DAY_OF_YEAR, 180);

        final CalendarDialogFragment calendarDialog = CalendarDialogFragment.newInstance(
                startCal.getTime(), endCal.getTime(), eventTime.getTime());

        calendarDialog.setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {

            @Override
            public void onDateSelected(Date date) {
                calendarDialog.dismiss();
                Calendar cal = TimeUtility.getOrlandoCalendar();
                cal.setTime(date);
                eventTime.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                // setTime replaces all fields set on the line above, so eventTime takes the exact
                // instant of the chosen date.
                eventTime.setTime(date);
                nonBookableItem.setStartDateTime(eventTime.getTime());
                nonBookableItem.setEndDateTime(eventTime.getTime());
                datePicker.setText(sdf.format(eventTime.getTime()));
                // Clearing the time lets onScheduleUpdatedEvent pick the first available time for
                // the new day.
                startTimePicker.setText(null);

                // Before the facility has loaded, no refresh is requested; this refresh uses the
                // ancestor destination id, while the load handler uses the level-3 ancestor id.
                if (facility != null) {
                    showProgressDialog();
                    scheduleManager.refreshFacilitiesSchedules(facility.getAncestorDestinationId(), eventTime.getTime());
                }
            }
        });

        return calendarDialog;
    }

    private DialogFragment getTimePicker() {
        DialogFragment dialog = EventTimeDialogFragment.newInstance(getEventTimes(),
                sdfTime.format(nonBookableItem.getStartDateTime()));
        // Set as the target fragment so the dialog can report the picked time through
        // onSelectedTime.
        dialog.setTargetFragment(this, 0);
        return dialog;
    }

    /**
     * Collects the start times of the facility's schedules for eventTime's date that are later
     * than now, formatted and deduplicated in schedule order. With schedules at 10:00, 10:00 and
     * 14:00 and the time now 11:00, the result is just 14:00. The list is empty while no facility
     * is loaded or the fragment is detached.
     */
    private ArrayList<String> getEventTimes() {
        ArrayList<String> result = Lists.newArrayList();

        Calendar now = TimeUtility.getOrlandoCalendar();
        Calendar eventCalendar = TimeUtility.getOrlandoCalendar();

        if (facility != null && getActivity() != null) {

            List<Schedule> scheduleList = facility.getSchedules(getActivity(), eventTime.getTimeInMillis());

            for (Schedule schedule : scheduleList) {
                eventCalendar.setTimeInMillis(schedule.getStartTime());

                if (eventCalendar.after(now)) {
                    String time = sdfTime.format(eventCalendar.getTime());
                    if (!result.contains(time)) {
                        result.add(time);
                    }
                }
            }
        }

        return result;
    }


    private void handleFacilityNotFound() {
        // Editing is turned off, the date picker is hidden and the right button disabled, so the
        // wizard cannot move past the first step.
        isEditingEvent = false;
        datePicker.setVisibility(View.GONE);
        rightButton.setEnabled(false);
    }

    @Subscribe
    public void onResponseSaveItineraryItem(MyPlansManager.SaveItineraryEvent event) {
    
        hideProgressDialog();

        if (event.isSuccess()) {
            // The host receives the event's date and time only on success; on failure the wizard
            // stays open with an error shown under the activity's title.
            actionListener.onItineraryItemSaved(eventTime.getTime());
        } else {
            showErrorDialog(getActivity().getTitle().toString(), getString(R.string.my_plan_add_event_error));

        }
    }

    @Subscribe
    public void onScheduleUpdatedEvent(ScheduleUpdatedEvent event){
        hideProgressDialog();
        List<String> list = getEventTimes();
        
        // With no times, the hint says none are available and the picker cannot be tapped.
        // Otherwise the dialog is rebuilt with the new times, and if no time is shown yet, the
        // first one is selected.
        switch (list.size()) {
            case 0:
                startTimePicker.setHint(getString(R.string.times_not_available));
                break;
            default:
                startTimePicker.setHint(getString(R.string.start_time_select));
                startTimePicker.setDialog(getTimePicker(), getFragmentManager(), EventTimeDialogFragment.TAG);

                if (TextUtils.isEmpty(startTimePicker.getText())) {
                    onSelectedTime(list.get(0));
                }
                break;
        }

        startTimePicker.setClickable(list.size() > 0);
    }

    @Subscribe
    public void onFacilityLoadComplete(SingleFacilityLoadCompleteEvent event){
            
        // A missing facility is handled the same way as an item without a facility id.
        if (event.getQueryResult() == null) {
            handleFacilityNotFound();
        }else {
            facility = event.getQueryResult();
            // The first schedule refresh happens here; the time dialog set on the next line is
            // replaced once the schedule update arrives.
            scheduleManager.refreshFacilitiesSchedules(facility.getLevel3AncestorFacilityId(), eventTime.getTime());
            startTimePicker.setDialog(getTimePicker(), getFragmentManager(), EventTimeDialogFragment.TAG);
        }
    }

}
