/*
 * Runs the search landing screen, where the user picks one activity type and one destination from
 * two lists that take turns on screen, then enters a query in the action-bar search view. The two
 * chosen list positions are the main shared state: they are saved and restored across recreation,
 * seeded into new adapters, and shown in the two labels. onActivityCreated loads both item lists
 * only when a network is available, and onResume then applies the stored positions and rebuilds
 * the activities adapter. Submitting a query resolves the chosen items into ids and a summary
 * string, sends analytics, and pushes a results fragment that carries them.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.search;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.GlobalSearchLandingPageAdapter;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.GlobalSearchActivitiesList;
import com.evtetec.wdpro.android.mdx.models.LocationHeaderSearchType;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * Serves as the query listener for the options-menu search view and as the click listener for the
 * destination label.
 */
public class SearchFragment extends BaseFragment implements
		SearchView.OnQueryTextListener, OnClickListener {
	/**
	 * Argument key that getInstance writes and onCreate reads back.
	 */
	private static final String ACTIVITY_ID = "Activity";
	/**
	 * Saved-state keys for the two selected positions; onSaveInstanceState writes them and
	 * onViewStateRestored reads them.
	 */
	public static final String ACTIVITIES_POSITION = "Activities_Position";
	public static final String DESTINATION_POSITION = "Destination_Position";

	private List<ThingsToDoItem> destinationsItemsList;
	private List<ThingsToDoItem> activitiesItemsList;
	private GlobalSearchLandingPageAdapter adapterDestinations;
	private GlobalSearchLandingPageAdapter adapterActivities;
	/**
	 * True while the activities list is the visible one; onQueryTextChange reads it to decide
	 * whether to swap the destinations list back out.
	 */
	private Boolean isActivitiesShown = true;

	private TextView mDestinationText, mActivityText;
	private ImageView mDestinationCancel, mActivityCancel;
	private ListView mSearchFragmentDestinationsList;
	private ListView mSearchFragmentActivitiesList;
	private SearchView mSearchView;
	private MenuItem searchMenuItem;

	private InputMethodManager inputMethodManager;
	private View mView;
	/**
	 * Index 0 is the default selection; the cancel listeners reset to it and do nothing when the
	 * position is already 0.
	 */
	private final int DEFAULT_POSITION = 0;
	/**
	 * Indices into activitiesItemsList and destinationsItemsList, passed to each new adapter as
	 * its initial selection.
	 */
	private int activityItemPosition;
	private int destinationItemPosition;
	
	private GlobalSearchActivitiesList globalSearchActivitiesList = GlobalSearchActivitiesList.ALL_LOCATIONS;

	public static Fragment getInstance(
			GlobalSearchActivitiesList globalSearchActivitiesList) {
		Bundle args = new Bundle();
		args.putSerializable(ACTIVITY_ID, globalSearchActivitiesList);

		Fragment fragment = new SearchFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// With no arguments the enum falls back to ALL_LOCATIONS.
		if (null != args) {
			globalSearchActivitiesList = (GlobalSearchActivitiesList) args
					.getSerializable(ACTIVITY_ID);
		} else {
			globalSearchActivitiesList = GlobalSearchActivitiesList.ALL_LOCATIONS;
		}
		activityItemPosition = destinationItemPosition = DEFAULT_POSITION;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent container no view is inflated, and the view fields below stay unset.
		if (container == null) {
			return null;
		}
		mView = inflater.inflate(R.layout.global_search_landing_fragment,
				container, false);

		// The destination label is bound to the view whose id is activities_text_view.
		mDestinationText = ((TextView) mView
				.findViewById(R.id.activities_text_view));
		mActivityText = ((TextView) mView.findViewById(R.id.activity_text_view));
		mSearchFragmentActivitiesList = (ListView) mView
				.findViewById(R.id.global_search_activities_list_items);
		mSearchFragmentDestinationsList = (ListView) mView
				.findViewById(R.id.global_search_destinations_list_items);
		mDestinationCancel = (ImageView) mView.findViewById(R.id.search_cancel);
		mActivityCancel = (ImageView) mView
				.findViewById(R.id.activity_search_cancel);

		mSearchFragmentActivitiesList.setOnItemClickListener(activityItemListener());
		mSearchFragmentDestinationsList.setOnItemClickListener(destinationItemListener());

		mDestinationCancel.setOnClickListener(cancelDestinationListener());
		mActivityCancel.setOnClickListener(cancelActivityListener());

		mSearchView = new SearchView(getActivity());

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		inputMethodManager = (InputMethodManager) baseActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Both lists start empty so onResume's isEmpty checks work even when nothing is loaded
		// offline.
		activitiesItemsList = Lists.newArrayList();
		destinationsItemsList = Lists.newArrayList();

		// Offline, only the error dialog is shown: the labels get no click listeners, the lists
		// stay empty, and a positive answer pops the back stack.
		if (!NetworkUtils.isAnyNetworkAvailable()) {
			showConfirmDialog(R.string.common_error_title,
					R.string.common_search_network_error,
					new AlertDialogFragment.DialogListener() {

						@Override
						public void onDialogPositiveAnswer() {
							baseActivity.popBackStack(null, false);
						}

						@Override
						public void onDialogNegativeAnswer() {
						}
					});
		} else {
			mDestinationText.setOnClickListener(this);
			mActivityText.setOnClickListener(activityTextListener());

			destinationsItemsList = ThingsToDoItem.getDestinations(
					getActivity(), LocationHeaderSearchType.ALL_LOCATIONS);

			// Activity items are built from the enum's strings in values() order, through
			// activitiesArrayofStrings.
			activitiesItemsList = ThingsToDoItem.itemsFromStrings(
					getActivity(), activitiesArrayofStrings());

			getActivity().setTitle(R.string.nav_search);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Restored positions are applied later, in onResume, when adapters are rebuilt and labels
		// are set.
		if (savedInstanceState != null) {
			destinationItemPosition = savedInstanceState
					.getInt(DESTINATION_POSITION);
			activityItemPosition = savedInstanceState.getInt(ACTIVITIES_POSITION);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The adapters exist only after their list has been shown, so on the first resume both are
		// null.
		if (adapterDestinations != null) {
			adapterDestinations.setSelectedItemPosition(destinationItemPosition);
		}
		if (adapterActivities != null) {
			adapterActivities.setSelectedItemPosition(activityItemPosition);
		}

		// A stored position is used only when it is inside the list; for example, position 3 with
		// two items leaves the label as it is.
		if (!destinationsItemsList.isEmpty()
				&& destinationsItemsList.size() > destinationItemPosition) {
			if (destinationsItemsList.get(destinationItemPosition) != null) {
				mDestinationText.setText(destinationsItemsList.get(
						destinationItemPosition).getTitle());
			}
		}

		if (!activitiesItemsList.isEmpty()
				&& activitiesItemsList.size() > activityItemPosition) {
			if (activitiesItemsList.get(activityItemPosition) != null) {
				mActivityText.setText(activitiesItemsList.get(
						activityItemPosition).getTitle());
			}
		}

		// Rebuilds the activities adapter on every resume so its selected row matches
		// activityItemPosition, then asks for the keyboard.
		showActivitiesList();
		launchSoftKeyBoard();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Positions go into the bundle before super so they are saved with the rest of the
		// fragment state.
		outState.putInt(DESTINATION_POSITION, destinationItemPosition);
		outState.putInt(ACTIVITIES_POSITION, activityItemPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		hideSoftKeyBoard();
	}

	/**
	 * Hides the keyboard through the focused view's window token; with no focused view it does
	 * nothing.
	 */
	private void hideSoftKeyBoard() {
		if (baseActivity.getCurrentFocus() != null) {
			if (inputMethodManager != null) {
				if (baseActivity.getCurrentFocus() != null) {
					inputMethodManager.hideSoftInputFromWindow(baseActivity
							.getCurrentFocus().getWindowToken(), 0);
				}
			}
		}

	}

	/**
	 * Forces the keyboard on through the focused view's window; it needs inputMethodManager, so it
	 * does nothing before onActivityCreated has set it.
	 */
	private void launchSoftKeyBoard() {
		if (mView != null) {
			if (inputMethodManager != null) {
				if (baseActivity.getCurrentFocus() != null) {
					inputMethodManager.toggleSoftInputFromWindow(baseActivity
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.SHOW_FORCED, 0);
				}
			}
		}
	}

	/**
	 * Builds one string per GlobalSearchActivitiesList constant, in values() order.
	 */
	private String[] activitiesArrayofStrings() {
		final GlobalSearchActivitiesList[] values = GlobalSearchActivitiesList
				.values();
		String[] activitiesStringArray = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			activitiesStringArray[i] = values[i].getActivitesString();
		}
		return activitiesStringArray;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// The search view comes from the inflated menu item. setIconifiedByDefault(false) keeps it
		// expanded, and the hint is colored through an HTML font tag.
		inflater.inflate(R.menu.search_menu, menu);
		searchMenuItem = menu.findItem(R.id.item_menu_search);
		SearchManager searchManager = (SearchManager) getActivity().getSystemService(
				Context.SEARCH_SERVICE);
		mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		mSearchView.setSearchableInfo(searchManager
				.getSearchableInfo(getActivity().getComponentName()));
		mSearchView.setIconifiedByDefault(false);
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setQueryHint(Html.fromHtml("<font color = #CDCDCD>"
				+ getResources().getString(R.string.search_hint) + "</font>"));
		mSearchView.requestFocus();
	}

	@Override
	public boolean onQueryTextChange(String search) {
		// Typing while the destinations list is shown switches back to the activities list.
		// Returning false lets the search view handle the change itself.
		if (!isActivitiesShown) {
			makeActivitiesVisible();
			// The destination label is refreshed only for a non-default destination.
			if (destinationItemPosition != 0) {
				mDestinationText.setText(destinationsItemsList.get(
						destinationItemPosition).getTitle());
			}
			isActivitiesShown = true;
		}
		return false;
	}

	/**
	 * Performs the search on submit event. Without network connectivity an
	 * error dialog is shown instead and no search is performed.
	 */
	@Override
	public boolean onQueryTextSubmit(String search) {
		// Returns true in both branches, so the search view never runs its own submit action.
		if (!NetworkUtils.isAnyNetworkAvailable()) {

			showConfirmDialog(R.string.common_error_title,
					R.string.common_search_network_error, null);

		} else {
			performSearch(search);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Tapping the destination label while destinations are hidden swaps lists and builds a new
		// destinations adapter seeded with destinationItemPosition.
		if (!mSearchFragmentDestinationsList.isShown()) {
			makeDestinationsVisible();
			showDestinationsList();
			isActivitiesShown = false;
		}

	}

	/**
	 * The activity label only switches lists back; it does not rebuild the adapter.
	 */
	private OnClickListener activityTextListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSearchFragmentDestinationsList.isShown()) {
					makeActivitiesVisible();
				}
			}
		};
	}

	@Override
	public String getAnalyticsPageName() {
		return "explore/search/SearchFragment";
	}

	/**
	 * Picks the activity in this order: the activities adapter's checked item, else the first
	 * loaded activity, else the all-locations item. The destination comes from its adapter's
	 * checked item or from the stored position. userChoices joins the two titles; for example,
	 * destination "A" and activity "B" give "A, B".
	 */
	private void performSearch(String search) {
		String activityId;
		ThingsToDoItem activity = ThingsToDoItem
				.getAllLocationsThingsToDoItem();
		if (adapterActivities != null) {
			activity = adapterActivities.getCheckedItem();
		} else if ((activitiesItemsList != null)
				&& (!activitiesItemsList.isEmpty())) {
			activity = activitiesItemsList.get(0);
		}
		ThingsToDoItem destination;
		if (adapterDestinations != null) {
			destination = adapterDestinations.getCheckedItem();
		} else {
			// With no destination adapter, destinationsItemsList must hold the stored position.
			destination = destinationsItemsList.get(destinationItemPosition);
		}
		String destId = destination.getName();
		activityId = activity.getName();
		final String userChoices = destination.getTitle() + ", "
				+ activity.getTitle();
		// An item with an empty name is replaced by a fixed fallback id string, for the
		// destination and for the activity.
		if (TextUtils.isEmpty(destId)) {
			destId = "80007798;entityType=destination";
		}
		if (TextUtils.isEmpty(activityId)) {
			activityId = "Attraction,Entertainment,Event,Spa,Recreation,restaurant,tour,recreation-activity,MerchandiseFacility,resort,guest-service";
		}
		sendSearchTrackingAnalytics(search, activityId, userChoices);
		// The results fragment receives the query, both ids and userChoices through its argument
		// bundle, and is pushed through the hosting activity.
		final GlobalSearchResultsFragment frag = new GlobalSearchResultsFragment();
		final Bundle bundle = GlobalSearchResultsFragment.getInstanceBundle(search, destId,
				activityId, userChoices);
		frag.setArguments(bundle);
		baseActivity.pushFragment(frag);

	}

	
	/**
	 * A row tap updates the label and the adapter's selection, then redraws the list. The stored
	 * position is read back from the adapter, so both stay in step.
	 */
	private AdapterView.OnItemClickListener activityItemListener(){
		return new AdapterView.OnItemClickListener() {
		  	  @Override
		  	  public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		  		  mActivityText.setText(activitiesItemsList.get(position).getTitle());
		  		  adapterActivities.setSelectedItemPosition(position);
		  		  adapterActivities.notifyDataSetChanged();
		  		  activityItemPosition = adapterActivities.getSelectedItemPosition();
		  	  }
		  	};	  
	}
	
	private AdapterView.OnItemClickListener destinationItemListener(){
		return new AdapterView.OnItemClickListener() {
		  	  @Override
		  	  public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		  		  mDestinationText.setText(destinationsItemsList.get(position).getTitle());
		  		  adapterDestinations.setSelectedItemPosition(position);
		  		  adapterDestinations.notifyDataSetChanged();
		  		  destinationItemPosition = adapterDestinations.getSelectedItemPosition();
		  	  }
		  	};
	}
	
	

	/**
	 * Sets isActivitiesShown itself. makeDestinationsVisible does not, so its callers clear the
	 * flag.
	 */
	private void makeActivitiesVisible() {
		isActivitiesShown = true;
		mSearchFragmentDestinationsList.setVisibility(View.GONE);
		mSearchFragmentActivitiesList.setVisibility(View.VISIBLE);
	}

	private void makeDestinationsVisible() {
		mSearchFragmentActivitiesList.setVisibility(View.GONE);
		mSearchFragmentDestinationsList.setVisibility(View.VISIBLE);
	}

	/**
	 * Each call replaces the adapter with a new one seeded from the stored position. That is how
	 * resets and resumes show the right selected row.
	 */
	private void showActivitiesList() {
		adapterActivities = new GlobalSearchLandingPageAdapter(getActivity(),
				R.layout.global_search_landing_list_item, activitiesItemsList,
				activityItemPosition);
		mSearchFragmentActivitiesList.setAdapter(adapterActivities);

	}

	private void showDestinationsList() {
		adapterDestinations = new GlobalSearchLandingPageAdapter(
				getActivity(), R.layout.global_search_landing_list_item,
				destinationsItemsList, destinationItemPosition);
		mSearchFragmentDestinationsList.setAdapter(adapterDestinations);
	}

	/**
	 * Does nothing when the activity is already the default. Otherwise it brings the activities
	 * list forward, resets to the first item, relabels, and rebuilds the adapter so row 0 is
	 * checked.
	 */
	private OnClickListener cancelActivityListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activityItemPosition != 0) {
					if (mSearchFragmentDestinationsList.isShown()) {
						isActivitiesShown = true;
						makeActivitiesVisible();
					}
					activityItemPosition = DEFAULT_POSITION;
					mActivityText.setText(activitiesItemsList.get(0).getTitle());
					showActivitiesList();

				}

			}
		};
	}

	/**
	 * Mirrors the activity cancel for destinations and leaves the destinations list visible with
	 * row 0 checked.
	 */
	private OnClickListener cancelDestinationListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (destinationItemPosition != 0) {
					if (mSearchFragmentActivitiesList.isShown()) {
						isActivitiesShown = false;
						makeDestinationsVisible();
					}
					destinationItemPosition = DEFAULT_POSITION;
					mDestinationText.setText(destinationsItemsList.get(0)
							.getTitle());
					showDestinationsList();

				}
			}
		};
	}

	/**
	 * Makes two analytics calls. It first tracks the page state, then fills a fresh default
	 * context with the keyword (only when non-empty), the location choices and the activity id,
	 * and tracks a "search" action.
	 */
	private void sendSearchTrackingAnalytics(String search, String activityId,
			String userChoices) {
		Map<String, Object> analyticsContext = null;

		analyticsContext = analyticsHelper.getDefaultContext();
		analyticsHelper.trackStateWithSTEM(getAnalyticsPageName(),
				SearchFragment.class.getSimpleName(), analyticsContext);

		analyticsContext = analyticsHelper.getDefaultContext();

		if (!TextUtils.isEmpty(search)) {
			analyticsContext.put("search.keyword", search);
		}

		analyticsContext.put("filter.location", userChoices);
		analyticsContext.put("filter.activity", activityId);
		analyticsHelper.trackAction("search",
				analyticsContext);
	}

}
