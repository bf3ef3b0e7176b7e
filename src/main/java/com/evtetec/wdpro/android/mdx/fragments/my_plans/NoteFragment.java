/*
 * Adds or edits a guest-entered note in the plans list through a three-step wizard held in a
 * ViewFlipper: note details (name, description, date, time, location), then the guests it is
 * shared with, then a summary. The right button calls next() until the summary is shown; after
 * that it copies the fields, spinner choice and selected guests into the GuestEnteredItem and
 * passes it to the plans API client. The save result arrives later as an event in
 * onResponseSaveItineraryItem. onCreate, the date picker and the time picker all update the one
 * noteTime calendar and copy it into the item's start and end times, setting both to the same
 * moment each time. Locations load through a loader into the spinner, and back presses step the
 * wizard backwards before leaving the screen.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.dialog.plan_and_manage.DatePickerFragment;
import com.evtetec.wdpro.android.mdx.fragments.dialog.plan_and_manage.TimePickerFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.LocationLoader;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.CustomBlackSpinnerRenderer;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.SelectionRenderer;
import com.evtetec.wdpro.android.mdx.models.LocationHeaderSearchType;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.CalendarDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarViewPager;
import com.evtetec.wdpro.android.mdx.views.CustomPickerWithHint;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * NoteFragment Implementation of the screen to create events for the my plans functionality
 */
public class NoteFragment extends BaseFragment implements BaseActivity.BackKeyListener {

    /**
     * Argument key for the item being edited; when it holds no item, onCreate builds a new note
     * and the screen is in add mode.
     */
    private static final String NOTE_EDITED = "note_edited";

    /**
     * Step in minutes used both to round today's start time in getStartDate and as the interval
     * passed to the time picker.
     */
    private static final int MINUTES_INTERVAL = 15;

    /**
     * Child indexes in the ViewFlipper, so they must match the order of the children in the note
     * layout.
     */
    private static final int NOTE_DATA_VIEW = 0;
    private static final int NOTE_GUESTS_VIEW = 1;
    private static final int NOTE_SUMMARY_VIEW = 2;
    /**
     * Set from the note's start time in onCreate and then by the time picker. A picked date keeps
     * this hour and minute.
     */
    private int mHourOfDay;
    private int mMinute;

    private ViewFlipper viewFlipper;
    /**
     * Flipper child saved in onPause, so that onResume can re-attach the guest list if the user
     * left while on that step.
     */
    private int currentView;
    private EditText detail;
    private EditText shortDescription;
    private GuestEnteredItem guestEnteredItem;
    private CustomPickerWithHint dateNote;
    protected Spinner destinationSpinner;

    private AddWizardStep3Fragment fragmentStep3;
    private Button rightButton;
    /**
     * False until next() reaches the summary step and set back to false by back(); while true, the
     * right button saves instead of advancing.
     */
    private boolean isDoneButton;
    private AddWizardStep2Fragment addWizardStep2Fragment;
    private BaseRendererArrayAdapter<ThingsToDoItem> locationAdapter;
    private boolean isInEditMode;
    /**
     * Filled by the Rules validator in isValid() with the messages of any rules that fail.
     */
    private List<String> errorMessages;

    public static final int TIME_PICKER_INTERVAL = 30;
    public static final int TIME_PICKER_NUMBER_DAYS = 90;

    /**
     * Date format for the date field and the summary; the time format on the next line is used for
     * the time field and the summary.
     */
    private final SimpleDateFormat sdfDate = TimeUtility.getTicketTargetFormatter();
    private final SimpleDateFormat sdfTime = TimeUtility.getShortTimeFormatter();
    private CustomPickerWithHint timeNote;
    /**
     * The one calendar holding the note's chosen date and time, set from the item's start in
     * onCreate and changed by the date picker, the time picker and forceFutureHours.
     */
    private final Calendar noteTime = TimeUtility.getOrlandoCalendar();

    /**
     * True once the user picks a day other than today; it decides whether the time picker limits
     * the time to a minimum.
     */
    private boolean futureDate;
    private NoteActions actionListener;

