/*
 * Lets the user pick a dining date, time, party size, location and experience, search for dining
 * availability, and pass the results to the host activity. onCreate builds the experience list and
 * the starting selection from the arguments, which may hold a saved DiningDetailsWrapper, a plan
 * date, or an experience id with a location name. onActivityCreated starts the location loader
 * and, for a logged-in user, a resort reservation request whose Otto event sets how far ahead the
 * calendar reaches. onResume pushes the selected date into the views, and the apply button sends
 * the search, whose event reaches showAvailabilityList on the host. The selected date, time,
 * location and experience fields are shared by all these steps and mirrored into the wrapper
 * field.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.CustomStringSpinnerRenderer;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.adapters.renderer.StringSelectionRenderer;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningAvailabilities;
import com.evtetec.wdpro.android.mdx.contentprovider.model.ResortReservations;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.DiningDetailsWrapper;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.LocationLoader;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.CustomBlackSpinnerRenderer;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.SelectionRenderer;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager.FacetItem;
import com.evtetec.wdpro.android.mdx.models.LocationHeaderSearchType;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;
import com.evtetec.wdpro.android.mdx.models.dining.DiningTimesHelper;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogListFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarViewPager;
import com.evtetec.wdpro.android.mdx.views.CustomPickerWithHint;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DiningAvailabilityFilterFragment extends BaseFragment {

	public static final int TIME_PICKER_INTERVAL = 30;

	/**
	 * Stores the spinner position of the last chosen party size, not the size itself.
	 */
	private static final String PARTY_SIZE_SHARED_PREFERENCE_KEY = "party_size_shared_preference_key";
	private static final String EXTRA_PLAN_DATE = "EXTRA_PLAN_DATE";
	/**
	 * Position in the party_sizes array used when no position has been stored yet.
	 */
	private static final int DEFAULT_PARTY_SIZE_INDEX = 3;
	private static final String FRIENDLY_EXPERIENCE_URL = "friendly_experience_url";
	private static final String LOCATION_NAME = "location_name";
	private DiningApiClient diningApiClient;
	private CustomPickerWithHint diningDate;
	private List<DiningTimesHelper.Times> diningTimesList;

	private CustomPickerWithHint diningTime;

	private Spinner diningPartySize;
	private Spinner diningLocation;
	private Spinner diningExperience;
	private BaseRendererArrayAdapter<ThingsToDoItem> locationsAdapter;
	private Button applyFilter;
	/**
	 * -1 means no date; onCreate replaces it on every path, and the analytics only report a date
	 * when it differs from -1.
	 */
	private long selectedDate = -1;
	private int partySizeDefaultSelection;

	/**
	 * Stays 0 until a successful ResortReservationEvent arrives, so without one the calendar
	 * reaches only 181 days ahead.
	 */
	private int reservationWindow;

	private DiningAvailabilityFilterActions actionListener;

	private String selectedLocation;
	private DiningDetailsWrapper wrapper;
	private DiningTimesHelper.Times selectedTime;

	private BaseRendererArrayAdapter<FacetItem> cuisineAdapter;
	private FacetItem selectedFilterFacets;
	private List<FacetItem> filterFacets;
	/**
	 * "No preference" entry, compared by identity; it is mapped to null before the experience goes
	 * to the API or the wrapper, and its title is set in onCreateView.
	 */
	private final FacetItem noExperienceItem = new FacetItem();

	public static DiningAvailabilityFilterFragment getInstance() {
		// With no arguments, onCreate takes the branch that starts at the current date and a
		// default time from the clock.
		return new DiningAvailabilityFilterFragment();
	}

	/**
	 * Creates a new instance of this fragment with a plan date as the initial selected date
	 */
	public static DiningAvailabilityFilterFragment getInstance(long planDate) {
		DiningAvailabilityFilterFragment fragment = new DiningAvailabilityFilterFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(EXTRA_PLAN_DATE, planDate);
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * Takes the url friendly id of the chosen experience filter (facet) and a restaurant name for the default location.
	 * Used for navigating from things to do.
	 *
	 * @param facet
	 *            url friendly id of the experience to preselect
	 * @param restaurantName
	 *            name of the location to preselect
	 */
	public static DiningAvailabilityFilterFragment getInstance(String facet, String restaurantName) {
		DiningAvailabilityFilterFragment fragment = new DiningAvailabilityFilterFragment();
		Bundle bundle = new Bundle();
		// Either value may be null: a null or unmatched facet leaves "no preference" selected, and
		// a null or unmatched name selects the first location.
		bundle.putString(FRIENDLY_EXPERIENCE_URL, facet);
		bundle.putString(LOCATION_NAME, restaurantName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to DEFAULT_PARTY_SIZE_INDEX when no position was stored.
		partySizeDefaultSelection = SharedPreferenceUtility.getInt(getActivity(), PARTY_SIZE_SHARED_PREFERENCE_KEY,
				DEFAULT_PARTY_SIZE_INDEX);
		Bundle bundleArgs = getArguments();
		// Only the "dining_detail" branch below restores a wrapper; otherwise
		// updateDiningDetailsWrapper creates one later.
		wrapper = null;

		// noExperienceItem sits at index 0, followed by the cuisine options and then the table
		// service options, in the order that the experience spinner shows them.
		ImmutableList.Builder<FacetItem> facets = new ImmutableList.Builder<FacetItem>();

		facets.add(noExperienceItem);
		facets.<FacetItem> addAll(FacetItemManager.getInstance().getOptions("dining", "cuisine"));
		facets.<FacetItem> addAll(FacetItemManager.getInstance().getOptions("dining", "tableService"));

		selectedFilterFacets = noExperienceItem;

		filterFacets = facets.build();

		if (bundleArgs != null) {
			String selectedExperience = null;
			// Restores date, location and experience from a saved wrapper; the time comes from
			// updateDiningTimesList, which takes the first listed time because selectedTime is
			// still null here.
			if (bundleArgs.containsKey("dining_detail")) {
				wrapper = (DiningDetailsWrapper) bundleArgs.getSerializable("dining_detail");
				selectedDate = wrapper.getSelectedDate();
				selectedLocation = wrapper.getSelectedLocation();
				selectedExperience = wrapper.getSelectedExperience();
				updateDiningTimesList(selectedDate);
			} else if (bundleArgs.containsKey(EXTRA_PLAN_DATE)) {
				// A missing or -1 plan date leaves the current time as the selected date.
				long planDate = getArguments().getLong(EXTRA_PLAN_DATE, -1L);
				selectedDate = System.currentTimeMillis();
				if (planDate != -1) {
					selectedDate = planDate;
				}

				// The default time is derived from the current hour and minute, whatever date was
				// chosen.
				Calendar cal4 = Calendar.getInstance();
				selectedTime = DiningTimesHelper.getFirstDefaultTime(cal4.get(Calendar.HOUR_OF_DAY),
						cal4.get(Calendar.MINUTE));

			} else {
				// Arguments from getInstance(String, String): start today and preselect the given
				// experience and location.
				selectedDate = System.currentTimeMillis();
				selectedExperience = bundleArgs.getString(FRIENDLY_EXPERIENCE_URL);
				selectedLocation = bundleArgs.getString(LOCATION_NAME);
				Calendar cal4 = Calendar.getInstance();
				selectedTime = DiningTimesHelper.getFirstDefaultTime(cal4.get(Calendar.HOUR_OF_DAY),
						cal4.get(Calendar.MINUTE));
			}

			if (selectedExperience != null) {
				Predicate<FacetItem> findByUrlPredicate = FacetItem.getFindByUrlFriendlyPredicate(selectedExperience);
				// Iterables.find returns noExperienceItem when no facet matches the id, so the
				// selection is never null here.
				selectedFilterFacets = Iterables.find(filterFacets, findByUrlPredicate, noExperienceItem);
			}
		} else {
			selectedDate = System.currentTimeMillis();
			Calendar cal = Calendar.getInstance();
			selectedTime = DiningTimesHelper.getFirstDefaultTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// The host activity must implement DiningAvailabilityFilterActions or this cast throws
		// ClassCastException.
		actionListener = (DiningAvailabilityFilterActions) baseActivity;
		diningApiClient = apiClientregistry.getDiningApiClient();
		// Loader 100 fills locationsAdapter; the progress dialog shown next is hidden in
		// onLoadFinished.
		getLoaderManager().initLoader(100, null, new LocationsLoaderCallback());
		showProgressDialog();

		// Without a logged-in user no reservation request is made and reservationWindow stays 0.
		if (session.isUserLoggedIn()) {

			// Start the query on today's date in Orlando
			Date today = TimeUtility.getNowInOrlando();
			/* endDate=startDate+180 days */
			Date daysOut = TimeUtility.addToDate(today, Calendar.DATE, 180);
			// The result arrives through onResortReservationEvent.
			diningApiClient.retrieveResortReservations(session.getSwid(), today, daysOut);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_dining_search_availability, container, false);
		diningDate = (CustomPickerWithHint) view.findViewById(R.id.txt_dining_date);
		diningTime = (CustomPickerWithHint) view.findViewById(R.id.txt_dining_time);
		diningPartySize = (Spinner) view.findViewById(R.id.dining_party_size);
		diningLocation = (Spinner) view.findViewById(R.id.dining_location);
		diningExperience = (Spinner) view.findViewById(R.id.dining_experinece);
		String[] items = getResources().getStringArray(R.array.party_sizes);

		BaseRendererArrayAdapter<String> partySizeAdapter = new BaseRendererArrayAdapter<String>(getActivity(),
				R.layout.custom_picker, new CustomStringSpinnerRenderer(R.string.dining_party_size), new ArrayList<String>(
						Arrays.asList(items)));
		partySizeAdapter.setDropDownViewResource(R.layout.custom_picker_one_item);
		partySizeAdapter.setDropDownRenderer(new StringSelectionRenderer());
		diningPartySize.setAdapter(partySizeAdapter);
		// Restores the stored position, so the last chosen party size is selected again.
		diningPartySize.setSelection(partySizeDefaultSelection);
		diningPartySize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Every selection overwrites the stored position used by the next onCreate.
				SharedPreferenceUtility.putInt(getActivity(), PARTY_SIZE_SHARED_PREFERENCE_KEY, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		setTitle(R.string.dining_title);
		setHasOptionsMenu(true);
		diningLocation.setVisibility(View.VISIBLE);
		diningExperience.setVisibility(View.VISIBLE);

		// The closed spinner shows a fixed "experience" hint above the chosen item's title.
		Renderer<FacetItem> cuisineRenderer = new Renderer<FacetItemManager.FacetItem>() {
			@Override
			public void render(Context context, View view, FacetItem item) {
				TextView hint = (TextView) view.findViewById(R.id.lbl_hint);
				TextView name = (TextView) view.findViewById(R.id.lbl_name);
				hint.setText(R.string.dining_experience);
				name.setText(item.getDisplayableTitle());
			}

		};

		// Sets the title on the same object held in filterFacets, so the adapter built next shows
		// it.
		noExperienceItem.setDisplayableTitle(getString(R.string.dining_no_preference));

		cuisineAdapter = new BaseRendererArrayAdapter<FacetItem>(getActivity(), R.layout.custom_picker, cuisineRenderer,
				filterFacets);
		cuisineAdapter.setDropDownViewResource(R.layout.custom_picker_one_item);
		cuisineAdapter.setDropDownRenderer(new Renderer<FacetItem>() {
			@Override
			public void render(Context context, View view, FacetItem item) {
				TextView name = (TextView) view.findViewById(R.id.lbl_name);
				name.setText(item.getDisplayableTitle());
			}

		});
		diningExperience.setAdapter(cuisineAdapter);
		// selectedFilterFacets is either noExperienceItem (index 0) or an item found in
		// filterFacets, so indexOf finds a position in the list.
		diningExperience.setSelection(filterFacets.indexOf(selectedFilterFacets));

		// Starts empty; LocationsLoaderCallback adds the locations once the loader finishes.
		locationsAdapter = new BaseRendererArrayAdapter<ThingsToDoItem>(getActivity(), R.layout.custom_picker,
				new CustomBlackSpinnerRenderer(R.string.dining_location_hint, R.string.dining_location));
		locationsAdapter.setDropDownViewResource(R.layout.generic_list_item1);
		locationsAdapter.setDropDownRenderer(new SelectionRenderer());
		diningLocation.setAdapter(locationsAdapter);

		applyFilter = (Button) view.findViewById(R.id.apply_button);
		diningDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
		applyFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				fetchAvailabilities();
			}
		});

		return view;
	}

	@Subscribe
	public void onResortReservationEvent(DiningApiClient.ResortReservationEvent event) {
		// Only a successful event with a payload updates the window; otherwise the old window
		// stays and an error dialog is shown.
		if (event.isSuccess() && event.getPayload() != null) {
			ResortReservations resortReservations = event.getPayload();
			reservationWindow = resortReservations.getReservationWindow();
		} else {
			showGenericErrorDialog();
		}
	}

	/**
	 * Returns the index of the first location whose name equals selectedLocation, or 0 when the
	 * name is empty or absent; for example "B" in [A, B, C] gives 1.
	 */
	private int getSelectedLocation(List<ThingsToDoItem> locations) {
		int selectedIndex = 0;
		if (!TextUtils.isEmpty(selectedLocation)) {
			for (int index = 0; index < locations.size(); index++) {
				ThingsToDoItem item = locations.get(index);

				if (selectedLocation.equals(item.getName())) {
					selectedIndex = index;
					break;
				}
			}
		}

		return selectedIndex;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the current date so the time list, the date and time texts, the time picker
		// and the wrapper are rebuilt each time the fragment resumes.
		setSelectedDate(selectedDate);
	}

	/**
	 * Must run after updateDiningTimesList, because dialog positions index diningTimesList, which
	 * also resets the time text to selectedTime.
	 */
	private AlertDialogListFragment getTimePicker() {
		AlertDialogListFragment alerTitletList;
		String selectedText = selectedTime.getFormattedTime(getActivity());
		diningTime.setText(selectedText);
		String[] strTimes = getTimesArray();

		alerTitletList = AlertDialogListFragment.newInstanceItems(getResources().getString(R.string.dining_select_time),
				strTimes, new AlertDialogListFragment.DialogListListener() {
			@Override
			public void onDialogItemSelected(int position) {
				selectedTime = diningTimesList.get(position);
				setSelectedTime(selectedTime);
			}
		});

		return alerTitletList;
	}

	public void showDatePicker() {

		Date today = TimeUtility.getNowInOrlando();
		// The calendar spans today through reservationWindow + 181 days; a window of 10 gives 191
		// days ahead, a window of 0 gives 181.
		Date daysOut = TimeUtility.addToDate(today, Calendar.DATE, reservationWindow + 180 + 1);

		// The dialog opens on the currently selected date.
		final CalendarDialogFragment newFragment = CalendarDialogFragment.newInstance(today, daysOut, new Date(
				selectedDate));

		newFragment.setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {

			@Override
			public void onDateSelected(Date date) {
				newFragment.dismiss();
				// Goes through setSelectedDate so the time list and the time selection are
				// recomputed for the new day.
				DiningAvailabilityFilterFragment.this.setSelectedDate(date.getTime());
			}
		});

		newFragment.show(getFragmentManager(), "dialog");
	}

	/**
	 * The time list is updated first, so selectedTime is valid before the wrapper, the picker and
	 * the time text read it.
	 */
	private void setSelectedDate(long date) {

		updateDiningTimesList(date);

		SimpleDateFormat formatter = TimeUtility.getLongTimeFormatter();
		diningDate.setText(formatter.format(date));
		// Reads the party size spinner, so this needs the views from onCreateView.
		updateDiningDetailsWrapper();
		diningTime
				.setDialog(getTimePicker(), getFragmentManager(), getResources().getString(R.string.time_picker_dialog));
		setSelectedTime(selectedTime);
	}

	/**
	 * Updates the state of the dining times list. If the selected time is no longer in the list, reset it to a default
	 * value. Time list is different when viewing reservations for today.
	 *
	 * @param date
	 *            the selected reservation date in milliseconds
	 */
	private void updateDiningTimesList(long date) {
		// Also stores the date, so calls from onCreate set selectedDate as well.
		selectedDate = date;
		Date now = new Date();
		Date selectedReservationDate = new Date(selectedDate);
		Calendar calendar = Calendar.getInstance();
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// A date later than this instant gets every dining time; any other date gets only times
		// from the current hour and minute onward.
		if (selectedReservationDate.after(now)) {
			diningTimesList = DiningTimesHelper.getAllDiningTimes();
		} else {
			diningTimesList = DiningTimesHelper.getDiningTimesFromStartTime(hourOfDay, minute);
		}

		// With no time selected, the first listed time is taken; if the list is empty,
		// contains(null) is false and the else branch sets a default time.
		if (selectedTime == null && !diningTimesList.isEmpty()) {
			selectedTime = diningTimesList.get(0);
		}
		// if the dining times list no longer contains the currently selected item, reset the selection to a default value
		else if (!diningTimesList.contains(selectedTime)) {
			// A time that is not offered for the new date is replaced by the clock-based default,
			// as in onCreate.
			selectedTime = DiningTimesHelper.getFirstDefaultTime(hourOfDay, minute);
		}
	}

	private void setSelectedTime(DiningTimesHelper.Times time) {
		// Refreshes the wrapper too, so it always holds the time shown.
		diningTime.setText(time.getFormattedTime(getActivity()));
		updateDiningDetailsWrapper();
	}

	/**
	 * Fires a request to dining for availabilities available by the current filters selected
	 */
	private void fetchAvailabilities() {
		// The dialog is hidden by the early return below or by onResponseAvailabilities.
		showProgressDialog();

		ThingsToDoItem locationItem = (ThingsToDoItem) diningLocation.getSelectedItem();
		// No location exists until the loader delivers a non-empty list, so the search is dropped.
		if (locationItem == null) {
			hideProgressDialog();
			return;
		}
		selectedLocation = locationItem.getName();

		// Selections are read from the spinners now, so the analytics and the request use what is
		// on screen.
		selectedFilterFacets = (FacetItem) diningExperience.getSelectedItem();

		String selectedPartySize = diningPartySize.getSelectedItem().toString();

		sendDiningSearchTrackingAnalytics();

		// The "no preference" item becomes a null facet; the response arrives in
		// onResponseAvailabilities.
		diningApiClient.fetchAvailabilities(selectedLocation, selectedDate, selectedTime, selectedPartySize,
				selectedFilterFacets == noExperienceItem ? null : selectedFilterFacets);
	}

	@Subscribe
	public void onResponseAvailabilities(DiningApiClient.DiningAvailabilityEvent event) {
		// The dialog is hidden on both success and failure.
		hideProgressDialog();

		if (event.isSuccess()) {
			onSuccess(event.getPayload());
		} else {
			onError();
		}
	}

	public void onError() {
		DLog.e("Network response error searching for availability");
		showErrorDialog(R.string.dining_find_availability, R.string.common_noresults);
	}

	/**
	 * Initializes the dining detail wrapper to show the selected filter panel values. Also passes the availabilities and
	 * the wrapper to hand off information to the next screens via the action listener.
	 *
	 * @param diningAvailabilities
	 *            the availabilities returned by the search
	 */
	public void onSuccess(DiningAvailabilities diningAvailabilities) {

		if (diningAvailabilities.hasDiningAvailabilities()) {

			// A new local wrapper, separate from the field; unlike updateDiningDetailsWrapper it
			// passes getUrlFriendlyId() of the selected facet even for the "no preference" item.
			DiningDetailsWrapper wrapper = new DiningDetailsWrapper(selectedDate, selectedTime.getTimeInMillis(),
					selectedLocation, selectedFilterFacets.getUrlFriendlyId());
			wrapper.setPartySize(diningPartySize.getSelectedItem().toString());
			actionListener.showAvailabilityList(wrapper, diningAvailabilities);

		} else {
			// An empty result shows the same dialog as a failed request.
			showErrorDialog(R.string.dining_find_availability, R.string.common_noresults);
		}
	}

	/**
	 * Sets the title of this activity to the given resource string
	 *
	 * @param resId
	 *            Resource ID for title to display in activity center region
	 */
	@Override
	public void setTitle(int resId) {
		// Needs a BaseActivity host, or the cast throws ClassCastException.
		BaseActivity activity = (BaseActivity) getActivity();
		activity.setTitle(resId);
	}

	private void updateDiningDetailsWrapper() {
		// Created on first use and then kept up to date; selectedTime must be non-null and the
		// party size spinner must have an adapter.
		if (wrapper == null) {
			wrapper = new DiningDetailsWrapper();
		}

		wrapper.setSelectedDate(selectedDate);
		wrapper.setSelectedTime(selectedTime.getTimeInMillis());
		wrapper.setSelectedLocation(selectedLocation);
		wrapper.setSelectedExperience(selectedFilterFacets == noExperienceItem ? null : selectedFilterFacets
				.getUrlFriendlyId());
		wrapper.setPartySize(diningPartySize.getSelectedItem().toString());

	}

	@Override
	public String getAnalyticsPageName() {
		return "plan_and_manage/DiningAvailabilityFilterFragment";
	}

	/**
	 * Creates and populates a string array of the dining time values for the time picker dialog
	 *
	 * @return String array of times for the time picker
	 */
	private String[] getTimesArray() {
		// Keeps diningTimesList order, so a dialog position maps straight back to the list in
		// getTimePicker.
		int arraySize = diningTimesList.size();
		String[] returnValue = new String[arraySize];
		for (int i = 0; i < arraySize; i++) {
			returnValue[i] = diningTimesList.get(i).toString();
		}

		return returnValue;
	}

	/**
	 * Sends the analytics message for tracking the Dining Search event whenever the search button is pressed.
	 */
	private void sendDiningSearchTrackingAnalytics() {
		// Default context from the helper, extended with the current search values below.
		Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
		// Adding search date
		if (selectedDate != -1) {
			String selectedDateFormated = TimeUtility.getServiceDateFormatter().format(new Date(selectedDate));
			analyticsContext.put("search.date", selectedDateFormated);
			// Number of days from now to the selected date, as computed by
			// TimeUtility.daysBetween.
			analyticsContext.put("search.window",
					TimeUtility.daysBetween(new Date(), new Date(selectedDate)));
		}
		// Adding dining Location Title
		if (diningLocation != null && diningLocation.getSelectedItem() != null) {
			ThingsToDoItem thingsToDoItem = (ThingsToDoItem) diningLocation.getSelectedItem();
			if (thingsToDoItem != null && !TextUtils.isEmpty(thingsToDoItem.getTitle())) {
				String selectedLocationTitle = thingsToDoItem.getTitle();
				analyticsContext.put("filter.location", selectedLocationTitle);
			}
		}

		// Adding dining party size
		if (diningPartySize != null && diningPartySize.getSelectedItem() != null) {
			analyticsContext.put("search.partysize", diningPartySize.getSelectedItem().toString());
		}

		// Adding dining time
		if (selectedTime != null) {
			// Puts the Times object itself, not its formatted text.
			analyticsContext.put("search.time", selectedTime);
		}

		// Adding dining experience
		if (selectedFilterFacets != null && selectedFilterFacets.getDisplayableTitle() != null) {
			analyticsContext.put("filter.experience", selectedFilterFacets.getDisplayableTitle());
		}

		// adding the required defaults
		analyticsContext.put("store", "Dining");
		analyticsContext.put("onesourceid", "NoneSpecified");
		analyticsContext.put("dine.search", "1");
		analyticsContext.put("&&products", "Dining;NoneSpecified;1;0.00");

		// analytics tracker
		analyticsHelper.trackAction("Dining Search", analyticsContext);
	}

	/**
	 * Locations Loader Callback
	 */
	private class LocationsLoaderCallback implements LoaderManager.LoaderCallbacks<List<ThingsToDoItem>> {

		@Override
		public Loader<List<ThingsToDoItem>> onCreateLoader(int id, Bundle args) {
			// Loads every location, with no header filter.
			return new LocationLoader(getActivity(), LocationHeaderSearchType.ALL_LOCATIONS);
		}

		@Override
		public void onLoadFinished(Loader<List<ThingsToDoItem>> loader, List<ThingsToDoItem> locations) {
			// Adds the loaded locations to the adapter, then selects the one named by
			// selectedLocation, or the first one.
			locationsAdapter.addItems(locations);
			diningLocation.setSelection(getSelectedLocation(locations));

			hideProgressDialog();
		}

		@Override
		public void onLoaderReset(Loader<List<ThingsToDoItem>> loader) {
			// Empties the spinner when the loader's data is reset.
			locationsAdapter.clear();
		}
	}

	/**
	 * Implemented by the host activity, which onActivityCreated casts to this type to hand over
	 * the search results.
	 */
	public interface DiningAvailabilityFilterActions {

		/**
		 * Shows the availability list for the search results.
		 *
		 * @param wrapper
		 *            The wrapper to display in the availability list
		 * @param diningAvailabilities
		 *            the dining availabilities to display
		 */
		public void showAvailabilityList(DiningDetailsWrapper wrapper, DiningAvailabilities diningAvailabilities);
	}
}
