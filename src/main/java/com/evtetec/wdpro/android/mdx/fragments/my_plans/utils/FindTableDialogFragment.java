/*
 * A dining search dialog in which the user picks a date, a time and a party size, then asks
 * DiningApiClient for table availability. onCreate seeds selectedDate, selectedTime, location and
 * experience from the arguments, and createContentView builds the pickers. Each date change runs
 * setSelectedDate, which recomputes the selectable times, mirrors every choice into the
 * DiningDetailsWrapper and rebuilds the time picker. Search calls fetchAvailabilities, and the
 * reply comes back as an Otto bus event, which is received only between onResume and onPause. A
 * result with availabilities is handed to the refresh listener with the wrapper, and the dialog
 * then closes.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.CustomStringSpinnerRenderer;
import com.evtetec.wdpro.android.mdx.adapters.renderer.StringSelectionRenderer;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningAvailabilities;
import com.evtetec.wdpro.android.mdx.contentprovider.model.ResortReservations;
import com.evtetec.wdpro.android.mdx.fragments.BaseDialogFragment;
import com.evtetec.wdpro.android.mdx.models.dining.DiningTimesHelper;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.AlertDialogListFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarViewPager;
import com.evtetec.wdpro.android.mdx.views.CustomPickerWithHint;
import com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment;
import com.evtetec.wdpro.android.util.FacilityUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FindTableDialogFragment extends BaseDialogFragment {

    public final static int TIME_PICKER_INTERVAL = 30;
    private static final int DEFAULT_PARTY_SIZE_INDEX = 3; // index of the default
                                                           // party size entry
    private static final String LOCATION_NAME = "location_name";
    private static final String FRIENDLY_EXPERIENCE_URL = "friendly_experience_url";
    private static final String PARTY_SIZE_SHARED_PREFERENCE_KEY = "party_size_shared_preference_key";
    private static final String FACILITY_NAME = "facility_name";
    private static final String FACILITY_ID = "facility_id";

    private AlertDialog mSearchDialog;
    /**
     * -1 marks that no date is set; the analytics method skips its date and window fields in that
     * case.
     */
    private long selectedDate = -1;
    private DiningTimesHelper.Times selectedTime;
    private List<DiningTimesHelper.Times> diningTimesList;
    private String selectedLocation;
    private String selectedExperience;
    /**
     * Extra days added to the 180-day range the date picker allows. It is set from the resort
     * reservations event and is 0 when the guest has none.
     */
    private int reservationWindow;
    /**
     * Index into the party_sizes array. It is read from shared preferences and defaults to the
     * fourth entry (index 3).
     */
    private int partySizeDefaultSelection;
    private CustomPickerWithHint diningDate;
    private Spinner diningPartySize;
    private CustomPickerWithHint diningTime;
    private OnDiningDetailRefreshListener onDiningDetailRefreshListener;
    private DiningDetailsWrapper wrapper;
    private MdxApplication application;
    private ProgressDialogFragment.ProgressDialogManager progressManager;
    private DiningApiClient diningApiClient;

    private String facilityName;
    private String facilityId;

    /**
     * New instance.
     * 
     * @param onDiningDetailRefreshListener
     *            the on dining detail refresh listener
     * @return the find table dialog fragment
     */
    public static FindTableDialogFragment newInstance(OnDiningDetailRefreshListener onDiningDetailRefreshListener,
            DiningDetailsWrapper wrapper, String facilityName, String facilityId) {
        Bundle bundle = new Bundle();
        FindTableDialogFragment fragment = new FindTableDialogFragment();

        // The factory always stores this key, so onCreate takes its wrapper branch for instances
        // made here.
        bundle.putSerializable("dining_detail", wrapper);

        bundle.putSerializable(FACILITY_NAME, facilityName);
        bundle.putSerializable(FACILITY_ID, facilityId);

        // The listener is set on the instance rather than in the bundle. A fragment listener is
        // also the target fragment, which a recreated dialog finds it by.
        fragment.onDiningDetailRefreshListener = onDiningDetailRefreshListener;
        if (onDiningDetailRefreshListener instanceof Fragment) {
            fragment.setTargetFragment((Fragment) onDiningDetailRefreshListener, 0);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each spinner selection is saved under this key, so the next dialog opens with the party
        // size the user last picked.
        partySizeDefaultSelection = SharedPreferenceUtility.getInt(getActivity(), PARTY_SIZE_SHARED_PREFERENCE_KEY,
                DEFAULT_PARTY_SIZE_INDEX);

        wrapper = null;
        if (getArguments() != null) {
            if (getArguments().containsKey("dining_detail")) {
                // selectedTime is still null on this path, so updateDiningTimesList picks the
                // first entry of the computed list rather than any time kept in the wrapper.
                wrapper = (DiningDetailsWrapper) getArguments().getSerializable("dining_detail");
                selectedDate = wrapper.getSelectedDate();
                selectedLocation = wrapper.getSelectedLocation();
                selectedExperience = wrapper.getSelectedExperience();
                updateDiningTimesList(selectedDate);
                facilityName = getArguments().getString(FACILITY_NAME);
                facilityId = getArguments().getString(FACILITY_ID);
            } else if (getArguments().containsKey("plan_date")) {
                long planDate = getArguments().getLong("plan_date", -1);
                // Uses the plan date when one was given and falls back to now when the stored
                // value is -1.
                selectedDate = System.currentTimeMillis();
                if (planDate != -1)
                    selectedDate = planDate;

                Calendar cal = Calendar.getInstance();
                // The starting time is derived from the current hour and minute of the device
                // clock.
                selectedTime = DiningTimesHelper.getFirstDefaultTime(cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE));
            } else {
                selectedDate = System.currentTimeMillis();
                selectedExperience = getArguments().getString(FRIENDLY_EXPERIENCE_URL);
                selectedLocation = getArguments().getString(LOCATION_NAME);
                Calendar cal = Calendar.getInstance();
                selectedTime = DiningTimesHelper.getFirstDefaultTime(cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE));
            }
        } else {
            selectedDate = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            selectedTime = DiningTimesHelper.getFirstDefaultTime(cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE));
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        application = (MdxApplication) getActivity().getApplication();
        progressManager = application.getProgressDialogManager();

        // The resort reservations are requested for a window from now to 180 days out in Orlando
        // time. The answer arrives in onResortReservationEvent only if the fragment is registered
        // on the bus by then.
        diningApiClient = application.getApiClientRegistry().getDiningApiClient();
        // when user is logged in, it will request resort reservations
        if (application.getSession().isUserLoggedIn()) {
            Date today = TimeUtility.getNowInOrlando();
            Date daysOut = TimeUtility.addToDate(today, Calendar.DAY_OF_MONTH, 180);
            diningApiClient.retrieveResortReservations(application.getSession().getSwid(), today, daysOut);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running setSelectedDate rebuilds the time list against the current clock, so times
        // that passed while the dialog was paused are dropped for today. It relies on
        // onCreateDialog having already created the picker views.
        setSelectedDate(selectedDate);
        application.getBus().register(this);

        AnalyticsHelper analyticsHelper = application.getAnalyticsHelper();
        analyticsHelper.trackStateWithSTEM("dining/search/findatable", "UnifiedDetailFragment",
                analyticsHelper.getDefaultContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        application.getBus().unregister(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = createContentView();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(contentView);
        alertDialogBuilder.setPositiveButton("Search", null);
        alertDialogBuilder.setNegativeButton("Cancel", null);
        mSearchDialog = alertDialogBuilder.create();
        mSearchDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // replaces the search button's click handling so the dialog stays
        // open while availabilities are fetched
        mSearchDialog.setOnShowListener(new Dialog.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The positive button can be fetched only once the dialog is showing, which is why
                // the listener is swapped in here.
                Button searchButton = mSearchDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchAvailabilities();
                    }
                });
            }
        });
        return mSearchDialog;

    }

    /**
     * Listens to {@link DiningApiClient.ResortReservationEvent} events.
     * 
     * @param event
     *            the event.
     */
    @Subscribe
    public void onResortReservationEvent(DiningApiClient.ResortReservationEvent event) {
        ResortReservations resortReservations = event.getPayload();
        if (resortReservations != null && resortReservations.hasResortReservations()) {
            // For example, a window of 10 lets the date picker reach 190 days past today.
            reservationWindow = resortReservations.getReservationWindow();
        } else {
            reservationWindow = 0;
        }
    }

    /**
     * Creates the content view.
     * 
     * @return the view
     */
    public View createContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_find_table, null);
        diningDate = (CustomPickerWithHint) view.findViewById(R.id.txt_dining_date);
        diningTime = (CustomPickerWithHint) view.findViewById(R.id.txt_dining_time);

        // The spinner must exist before setSelectedDate, because that call ends in
        // updateDiningDetailsWrapper, which reads the spinner's selected item.
        initPartySizeSpinner(view);
        setSelectedDate(selectedDate);

        diningDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        return view;
    }

    protected void initPartySizeSpinner(View view) {
        diningPartySize = (Spinner) view.findViewById(R.id.dining_party_size);
        // loads party sizes values from resources
        String[] items = getResources().getStringArray(R.array.party_sizes);
        BaseRendererArrayAdapter<String> partySizeAdapter = new BaseRendererArrayAdapter<String>(getActivity(),
                R.layout.custom_picker, new CustomStringSpinnerRenderer(R.string.dining_party_size), new ArrayList<>(
                        Arrays.asList(items)));
        partySizeAdapter.setDropDownViewResource(R.layout.custom_picker_one_item);
        partySizeAdapter.setDropDownRenderer(new StringSelectionRenderer());
        diningPartySize.setAdapter(partySizeAdapter);
        diningPartySize.setSelection(partySizeDefaultSelection);

        diningPartySize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferenceUtility.putInt(getActivity(), PARTY_SIZE_SHARED_PREFERENCE_KEY, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing is done when none is selected
            }
        });

    }

    /**
     * Gets the time picker.
     * 
     * @return the time picker
     */
    private AlertDialogListFragment getTimePicker() {
        // This needs selectedTime to be non-null, which updateDiningTimesList ensures before every
        // call made through setSelectedDate.
        String selectedText = selectedTime.getFormattedTime(getActivity());
        diningTime.setText(selectedText);

        // create alertdialog to show timepicker
        final String[] strTimes = getTimesArray();
        // Positions in this list index straight into diningTimesList. setSelectedDate rebuilds the
        // picker whenever that list is replaced, which keeps the two aligned.
        AlertDialogListFragment alerTitletList = AlertDialogListFragment.newInstanceItems(getResources().getString(
                R.string.dining_select_time), strTimes, new AlertDialogListFragment.DialogListListener() {
            @Override
            public void onDialogItemSelected(int position) {
                // stores the picked time and shows it
                selectedTime = diningTimesList.get(position);
                setSelectedTime(selectedTime);
            }
        });
        return alerTitletList;
    }

    /**
     * Shows the DatePicker dialog.
     */
    public void showDatePicker() {
        final CalendarDialogFragment newFragment;
        Date today = TimeUtility.getNowInOrlando();
        // The upper bound is 180 days plus reservationWindow, starting from today in Orlando time.
        // The current selectedDate is preselected.
        Date daysOut = TimeUtility.addToDate(today, Calendar.DAY_OF_MONTH, 180 + reservationWindow);
        newFragment = CalendarDialogFragment.newInstance(today, daysOut, new Date(selectedDate));
        newFragment.setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {
            @Override
            public void onDateSelected(final Date date) {
                // The calendar is closed before the date is applied. The new date then refreshes
                // the times, the wrapper and the time picker.
                newFragment.dismiss();
                setSelectedDate(date.getTime());
            }
        });
        newFragment.show(getFragmentManager(), "dialog");
    }

    private void setSelectedDate(long date) {
        // The order matters. The times list is rebuilt first so selectedTime is valid for the
        // date, the wrapper then copies it, and a new picker is then built from the fresh list.
        updateDiningTimesList(date);

        SimpleDateFormat formatter = TimeUtility.getShortDateFormatter();
        diningDate.setText(formatter.format(date));

        updateDiningDetailsWrapper();

        // It creates a time picker box with the date selected.
        diningTime.setDialog(getTimePicker(), getFragmentManager(),
                getResources().getString(R.string.time_picker_dialog));
        setSelectedTime(selectedTime);
    }

    /*
     * When a date is selected - If the date is after today, all day list will be used. - If the date is today the list
     * of day times will be from current time.
     */
    private void updateDiningTimesList(long date) {
        selectedDate = date;
        Date now = new Date(); // current date / time
        Date selectedReservationDate = new Date(selectedDate); // selected
                                                               // reservation
                                                               // date and time
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // For example, a date later than now (such as tomorrow) offers every dining time. A
        // selectedDate set from currentTimeMillis in onCreate is not after the Date made here, so
        // only times from the current hour and minute onward are listed.
        if (selectedReservationDate.after(now)) {
            // Gets DiningTimesList with all day times
            diningTimesList = DiningTimesHelper.getAllDiningTimes();
        } else {
            // it will get DiningTimesList with times from current start time
            diningTimesList = DiningTimesHelper.getDiningTimesFromStartTime(hourOfDay, minute);
        }

        // Sets first selected time using helper or the first item in the
        // diningTimesList if there is no default
        if (selectedTime == null) {
            // When there is no time yet, the earliest listed time is chosen. A time the new list
            // no longer holds is replaced with the helper's default for the current clock.
            selectedTime = diningTimesList.get(0);
        } else if (!diningTimesList.contains(selectedTime)) {
            selectedTime = DiningTimesHelper.getFirstDefaultTime(hourOfDay, minute);
        }
    }

    /**
     * Sets the selected time.
     * 
     * @param time
     *            the new selected time
     */
    private void setSelectedTime(DiningTimesHelper.Times time) {
        // Every time change also refreshes the wrapper, so the wrapper always mirrors the visible
        // selection.
        diningTime.setText(time.getFormattedTime(getActivity()));
        updateDiningDetailsWrapper();
    }

    /**
     * Fetch availabilities.
     */
    private void fetchAvailabilities() {
        // The progress dialog stays up until onResponseAvailabilities hides it, whether the search
        // succeeds or fails.
        progressManager.showProgressDialog(getFragmentManager());
        // The party size is sent as the spinner's displayed string from the party_sizes array.
        String selectedPartySize = diningPartySize.getSelectedItem().toString();
        sendDiningSeachTrackingAnalytics();
        diningApiClient.fetchAvailabilities(selectedLocation, selectedDate, selectedTime, selectedPartySize, null);
    }

    /**
     * Method that listens per {@link DiningApiClient.DiningAvailabilityEvent}.
     * 
     * @param event
     */
    @Subscribe
    public void onResponseAvailabilities(DiningApiClient.DiningAvailabilityEvent event) {
        // The progress dialog is hidden before branching, so both outcomes clear the spinner shown
        // by fetchAvailabilities.
        progressManager.hideProgressDialog();
        if (event.isSuccess()) {
            onSuccess(event.getPayload());
        } else {
            onError();
        }
    }

    /**
     * On error.
     */
    public void onError() {
        DLog.e("Network response error searching for availability");
        AlertDialogFragment fragment = AlertDialogFragment.newInstanceOk(
                getString(R.string.dining_find_availability), getString(R.string.common_noresults));
        fragment.show(getFragmentManager(), "AlertDialogFragment");
    }

    /**
     * On success.
     * 
     * @param diningAvailabilities
     */
    public void onSuccess(DiningAvailabilities diningAvailabilities) {
        // Only a payload that holds availabilities closes the dialog. An empty one shows a
        // no-results alert and leaves the dialog open for another search.
        if (diningAvailabilities.hasDiningAvailabilities()) {
            updateDiningDetailsWrapper();

            // The listener field is set only by newInstance and is not restored with the fragment.
            // When it is null, the target fragment is tried first and then the host activity.
            if (onDiningDetailRefreshListener == null && getTargetFragment() instanceof OnDiningDetailRefreshListener) {
                onDiningDetailRefreshListener = (OnDiningDetailRefreshListener) getTargetFragment();
            } else if (onDiningDetailRefreshListener == null && getActivity() instanceof OnDiningDetailRefreshListener) {
                onDiningDetailRefreshListener = (OnDiningDetailRefreshListener) getActivity();
            }
            if (onDiningDetailRefreshListener != null) {
                onDiningDetailRefreshListener.OnDiningDetailRefresh(wrapper, diningAvailabilities);
            }

            dismiss();
        } else {
            AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk(
                    getString(R.string.dining_find_availability), getString(R.string.common_noresults));
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Updates the wrapper object .
     */
    private void updateDiningDetailsWrapper() {
        // The wrapper is created on first use when the fragment was not given one. selectedTime
        // and the spinner must both be set before this runs.
        if (wrapper == null) {
            wrapper = new DiningDetailsWrapper();
        }
        wrapper.setSelectedDate(selectedDate);
        wrapper.setSelectedTime(selectedTime.getTimeInMillis());
        wrapper.setSelectedLocation(selectedLocation);
        wrapper.setSelectedExperience(selectedExperience);
        wrapper.setPartySize(diningPartySize.getSelectedItem().toString());
    }

    /**
     * Gets the times array.
     * 
     * @return the times array
     */
    private String[] getTimesArray() {
        // Each label comes from the item's toString, and label i stands for diningTimesList entry
        // i.
        final int arraySize = diningTimesList.size();
        final String[] returnValue = new String[arraySize];
        for (int i = 0; i < arraySize; i++) {
            returnValue[i] = diningTimesList.get(i).toString();
        }
        return returnValue;
    }

    private void sendDiningSeachTrackingAnalytics() {
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        // This placeholder stays in the product string unless a facility id is present. For
        // example, with no id the products value is "Dining;NoneSpecified;1;0.00".
        String facilityNumberId = "NoneSpecified";
        if (selectedDate != -1) {
            String selectedDateFormated = TimeUtility.getServiceDateFormatter().format(new Date(selectedDate));
            analyticsContext.put("search.date", selectedDateFormated);

            // The search window is the day count between now and the chosen date, as computed by
            // TimeUtility.daysBetween.
            analyticsContext.put("search.window",
                    TimeUtility.daysBetween(new Date(), new Date(selectedDate)));
        }
        if (diningPartySize != null && diningPartySize.getSelectedItem() != null) {
            analyticsContext.put("search.partysize", diningPartySize.getSelectedItem()
                    .toString());
        }

        if (selectedTime != null) {
            analyticsContext.put("search.time", selectedTime);
        }

        if (!TextUtils.isEmpty(facilityName)) {
            analyticsContext.put("page.detailname", facilityName);
        }

        if (!TextUtils.isEmpty(facilityId)) {
            // The product string carries the part of the id that FacilityUtils.splitFacilityId
            // returns, not the full facilityId.
            facilityNumberId = FacilityUtils.splitFacilityId(facilityId);
            analyticsContext.put("onesourceid", facilityId);
        }

        analyticsContext.put("store", "Dining");
        analyticsContext.put("onesourceid", facilityNumberId);
        analyticsContext.put("dine.search", "1");
        analyticsContext.put("&&products", "Dining;" + facilityNumberId + ";1;0.00");

        analyticsHelper.trackAction("Dining Search", analyticsContext);

    }

    @Override
    public String getAnalyticsPageName() {

        return "plan_and_manage/FindTableDialogFragment";
    }

    /**
     * The listener of dining detail refresh
     *
     */
    public interface OnDiningDetailRefreshListener {
        /**
         * It is called once per successful search, with the updated wrapper and the non-empty
         * availabilities, just before the dialog dismisses itself.
         */
        public void OnDiningDetailRefresh(DiningDetailsWrapper wrapper, DiningAvailabilities diningAvailabilities);
    }
}