    public static NoteFragment newInstance(ItineraryItem guestEnteredItem) {
        Bundle bundle = new Bundle();
        NoteFragment fragment = new NoteFragment();
        bundle.putSerializable(NOTE_EDITED, guestEnteredItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorMessages = new ArrayList<>();
        isDoneButton = false;
        // Retrieve the note if we have one.
        guestEnteredItem = (GuestEnteredItem) getArguments().getSerializable(NOTE_EDITED);
        if (guestEnteredItem == null) {
            // We are adding a note. Set the start and end time in future.
            guestEnteredItem = new GuestEnteredItem();
            // New notes start and end at the same computed moment; see getStartDate for how today
            // and other days differ.
            final Date noteDate = getStartDate();
            guestEnteredItem.setStartDateTime(noteDate);
            guestEnteredItem.setEndDateTime(noteDate);
        } else {
            // We are editing a note.
            isInEditMode = true;
        }
        noteTime.setTime(guestEnteredItem.getStartDateTime());
        mHourOfDay = noteTime.get(Calendar.HOUR_OF_DAY);
        mMinute = noteTime.get(Calendar.MINUTE);
        // Runs in both modes, so an edited note also gets the current session's id as its primary
        // guest.
        guestEnteredItem.setPrimaryGuestId(session.getXid());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_plan_note, container, false);

        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);

