/*
 * Lets the user pick a park and a date for a FastPass selection, then drives a chain of
 * asynchronous API calls whose results come back as Otto @Subscribe events. onActivityCreated
 * builds four ParkItem rows. If no eligibility data is held yet, it picks a default park and
 * builds the calendar; otherwise it restores the earlier selection. Choosing a date stores it in
 * the shared FastPassSession and requests XPass members, whose success requests park eligibility.
 * Tapping Next requests park availability, and its success runs FastPassMemberWithConflictHelper,
 * whose callback hands the park, date, availability and conflicts to the host activity. ParkItem
 * writes the selected park id and name into this fragment's fields, and later calls read them from
 * there.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.FastPassActivity;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdateManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassIneligiblePark;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkAvailability;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkEligibility;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserEligibility;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserGroup;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.CalendarDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarViewPager;
import com.google.common.base.CharMatcher;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen to select for what date and where to list available FastPass.
 */
public class FastPassWhereAndWhenFragment extends BaseFragment implements
		FastPassMemberWithConflictHelper.OnConflictsIndentifiedListener {

	/**
	 * Facility ids of the four parks this screen offers; isFastPassPark accepts only these, and
	 * onActivityCreated builds one ParkItem per id.
	 */
	private static final String PARK_MAGIC_KINGDOM = "80007944";
	private static final String PARK_EPCOT = "80007838";
	private static final String PARK_HOLLYWOOD_STUDIOS = "80007998";
	private static final String PARK_ANIMAL_KINGDOM = "80007823";

	/**
	 * Filled in onActivityCreated in the fixed order of the four ids; setSelectedPark walks it to
	 * mark only the item whose id matches.
	 */
	private List<ParkItem> parks;
	/**
	 * Written by ParkItem.setSelected, not set directly; read when requesting availability and
	 * when passing the choice to the session.
	 */
	private String selectedParkId;
	private String selectedParkName;
	private Location lastKnownLocation;
	private CalendarDialogFragment calendarFragment;
	private FastPassParkAvailability fastPassParkAvailability;
	/**
	 * Payload of the last successful eligibility response, null until then, which
	 * onActivityCreated uses to tell a first start from a recreated view; getPark returning
	 * non-null means that park cannot be chosen.
	 */
	private FastPassParkEligibility ineligibleParks;

	private FastPassApiClient fastPassApiClient;
	private FastPassSession fastPassSession;
	private TextView selectedDateView;
	private Button buttonFixParkInegibility;
	private FastPassWhereAndWhenActions actionListener;
	private Button buttonNext;
	private ScheduleUpdateManager scheduleUpdateManager;
	private ViewStub stub;

	/**
	 * Guest ids travel as a Serializable list under "selectedGuests"; onActivityCreated reads them
	 * back with dashes removed.
	 */
	public static Fragment newInstance(ArrayList<String> selectedGuestXids) {
		Bundle args = new Bundle();
		args.putSerializable("selectedGuests", selectedGuestXids);
		Fragment fragment = new FastPassWhereAndWhenFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_fastpass_where_and_when, container, false);
		stub = (ViewStub) rootView.findViewById(R.id.date_stub);
		// Seeds the location used by setDefaultSelectedPark; later LocationUpdateEvents replace
		// it.
		lastKnownLocation = locationMonitor.getLastKnownLocation(true);
		fastPassApiClient = apiClientregistry.getFastPassApiClient();
		scheduleUpdateManager = apiClientregistry.getScheduleUpdateManager();

		buttonFixParkInegibility = (Button) rootView.findViewById(R.id.fix_park_inegibility);
		buttonFixParkInegibility.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showParkInegibilityText();
			}
		});

		buttonNext = (Button) rootView.findViewById(R.id.next);
		buttonNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests availability for whichever park ParkItem last recorded as selected; the
				// answer arrives in onResponseXPassParkAvailability.
				fetchParkAvailability();
			}
		});
		return rootView;
	}

	/**
	 * Inflates the date view into the stub; a ViewStub inflates only once. In modify flow the date
	 * is shown read-only; otherwise tapping it opens the calendar.
	 */
	private void updateUI() {
		if (fastPassSession.isModifyFlow()) {
			stub.setLayoutResource(R.layout.fastpass_view_date);
			selectedDateView = (TextView) stub.inflate();
		} else {
			stub.setLayoutResource(R.layout.fastpass_select_date);
			selectedDateView = (TextView) stub.inflate();
			selectedDateView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCalendar();
				}
			});
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.select_park_page_title);
		// The host must implement FastPassWhereAndWhenActions and be a FastPassActivity, or these
		// casts throw ClassCastException.
		actionListener = (FastPassWhereAndWhenActions) baseActivity;
		fastPassSession = ((FastPassActivity) getActivity()).getFastPassSession();
		Bundle args = getArguments();
		if (args != null) {
			ArrayList<String> selectedGuestIds = (ArrayList<String>) args.getSerializable("selectedGuests");
			if (selectedGuestIds != null) {
				ArrayList<String> formattedXids = Lists.newArrayList();
				for (String xid : selectedGuestIds) {
					// Keeps every character except '-', so "ab-cd-ef" becomes "abcdef";
					// createCalendar strips the eligible-date keys the same way before comparing
					// them.
					formattedXids.add(CharMatcher.isNot('-').retainFrom(xid));
				}
				if (fastPassSession != null) {
					fastPassSession.setSelectedGuestIds(formattedXids);
				}
			}
		}
		parks = new ArrayList<ParkItem>();
		View view = getView();
		// selectedDateView must exist before the date is displayed further down, through
		// createCalendar or updateSelectedDate.
		updateUI();
		parks.add(new ParkItem(PARK_MAGIC_KINGDOM, (ImageButton) view.findViewById(R.id.btn_park_magic_kingdom),
				(TextView) view.findViewById(R.id.name_magic_kingdom), (TextView) view
						.findViewById(R.id.notification_magic_kingdom)));
		parks.add(new ParkItem(PARK_EPCOT, (ImageButton) view.findViewById(R.id.btn_park_epcot),
				(TextView) view.findViewById(R.id.name_epcot), (TextView) view.findViewById(R.id.notification_epcot)));
		parks.add(new ParkItem(PARK_HOLLYWOOD_STUDIOS, (ImageButton) view.findViewById(R.id.btn_park_hollywood_studios),
				(TextView) view.findViewById(R.id.name_hollywood_studios), (TextView) view
						.findViewById(R.id.notification_hollywood_studios)));
		parks.add(new ParkItem(PARK_ANIMAL_KINGDOM, (ImageButton) view.findViewById(R.id.btn_park_animal_kingdom),
				(TextView) view.findViewById(R.id.name_animal_kingdom), (TextView) view
						.findViewById(R.id.notification_animal_kingdom)));

		// A null ineligibleParks means no eligibility response has reached this instance, so
		// defaults are chosen and the calendar is built. Otherwise the fields outlived a view
		// recreation, and the earlier park, date and notices are reapplied to the new views.
		if (ineligibleParks == null) {
			setDefaultSelectedPark();
			createCalendar();
		} else {
			setSelectedPark(selectedParkId);
			updateSelectedDate();
			updateParkEligibilityStatus();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Location updates run only while the fragment is visible; they are keyed by class name so
		// onPause removes the same registration.
		locationMonitor.scheduleRepeatingLocationUpdates(Constants.LOCATION_REFRESH_TIME,
				Constants.LOCATION_REFRESH_DISTANCE, getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		locationMonitor.removeRepeatingLocationUpdates(getClass().getName());
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/selectlocation";
	}

	/**
	 * True when no eligibility data is held yet, or when the selected park has no ineligible
	 * entry.
	 */
	private boolean isSelectedParkEligible() {
		boolean isValid = true;
		if (ineligibleParks != null) {
			if (ineligibleParks.getPark(selectedParkId) == null) {
				isValid = true;
			} else {
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * If user is in any park and that park is FastPass park then default the
	 * selected park to that park otherwise default to the Magic Kingdom.
	 */
	private void setDefaultSelectedPark() {
		// Example: a nearest facility id equal to PARK_EPCOT is kept. Any id outside the four
		// constants, a null id, or no known location falls back to PARK_MAGIC_KINGDOM.
		String defaultParkId = null;
		if (lastKnownLocation != null) {
			String currentParkId = apiClientregistry.getFacilityManager().getNearestFacilityId(
					lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
			if (isFastPassPark(currentParkId)) {
				defaultParkId = currentParkId;
			}
		}
		if (defaultParkId == null) {
			defaultParkId = PARK_MAGIC_KINGDOM;
		}

		setSelectedPark(defaultParkId);
	}

	private boolean isFastPassPark(String parkId) {
		return PARK_MAGIC_KINGDOM.equals(parkId) || PARK_EPCOT.equals(parkId)
				|| PARK_HOLLYWOOD_STUDIOS.equals(parkId) || PARK_ANIMAL_KINGDOM.equals(parkId);
	}

	private void showCalendar() {
		// Does nothing when the calendar was never built or is already added, so repeated taps
		// never add the dialog twice.
		if (calendarFragment != null && !calendarFragment.isAdded()) {
			if (getSelectedDate() != null) {
				calendarFragment.setSelectedDate(getSelectedDate());
			}
			// For an ineligible park the current date is marked in error on the calendar;
			// otherwise no date is marked.
			if (isSelectedParkEligible()) {
				calendarFragment.setHighlightedErrorDates(Collections.<Date> emptyList());
			} else {
				calendarFragment.setHighlightedErrorDates(Arrays.asList(getSelectedDate()));
			}

			calendarFragment.show(getFragmentManager(), "dialog");
			analyticsHelper.trackStateWithSTEM("tools/fge/fastpassplus/selectlocation/selectdate",
					getClass().getSimpleName(), getAnalyticsContext());
		}
	}

	private Date getSelectedDate() {
		return fastPassSession.getSelectedDate();
	}

	/**
	 * The session is updated first so that updateSelectedDate and the later requests see the new
	 * date.
	 */
	private void setSelectedDate(Date date) {
		fastPassSession.setSelectedDate(date);
		updateSelectedDate();
		// Starts the members request, which on success leads on to the eligibility request for
		// this date.
		fetchXPassMembers();
		// fetch park schedule when date is today
		if (TimeUtility.isSameDay(date, TimeUtility.getNowInOrlando())) {
			scheduleUpdateManager.refreshParkSchedules("80007798;entityType=destination", date);
		}
	}

	private void updateSelectedDate() {
		// Today is shown as a string resource; any other date uses the full weekday, month name,
		// two-digit day and year.
		if (TimeUtility.isSameDay(getSelectedDate(), TimeUtility.getNowInOrlando())) {
			selectedDateView.setText(R.string.common_today);
		} else {
			selectedDateView.setText(TimeUtility.formatDate(getSelectedDate(), "EEEE, MMMM dd, yyyy"));
		}
	}

	/**
	 * Selects each ParkItem whose id matches and deselects the rest. An id that matches none
	 * leaves every item deselected but keeps the old selectedParkId, since only selecting an item
	 * writes that field.
	 */
	private void setSelectedPark(final String selectedParkId) {
		for (ParkItem parkItem : parks) {
			parkItem.setSelected(TextUtils.equals(parkItem.parkId, selectedParkId));
		}
	}

	private void createCalendar() {
		// Both bounds start at now, so the range always includes today and widens to cover every
		// eligible date of the selected guests.
		long start = TimeUtility.getNowInOrlando().getTime();
		long end = TimeUtility.getNowInOrlando().getTime();
		List<String> selectedGuestIds = fastPassSession.getSelectedGuestIds();
		for (Map.Entry<String, FastPassUserEligibility> entry : fastPassSession.getGuestsEligibleDates().entrySet()) {
			String guestId = CharMatcher.isNot('-').retainFrom(entry.getKey());
			if (selectedGuestIds != null && selectedGuestIds.contains(guestId)) {
				List<Date> eligibleDates = entry.getValue().getEligibleDates();
				if (eligibleDates != null) {
					for (Date date : eligibleDates) {
						// Example: now on day 10 with eligible dates on days 12 and 15 gives start
						// day 10 and end day 15; guests outside the selection are ignored.
						start = Math.min(start, date.getTime());
						end = Math.max(end, date.getTime());
					}
				}
			}
		}
		Date startDate = TimeUtility.getOrlandoDate(start);
		// The end is moved one day past the latest covered day, so in the example it becomes day
		// 16 before daysBetween is taken.
		Date endDate = TimeUtility.addToDate(TimeUtility.getOrlandoDate(end), Calendar.DATE, 1);
		FastPassItinerary fastPassItinerary = fastPassSession.getItinerary();
		// Itinerary dates that fall before the range start are passed to the calendar as
		// highlighted dates.
		List<Date> highlightedDates = fastPassItinerary.getEffectiveDatesBefore(startDate);

		calendarFragment = CalendarDialogFragment.newInstance(getString(R.string.fast_pass_calendar_legend), null,
				startDate, endDate, TimeUtility.getNowInOrlando(), highlightedDates, getString(R.string.select_date),
				TimeUtility.daysBetween(startDate, endDate));
		calendarFragment.setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				// The dialog is dismissed before the new date starts requests and progress
				// dialogs.
				calendarFragment.dismiss();
				setSelectedDate(date);
			}
		});

		// A date already in the session is applied at once, which also starts the members request.
		if (fastPassSession.getSelectedDate() != null) {
			setSelectedDate(fastPassSession.getSelectedDate());
		}

	}

	/**
	 * The progress dialog stays up until onResponseXPassMembers; on success it is hidden and shown
	 * again for the eligibility request.
	 */
	private void fetchXPassMembers() {
		showProgressDialog();
		fastPassApiClient.fetchXPassMembers(session.getSwid(), fastPassSession.getServiceDate());
	}

	@Subscribe
	public void onResponseXPassMembers(FastPassApiClient.XPassMembersEvent event) {
		if (event.isSuccess()) {
			onXPassMembersSuccess(event.getPayload());
		} else {
			hideProgressDialog();
			showConfirmDialog(R.string.common_error_title, R.string.common_error_message);
		}
	}

	/**
	 * Members are stored in the session before eligibility is fetched, because availability
	 * handling later looks them up by guest id.
	 */
	private void onXPassMembersSuccess(FastPassUserGroup userGroup) {
		hideProgressDialog();
		fastPassSession.setFastPassUserGroup(userGroup);
		fastPassSession.setFastPassMembers(userGroup.getFastPassMembers());
		fetchParkElegibility();
	}

	private void fetchParkElegibility() {
		// Without a logged-in user no request is sent, and ineligibleParks keeps its previous
		// value.
		if (session.isUserLoggedIn()) {
			showProgressDialog();
			fastPassApiClient.getParkEligibility(session.getXid(), fastPassSession.getSelectedGuestIds(),
					fastPassSession.getServiceDate());
		} else {
			showGenericErrorDialog();
		}
	}

	private void fetchParkAvailability() {
		showProgressDialog();
		fastPassApiClient.fetchXPassParkAvailability(session.getXid(), fastPassSession.getSelectedGuestIds(),
				fastPassSession.getServiceDate(), selectedParkId);
	}

	/**
	 * Shows the notice only for the selected park when it is ineligible, then hides the button
	 * that was tapped.
	 */
	private void showParkInegibilityText() {
		for (ParkItem parkItem : parks) {
			if (parkItem.isSelected() && !parkItem.isEligible()) {
				parkItem.notification.setVisibility(View.VISIBLE);
			} else {
				parkItem.notification.setVisibility(View.INVISIBLE);
			}
		}
		buttonFixParkInegibility.setVisibility(View.INVISIBLE);
	}

	private void setIneEligibleParks(FastPassParkEligibility ineligibleParks) {
		this.ineligibleParks = ineligibleParks;
		updateParkEligibilityStatus();
	}

	/**
	 * Notices are written hidden, and their text alone decides isEligible. Reapplying the
	 * selection afterwards refreshes Next and the fix button for the new data. ineligibleParks
	 * must be non-null here.
	 */
	private void updateParkEligibilityStatus() {
		for (ParkItem parkItem : parks) {
			FastPassIneligiblePark park = ineligibleParks.getPark(parkItem.parkId);
			if (park != null) {
				parkItem.notification.setText(park.getNotification());
			} else {
				parkItem.notification.setText(null);
			}
			parkItem.notification.setVisibility(View.INVISIBLE);
		}
		setSelectedPark(selectedParkId);
	}

	@Subscribe
	public void onResponseXPassParkEligibility(FastPassApiClient.XPassParkEligibilityEvent event) {
		hideProgressDialog();
		if (event.isSuccess()) {
			setIneEligibleParks(event.getPayload());
		} else {
			showGenericErrorDialog();
		}
	}

	@Subscribe
	public void onResponseXPassParkAvailability(FastPassApiClient.XPassAvailabilityEvent event) {
		hideProgressDialog();
		if (event.isSuccess()) {
			// The chosen park is committed to the session only after availability succeeds.
			fastPassSession.setSelectedPark(selectedParkId, selectedParkName);
			fastPassParkAvailability = event.getPayload();
			fastPassSession.setFastPassParkAvailability(fastPassParkAvailability);
			List<FastPassMember> selectedMembers = fastPassSession.getFastPassMembersByIds(fastPassSession
					.getSelectedGuestIds());
			// The helper reports back through onConflictsIndentified, with this fragment as
			// listener, and that callback continues to the next step.
			FastPassMemberWithConflictHelper helper = new FastPassMemberWithConflictHelper(getSelectedDate(),
					fastPassSession.getGuestMember(), selectedMembers, this);
			helper.identifyFastPassMembersWithConflicts();
		} else {
			showGenericErrorDialog();
		}
	}

	/**
	 * Groups one park's button, name and notice. Selecting it updates the fragment's
	 * selectedParkId, selectedParkName, Next button and fix button.
	 */
	private class ParkItem {
		private String parkId;
		private TextView parkName;
		private TextView notification;
		private ImageButton parkButton;
		private boolean selected;
		/**
		 * Scales the button to 120% around its centre, giving a short bounce on each tap.
		 */
		private final ScaleAnimation animation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		ParkItem(String parkId, ImageButton parkButton, TextView parkName, TextView notification) {
			this.parkId = parkId;
			this.parkName = parkName;
			this.notification = notification;
			this.parkButton = parkButton;
			animation.setDuration(150);
			animation.setInterpolator(new BounceInterpolator());
			this.parkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ParkItem.this.parkButton.startAnimation(animation);
					setSelectedPark(ParkItem.this.parkId);
				}
			});
		}

		/**
		 * Eligibility is read from the notice text: empty text means eligible.
		 */
		private boolean isEligible() {
			return notification.getText().length() == 0;
		}

		private boolean isSelected() {
			return selected;
		}

		private void setSelected(boolean selected) {
			parkName.setSelected(selected);
			parkButton.setSelected(selected);
			this.selected = selected;

			// Next and the fix button change only once a date exists; with no date they keep their
			// previous state.
			if (selected) {
				selectedParkId = parkId;
				selectedParkName = parkName.getText().toString();
				if (getSelectedDate() != null) {
					buttonNext.setEnabled(isEligible());
					if (isEligible()) {
						buttonFixParkInegibility.setVisibility(View.INVISIBLE);
					} else {
						buttonFixParkInegibility.setVisibility(View.VISIBLE);
					}
				}
			} else {
				notification.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Subscribe
	public void onLocationUpdateEvent(LocationMonitorEventListener.LocationUpdateEvent event) {
		// Only stores the location; a default park is chosen from it only on a first start.
		lastKnownLocation = event.location;
	}

	public interface FastPassWhereAndWhenActions {
		void showWhenAndWhereNextStep(String parkName, Date selectDate, FastPassParkAvailability fastPassAvailability,
				HashMap<FastPassMember, List<FastPassMemberWithConflictHelper.ActionToResolveConflict>> membersWithConflicts);
	}

	@Override
	public void onConflictsIndentified(
			HashMap<FastPassMember, List<FastPassMemberWithConflictHelper.ActionToResolveConflict>> membersWithConflicts) {
		hideProgressDialog();
		// A null map is treated as failure; an empty map still moves on to the next step.
		if (membersWithConflicts != null) {
			actionListener.showWhenAndWhereNextStep(selectedParkName, getSelectedDate(), fastPassParkAvailability,
					membersWithConflicts);
		} else {
			showGenericErrorDialog();
		}

	}

}