        detail = (EditText) view.findViewById(R.id.detail_note);
        shortDescription = (EditText) view.findViewById(R.id.short_description);
        dateNote = (CustomPickerWithHint) view.findViewById(R.id.date_note);
        dateNote.setText(sdfDate.format(noteTime.getTime()));
        dateNote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Get today's date in orlando timezone.
                Date today = TimeUtility.getNowInOrlando();
                // Uses the device's default calendar instead of the Orlando one, so the last
                // selectable day is three years from the device's current date.
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, 3); // Extend the end date for 3 years.

                final CalendarDialogFragment calendarFragment = CalendarDialogFragment.newInstance(today,
                        endDate.getTime(), noteTime.getTime());
                calendarFragment
                        .setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {

                            @Override
                            public void onDateSelected(Date date) {
                                calendarFragment.dismiss();
                                // The calendar returns only a day, so the previously chosen hour
                                // and minute are put back on it; for example, picking a day with
                                // mHourOfDay 14 and mMinute 30 gives that day at 14:30.
                                noteTime.setTime(date);
                                noteTime.set(Calendar.HOUR_OF_DAY, mHourOfDay);
                                noteTime.set(Calendar.MINUTE, mMinute);
                                guestEnteredItem.setStartDateTime(noteTime.getTime());
                                guestEnteredItem.setEndDateTime(noteTime.getTime());
                                dateNote.setText(sdfDate.format(guestEnteredItem.getStartDateTime()));
                                // Compared with the device's current date; the result picks which
                                // time picker is built on the next tap of the time field.
                                futureDate = !TimeUtility.isSameDay(date, new Date());
                            }
                        });
                calendarFragment.show(getFragmentManager(), "dialog_calendar");
            }
        });

        destinationSpinner = (Spinner) view.findViewById(R.id.spinner_destinations);
        // Config the adapter
        locationAdapter = new BaseRendererArrayAdapter<>(getActivity(), R.layout.custom_picker,
                new CustomBlackSpinnerRenderer(R.string.new_note_location, R.string.new_note_location_hint));
        locationAdapter.setDropDownViewResource(R.layout.generic_list_item1);
        locationAdapter.setDropDownRenderer(new SelectionRenderer());
        destinationSpinner.setAdapter(locationAdapter);

        // Only edits copy text back into the fields; new notes begin with empty name and
        // description.
        if (isInEditMode) {
            // Set the description with the editing model.
            detail.setText(guestEnteredItem.getDescription());
            shortDescription.setText(guestEnteredItem.getName());
        }

        timeNote = (CustomPickerWithHint) view.findViewById(R.id.time_note);
        timeNote.setText(sdfTime.format(noteTime.getTime()));
        timeNote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TimePickerDialog.OnTimeSetListener timpeListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, final int hourOfDay, final int minute) {
                        mHourOfDay = hourOfDay;
                        mMinute = minute;
                        noteTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        noteTime.set(Calendar.MINUTE, minute);
                        guestEnteredItem.setStartDateTime(noteTime.getTime());
                        guestEnteredItem.setEndDateTime(noteTime.getTime());
                        timeNote.setText(sdfTime.format(noteTime.getTime()).toString());
                    }
                };
                TimePickerFragment datePicker;
                // For another day any time can be picked in 15-minute steps; for today
                // forceFutureHours first moves a past start forward, and that time is then passed
                // as the picker's minimum.
                if (futureDate) {
                    datePicker = new TimePickerFragment(timpeListener, guestEnteredItem.getStartDateTime().getTime(),
                            MINUTES_INTERVAL);
                } else {
                    forceFutureHours();
                    datePicker = new TimePickerFragment(timpeListener, guestEnteredItem.getStartDateTime().getTime(),
                            noteTime.getTimeInMillis(), MINUTES_INTERVAL);
                }
                datePicker.show(getFragmentManager(), DatePickerFragment.TAG);
            }

            // Checks noteTime against the current Orlando time; when the note is earlier, both the
            // item's times and noteTime are reset to getStartDate(), so today's picker cannot
            // start in the past.
            private void forceFutureHours() {
                final Calendar orlandoCalendar = TimeUtility.getOrlandoCalendar();
                final Calendar selectedCalendar = TimeUtility.getOrlandoCalendar();
                orlandoCalendar.setTime(noteTime.getTime());
                if (orlandoCalendar.before(selectedCalendar)) { // A future time isn't selected
                    final Date noteDate = getStartDate();
                    guestEnteredItem.setStartDateTime(noteDate);
                    guestEnteredItem.setEndDateTime(noteDate);
                    noteTime.setTime(guestEnteredItem.getStartDateTime());
                }
            }
        });

        rightButton = (Button) view.findViewById(R.id.button_next);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isDoneButton) {
                    next();
                } else {
                    // Save path: at this point the item's date and time are already current,
                    // because the pickers wrote them directly; only the text, the location and the
                    // guests are copied now.
                    analyticsHelper.trackStateWithSTEM("tools/myplans/add/confirmation/note", getClass()
                            .getSimpleName(), getAnalyticsContext());
                    NoteFragment.this.guestEnteredItem.setDescription(detail.getText().toString());
                    NoteFragment.this.guestEnteredItem.setName(shortDescription.getText().toString());
                    ThingsToDoItem locationThinksToDo = (ThingsToDoItem) destinationSpinner.getSelectedItem();
                    // The spinner can return null if nothing is selected, and then the item keeps
                    // its earlier location.
                    if (locationThinksToDo != null) {
                        NoteFragment.this.guestEnteredItem.setLocation(locationThinksToDo.getTitle());
                    }
                    // addWizardStep2Fragment is created when the guests step is first shown, and
                    // the done state is only reached after that step, so it exists here; the keys
                    // of its selected map become the guest ids.
                    List<String> guestIds = new ArrayList<>(addWizardStep2Fragment.getSelectedIds().keySet());
                    NoteFragment.this.guestEnteredItem.setGuestIds(guestIds);
                    saveItinerayItem(NoteFragment.this.guestEnteredItem);
                }

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement NoteActions, or this cast throws; the listener is used
        // to close the screen after a successful save.
        actionListener = (NoteActions) baseActivity;
        setHasOptionsMenu(true);
        // The progress dialog stays up until the location loader finishes and hides it in
        // onLoadFinished.
        showProgressDialog();
        getLoaderManager().initLoader(100, null, new LocationsLoaderCallback());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentView == NOTE_GUESTS_VIEW) {
            // The flipper index is restored without showing the guest list fragment again, so it
            // is re-attached here.
            showAddGuestsView();
        }
        setLabels();
    }

    @Override
    public void onPause() {
        super.onPause();
        currentView = viewFlipper.getDisplayedChild();
    }

    /**
     * Get the start date for the event. This evaluates if the actual date is selected if is, then obtain the start day
     * of the event.
     *
     * @return
     */
    private Date getStartDate() {
        final Calendar calendar = TimeUtility.getOrlandoCalendar();
        // If the arguments hold no "plan_date" long, getLong returns the current time, so the
        // same-day branch below is taken.
        final long dateNoteLong = getArguments().getLong("plan_date", calendar.getTimeInMillis());
        calendar.setTimeInMillis(dateNoteLong);
        final Date startDate;
        // A note for today starts at the current Orlando time rounded by roundToMinutes with the
        // 15-minute step; any other day gets that day's date with the time trimmed off.
        if (TimeUtility.isSameDay(dateNoteLong, new Date().getTime())) {
            final Calendar nowOrlando = TimeUtility.getOrlandoCalendar();
            startDate = TimeUtility.roundToMinutes(nowOrlando.getTimeInMillis(), MINUTES_INTERVAL);
        } else {
            startDate = TimeUtility.trimTime(calendar.getTime());
        }
        return startDate;
    }

    /**
     * Always returns true, so the activity treats every back press as handled; from the guests or
     * summary step it moves one child back, and from the first step it pops the fragment back
     * stack.
     */
    private boolean back() {
        boolean retValue = true;
        if (viewFlipper.getDisplayedChild() == NOTE_GUESTS_VIEW) {
            viewFlipper.showPrevious();
        } else if (viewFlipper.getDisplayedChild() == NOTE_SUMMARY_VIEW) {
            viewFlipper.showPrevious();
        } else {
            getFragmentManager().popBackStack();
        }
        // Any backward move leaves the summary, so the right button goes back to advancing.
        isDoneButton = false;
        setLabels();
        return retValue;
    }

    private void next() {
        // Each step decides the next move: the details step must pass isValid(), the guests step
        // builds a new summary fragment from the current values, and the summary step pops the
        // child back stack up to and including the named entry (flag 1 is the inclusive pop).
        if (viewFlipper.getDisplayedChild() == (NOTE_DATA_VIEW)) {
            if (isValid()) {
                showAddGuestsView();
            } else { // Not valid fields for the next step
                // Returns early so that currentView and the labels stay as they were when
                // validation fails.
                return;
            }

        } else if (viewFlipper.getDisplayedChild() == (NOTE_GUESTS_VIEW)) {
            viewFlipper.showNext();
            String location = null;
            ThingsToDoItem locationThinksToDo = (ThingsToDoItem) destinationSpinner.getSelectedItem();
            if (locationThinksToDo != null) {
                location = locationThinksToDo.getTitle();
            }
            String date = sdfDate.format(guestEnteredItem.getStartDateTime());
            String time = sdfTime.format(guestEnteredItem.getStartDateTime());
            // The summary is built again on every pass from the guests step, so changes made after
            // going back appear in it.
            fragmentStep3 = AddWizardStep3Fragment.getInstance(AddWizardStep3Fragment.MyPlansType.NOTE,
                    shortDescription.getText().toString(), location, date, time,
                    addWizardStep2Fragment.getSelectedFriends());
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_add_wizard_step3, fragmentStep3)
                    .commit();
            isDoneButton = true;
        } else if (viewFlipper.getDisplayedChild() == (NOTE_SUMMARY_VIEW)) {
            getChildFragmentManager().popBackStack(AddReservationFragment.class.getSimpleName(), 1);
        }

        currentView = viewFlipper.getDisplayedChild();
        setLabels();
    }

    private void showAddGuestsView() {
        viewFlipper.setDisplayedChild(NOTE_GUESTS_VIEW);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard that may still be open from the name field on the first step.
        imm.hideSoftInputFromWindow(shortDescription.getWindowToken(), 0);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // The guest list fragment is built once; later visits re-attach the same instance, which
        // keeps the guests already selected.
        if (addWizardStep2Fragment == null) {
            ArrayList<String> selectedIds;
            List<String> guestIds = guestEnteredItem.getGuestIds();
            // Preselection uses the item's saved guest ids when present; if there are none, it
            // uses the party ids from the profiles.
            if (guestIds == null) {
                selectedIds = guestEnteredItem.getPartyIdsFromProfiles();
            } else {
                selectedIds = Lists.newArrayList(guestIds);
            }

            addWizardStep2Fragment = AddWizardStep2Fragment.getInstance((getString(R.string.new_note_share_this_note_title)),
                    true, false, false, false, selectedIds, null, Integer.MAX_VALUE, true);

            // Adds a caller id to the arguments of the new child fragment before the transaction
            // is committed.
            Bundle bundle = addWizardStep2Fragment.getArguments();
            bundle.putString("callerId", getClass().getSimpleName());
            fragmentTransaction.replace(R.id.fragment_add_wizard_step2, addWizardStep2Fragment);
            analyticsHelper.trackStateWithSTEM(addWizardStep2Fragment.getAnalyticsPageName(),
                    getClass().getSimpleName(), getAnalyticsContext());
        } else {
            fragmentTransaction.attach(addWizardStep2Fragment);
        }

        fragmentTransaction.commit();
    }

    /**
     * Check if the form is valid before calling the step two of the process to create a note
     *
     * @return
     */
    private boolean isValid() {
        // Two rules: the short description must be filled in, and a minDate rule is checked
        // against the item's start time in milliseconds, with its message shown on the time field.
        Rules rule = new Rules(errorMessages);
        rule.addRule(shortDescription, Rule.required(getString(R.string.required_short_description)));
        rule.addRule(timeNote.getSelectionTextView(),
                Rule.minDate(guestEnteredItem.getStartDateTime().getTime(), R.string.new_note_start_time_further_in_future));

        return rule.validate();
    }

    @Override
    public boolean onBackPressed() {
        return back();
    }

    private void setLabels() {
        if (isInEditMode) {
            setTitle(getString(R.string.title_edit_note));
        } else {
            setTitle(getString(R.string.title_add_note));
        }

        // The first two steps show "next" and the summary shows "done", matching the meaning of
        // isDoneButton.
        String rightButtonText = null;
        if (viewFlipper.getDisplayedChild() == NOTE_DATA_VIEW) {
            rightButtonText = getString(R.string.button_next);
        } else if (viewFlipper.getDisplayedChild() == NOTE_GUESTS_VIEW) {
            rightButtonText = getString(R.string.button_next);
        } else if (viewFlipper.getDisplayedChild() == (NOTE_SUMMARY_VIEW)) {
            rightButtonText = getString(R.string.button_done);
        }

        rightButton.setText(rightButtonText);
    }

    /**
     * Save the current itinerary item
     *
     * @param guestEnteredItem
     */
    public void saveItinerayItem(final GuestEnteredItem guestEnteredItem) {
        // The dialog shown here is hidden when onResponseSaveItineraryItem receives the save
        // event.
        showProgressDialog();
        apiClientregistry.getMyPlansApiClient().saveItineraryItem(guestEnteredItem);
    }

    /**
     * Receives the save result through the event bus via the Subscribe annotation; on failure the
     * dialog uses the activity's title and the screen stays open.
     */
    @Subscribe
    public void onResponseSaveItineraryItem(final MyPlanApiClient.SaveItineraryEvent event) {
        hideProgressDialog();
        if (event.isSuccess()) {
            actionListener.closeNoteScreen();
        } else {
            showConfirmDialog(getActivity().getTitle().toString(), getString(R.string.my_plan_add_note_error));
        }
    }

    @Override
    public String getAnalyticsPageName() {
        String retValue;
        if (isInEditMode) {
            retValue = "tools/myplans/note/edit";
        } else {
            retValue = "tools/myplans/note/add";
        }
        return retValue;
    }

    /**
     * Loads locations for the spinner; each callback runs when the loader with id 100 that was
     * started in onActivityCreated reports.
     */
    private class LocationsLoaderCallback implements LoaderManager.LoaderCallbacks<List<ThingsToDoItem>> {
        @Override
        public Loader<List<ThingsToDoItem>> onCreateLoader(int id, Bundle args) {
            return new LocationLoader(getActivity(), LocationHeaderSearchType.NONE);
        }

        @Override
        public void onLoadFinished(Loader<List<ThingsToDoItem>> loader, List<ThingsToDoItem> locations) {
            // The final list is an empty prompt item at position 0, an "other" item at position 1,
            // and then the loaded locations.
            List<ThingsToDoItem> thingsToDoItemList = new ArrayList<>();

            // Add a prompt first, remove location Text and description
            ThingsToDoItem toDoPrompt = new ThingsToDoItem();
            ThingsToDoItem toDoOther = new ThingsToDoItem(getString( R.string.theme_park_other),
                    getString(R.string.theme_park_other), 0, false);
            thingsToDoItemList.add(toDoPrompt);
            thingsToDoItemList.add(toDoOther);
            thingsToDoItemList.addAll(locations);
            locationAdapter.addItems(thingsToDoItemList);

            // Selects the first entry whose title equals the note's saved location; if none
            // matches, the spinner keeps its default selection.
            for (int position = 0; position < thingsToDoItemList.size(); position++) {
                ThingsToDoItem item = thingsToDoItemList.get(position);
                if (item != null && item.getTitle().equals(guestEnteredItem.getLocation())) {
                    destinationSpinner.setSelection(position);
                    break;
                }
            }
            hideProgressDialog();
        }

        @Override
        public void onLoaderReset(Loader<List<ThingsToDoItem>> loader) {
            // Empties the spinner adapter when the loader's data is no longer valid.
            locationAdapter.clear();
        }
    }

    /**
     * Must be implemented by the hosting activity so the fragment can ask it to close after a
     * save.
     */
    public interface NoteActions {
        void closeNoteScreen();
    }
}
