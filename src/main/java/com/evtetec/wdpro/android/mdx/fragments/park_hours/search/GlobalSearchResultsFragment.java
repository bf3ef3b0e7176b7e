/*
 * Shows the results of a relevance search for a term, destination and activity, and lets the user
 * re-sort them with a radio-button bar. getInstance packs the four arguments, onCreate reads and
 * checks them, onCreateView builds the views and the sort bar, and onActivityCreated creates the
 * adapter that onResume and getWaitTimes depend on. onResume sets which sort buttons appear, asks
 * for wait times and starts the search, or redisplays the cached list. Results, wait times,
 * schedules and sorted lists arrive as bus events handled by the @Subscribe methods, each ending
 * in reload or an adapter refresh. mContents, sortHelper, facilitySchedules and mAdapter carry
 * state between these callbacks.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.search;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants.SortingOption;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.adapters.GlobalSearchResultsAdapter;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdatedEvent;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.maps.SearchResultMapFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchResultSortHelper.SortByLocationEvent;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchResultSortHelper.SortByNameEvent;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchResultSortHelper.SortByProximityEvent;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchResultSortHelper.SortByRelevanceEvent;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchResultSortHelper.SortByWaitTimeEvent;
import com.evtetec.wdpro.android.mdx.manager.SearchManager;
import com.evtetec.wdpro.android.mdx.manager.WaitTimeManager;
import com.evtetec.wdpro.android.mdx.manager.events.ScheduleListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents.WaitTimeResponseEvent;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents.WaitTimeThemeParksResponseEvent;
import com.evtetec.wdpro.android.mdx.models.WaitTimeInfo;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class GlobalSearchResultsFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Argument key for the search text; the three keys below hold the destination id, the activity
     * id string and the user's choices text.
     */
    private static final String SEARCH_TERM = "Search Term";

    private static final String LOCATION_ID = "Destination";

    private static final String ACTIVITY_ID = "Activity";

    private static final String ATTRACTION = "Attraction";

    private static final String USER_CHOICES = "User Choices";


    private View mView;

    private TextView mQueryTextView;

    private ImageView mMapButton;

    private TextView mSearchTextView;

    public RadioGroup mSortBar;

    private ListView mListView;

    private ViewGroup mNoResultsTextContainer;

    private String search;

    private GlobalSearchResultsAdapter mAdapter;

    private GlobalSearchFilterBar mFilterBar;

    /**
     * Last list passed to reload; null until the first result arrives, which is how onResume knows
     * whether to start a search.
     */
    private List<Facility> mContents;

    private Location mLastLocation;

    private String destId;

    private String activityId;

    private String userChoices;

    /**
     * Facility ids from the search in relevance order, used to load their schedules once a
     * schedule update arrives.
     */
    private List<String> facilityIdsList;


    /**
     * Null until a search succeeds, so any sort chosen before then only resets the title.
     */
    private SearchResultSortHelper sortHelper;

    private WaitTimeManager waitTimeManager;

    private SearchManager searchManager;

    /**
     * Schedules grouped by facility id; kept on the fragment so a new adapter built in
     * onActivityCreated can receive them again.
     */
    private Map<String, List<Schedule>> facilitySchedules;


    public static GlobalSearchResultsFragment getInstance(String search, String locationId, String activityId, String userChoices) {

        GlobalSearchResultsFragment frag = new GlobalSearchResultsFragment();

        Bundle bundle = getInstanceBundle(search, locationId, activityId, userChoices);

        frag.setArguments(bundle);

        return frag;
    }


    /**
     * All four values must be non-null, because onCreate rejects a bundle holding any null.
     */
    public static Bundle getInstanceBundle(String search, String locationId, String activityId, String userChoices) {

        Bundle bundle = new Bundle();

        bundle.putString(SEARCH_TERM, search);
        bundle.putString(LOCATION_ID, locationId);
        bundle.putString(ACTIVITY_ID, activityId);
        bundle.putString(USER_CHOICES, userChoices);

        return bundle;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This fragment isn't meant to be used without arguments.
        //
        if (getArguments() == null) {
            throw new IllegalArgumentException("No arguments found.");
        }

        // Save the search string for later use.
        //
        search = getArguments().getString(SEARCH_TERM);
        destId = getArguments().getString(LOCATION_ID);
        activityId = getArguments().getString(ACTIVITY_ID);
        userChoices = getArguments().getString(USER_CHOICES);

        // Each check throws a NullPointerException with the given message, so a missing key fails
        // here at creation rather than later.
        Preconditions.checkNotNull(search, "search cannot be null.");
        Preconditions.checkNotNull(destId, "locationId cannot be null.");
        Preconditions.checkNotNull(activityId, "activityId cannot be null.");
        Preconditions.checkNotNull(userChoices, "userChoices cannot be null.");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container there is nothing to attach to, so no view is inflated.
        if (container == null) {
            return null;
        }

        mView = inflater.inflate(R.layout.global_search_list_view, container, false);

        mSearchTextView = (TextView) mView.findViewById(R.id.global_search_text);
        mNoResultsTextContainer = (ViewGroup) mView.findViewById(R.id.no_matches_text_container);
        mSortBar = (RadioGroup) mView.findViewById(R.id.search_radio_group_sort_by);
        mListView = (ListView) mView.findViewById(android.R.id.list);
        mQueryTextView = (TextView) mView.findViewById(R.id.txt_query);
        mMapButton = (ImageView) mView.findViewById(R.id.button_map);

        // The format string receives the search term, so the header echoes what was searched.
        mQueryTextView.setText(getResources().getString(R.string.search_query_line, search));
        mMapButton.setOnClickListener(createOnMapClick());
        mListView.setOnItemClickListener(this);

        mSearchTextView.setText(userChoices);

        // Checked before the filter bar's listener is installed in update, so this initial check
        // does not trigger a sort.
        mSortBar.check(R.id.radio_button_sort_by_left_most);
        mFilterBar = new GlobalSearchFilterBar(mSortBar);

        return mView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        waitTimeManager = apiClientregistry.getWaitTimeManager();

        // We need a reference to SearchManager to kick off an asynchronous search request.
        //
        searchManager = apiClientregistry.getSearchManager();

        // Initialize the adapter.
        //
        mAdapter = new GlobalSearchResultsAdapter(getActivity(), R.layout.home_facility_list_item, mContents, destinationTitle());
        // Schedules that arrived while the view was gone are applied to the new adapter.
        if(facilitySchedules != null) {
            mAdapter.setSchedules(facilitySchedules);
        }
        mListView.setAdapter(mAdapter);
    }

    /**
     * Takes the text before the first comma, e.g. "Park A,Rides" gives "Park A"; an empty
     * userChoices gives "".
     */
    private String destinationTitle() {
        return !TextUtils.isEmpty(userChoices) ? userChoices.split(",")[0] : "";
    }

    @Override
    public void onResume() {
        super.onResume();

        if (NetworkUtils.isAnyNetworkAvailable()) {
            // The full comma-separated activity list maps to ALL, the single "Attraction" value to
            // ATTRACTION, and anything else goes through lookup; update treats a null lookup
            // result as ALL.
            if (activityId.equals("Attraction,Entertainment,Event,Spa,Recreation,restaurant,tour,recreation-activity,MerchandiseFacility,resort,guest-service")) {
                mFilterBar.update(FacilityType.ALL);
            } else if (activityId.equals(ATTRACTION)) {
                mFilterBar.update(FacilityType.ATTRACTION);
            } else {
                mFilterBar.update(FacilityType.lookup(activityId));
            }
            // Uses mAdapter, so onActivityCreated must already have run, which the fragment
            // lifecycle ensures before onResume.
            getWaitTimes();
            // A null list means no result yet; otherwise the last displayed list, in its last sort
            // order, is shown again without a new request.
            if (mContents == null) {
                showProgressDialog();
                searchManager.searchByRelevance(search, destId, activityId);
            } else {
                reload(mContents);
            }
        } else {
            // Offline, neither the sort bar nor the list is set up; only the location below is
            // still read.
            baseActivity.showCroutonMessage();
        }

        // Grab the last known location.
        //
        mLastLocation = locationMonitor.getLastKnownLocation(true);
    }


    /**
     * Sets the adapter's sort option and asks the helper to sort; the list itself changes only
     * when the matching onSort...Finished handler calls reload.
     */
    private void updateListWithSortOption(SortingOption sortOption) {

        if (sortHelper != null) {
            switch (sortOption) {
            case RELEVANCE:
                mAdapter.setSortOption(SortingOption.RELEVANCE);
                sortHelper.sortByRelevance();
                break;
            case NAME:
                mAdapter.setSortOption(SortingOption.NAME);
                sortHelper.sortByName();
                break;

            case WAIT_TIME:
                // Wait times for the current destination; when there are none, a message is shown
                // and no sort runs, although the adapter's option has already been switched.
                List<WaitTimeInfo> waitTimeInfo = waitTimeManager.getSortedWaitTimeData(destId);
                mAdapter.setSortOption(SortingOption.WAIT_TIME);

                if (waitTimeInfo != null && waitTimeInfo.size() != 0) {
                    sortHelper.sortByWaitTime(waitTimeInfo);
                } else {
                    Crouton.showText(getActivity(), R.string.waittime_not_available, Style.INFO);
                }
                break;

            case LOCATION:
                mAdapter.setSortOption(SortingOption.LOCATION);
                sortHelper.sortByLocation();
                break;
            case PROXIMITY:
                // Proximity needs a last known location from onResume; without one the adapter
                // keeps its previous option.
                if (mLastLocation == null) {
                    Crouton.showText(getActivity(), R.string.gps_not_enabled, Style.INFO);
                } else {

                    mAdapter.setSortOption(SortingOption.PROXIMITY);
                    sortHelper.sortByProximity(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                }
                break;
            default:
                // Any option outside these five cases is rejected.
                throw new UnsupportedOperationException(sortOption.name() + " not supported.");
            }
        }

        // Runs whether or not a sort took place.
        setTitle(R.string.search_results_title);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long itemId) {

        // Get the facility that was clicked on.
        //
        Facility facility = (Facility) (mListView.getAdapter().getItem(position));
        // Launch detail view.
        //
        getActivity().startActivity(DetailActivity.createIntent(getActivity(), facility));


        // Analytics.
        //
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        // Records the clicked facility's name and a click count of 1 under the results action.
        analyticsContext.put("search.results.clicked.text", facility.getName());
        analyticsContext.put("search.results.clicked", "1");
        analyticsHelper.trackAction("search.results", analyticsContext);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the global search entry so another search can't be started from this screen.
        menu.removeItem(R.id.menu_global_search);
    }


    @Override
    public String getAnalyticsPageName() {
        return "TODO/GLOBALSEARCHRESULTSFRAGMENT";
    }

    private void getWaitTimes() {
        // For this fixed destination id, wait times are requested for all theme parks and come
        // back as WaitTimeThemeParksResponseEvent.
        boolean allLocations = destId.equals("80007798;entityType=destination");
        if (allLocations) {
            waitTimeManager.getWaitTimeUpdateForAllThemeParks(false);
            return;
        }
        // Otherwise cached wait times in the session for destId are used directly, and only a
        // cache miss sends a request answered by WaitTimeResponseEvent.
        if (session.getWaitTime(destId)==null) {
            waitTimeManager.getWaitTimeUpdate(false,destId);
        } else {
            mAdapter.setWaitTimes(session.getWaitTime(destId));
        }
    }


    private OnClickListener createOnMapClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a search has created the sort helper with a list.
                if (sortHelper != null && sortHelper.getOriginal() != null) {
                    boolean allLocations = false;
                    if (destId.equals("80007798;entityType=destination")) {
                        allLocations = destId.equals("80007798;entityType=destination");
                    }
                    // Passes the helper's original list, the search term and whether destId is the
                    // fixed all-parks destination id.
                    BaseFragment fragment = SearchResultMapFragment.getInstance(sortHelper.getOriginal(), search,allLocations);

                    baseActivity.pushFragment(fragment);
                }
            }
        };
    }


    /**
     * Stores the list so onResume can redisplay it, then replaces the adapter rows; null or empty
     * switches to the no-results message.
     */
    private void reload(List<Facility> contents) {

        mContents = contents;
        mAdapter.clear();
        if (contents != null) {
            mAdapter.addAll(contents);
        }
        mAdapter.notifyDataSetChanged();

        showEmptyMessage(contents == null || contents.size() == 0);
    }


    /**
     * Keeps exactly one of the no-results container and the list visible.
     */
    private void showEmptyMessage(boolean show) {

        if (show) {
            mNoResultsTextContainer.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mNoResultsTextContainer.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }


    @SuppressWarnings("unchecked")
    @Subscribe
    public void onRetrieveSearchResults(SearchManager.GlobalSearchByRelevanceEvent event) {

        // Success builds the sort helper from the payload, logs analytics, refreshes schedules,
        // stores the relevance-ordered ids, and shows the payload in relevance order.
        if (event.isSuccess()) {
            hideProgressDialog();
            // Created with the bus, the helper's sorts are answered through the onSort...Finished
            // handlers below.
            sortHelper = new SearchResultSortHelper(baseActivity, bus, (List<Facility>) event.getPayload());

            if(event.getPayload() != null) {

                Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();

                analyticsContext.put("search.results.number", event.getPayload().size());
                analyticsContext.put("search.view", "List View");
                analyticsContext.put("search.type", "Regular");

                analyticsContext.put("search.keyword", search);
                analyticsContext.put("search.event", "1");
                analyticsContext.put("search.type", "Regular");
                analyticsHelper.trackAction("search", analyticsContext);
                }
            // A schedule refresh for the destination; onScheduleUpdated then loads schedules for
            // facilityIdsList.
            if (!TextUtils.isEmpty(destId)) {
                application.getApiClientRegistry().getScheduleUpdateManager().refreshFacilitiesSchedules(destId, new Date());
            }
            facilityIdsList = event.getFacilityIdsSortByRelevance();
            // The relevance list is wrapped in a locally built event and handed straight to the
            // relevance handler, so it goes through the same reload path as a user-chosen sort.
            SortByRelevanceEvent relevance = new SortByRelevanceEvent();
            relevance.setResult(event.getPayload());
            onSortByRelevanceFinished(relevance);

        } else {
            // On failure the progress dialog is closed and the no-results message shown.
            hideProgressDialog();
            showEmptyMessage(true);
        }
    }

    @Subscribe
    public void onScheduleUpdated(ScheduleUpdatedEvent event) {
        // Ignored until a search has stored facility ids.
        if(facilityIdsList != null) {
            apiClientregistry.getScheduleManager().getSchedulesByFacilityIdsAsync(new Date(), facilityIdsList);
        }
    }

    @Subscribe
    public void onScheduleListLoadCompleteEvent(ScheduleListLoadCompleteEvent event) {
        // Rebuilds the grouping from scratch, dropping schedules from any earlier load.
        final List<Schedule> schedules = event.getQueryResult();
        if(facilitySchedules == null) {
            facilitySchedules = Maps.newHashMap();
        } else {
            facilitySchedules.clear();
        }
        // Groups by facility id, e.g. schedules A1, B1, A2 give {A: [A1, A2], B: [B1]}; the local
        // list shadows the field, hence the explicit this.
        for (Schedule schedule : schedules) {
            List<Schedule> facilitySchedules = this.facilitySchedules.get(schedule.getFacilityId());
            if (facilitySchedules == null) {
                facilitySchedules = Lists.newArrayList();
                this.facilitySchedules.put(schedule.getFacilityId(), facilitySchedules);
            }
            facilitySchedules.add(schedule);
        }
        // Schedules can arrive before the adapter exists; the stored map is applied in
        // onActivityCreated then.
        if (mAdapter != null){
            mAdapter.setSchedules(this.facilitySchedules);
            mAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    @Subscribe
    public void onReceivedWaitTimeResponseEvent(WaitTimeResponseEvent event) {
        if (event.isSuccess()) {
            // The payload map replaces the adapter's wait times before the rows are redrawn.
            mAdapter.setWaitTimes((Map<String,WaitTimeInfo>) event.getPayload());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onReceiveParksWaitTimeResponseEvent(WaitTimeThemeParksResponseEvent event) {
        if (event.isSuccess()) {
            // Flattens the session's per-park maps into one; a key in more than one park map keeps
            // the value copied last.
            Map<String, Map<String, WaitTimeInfo>> allParksWaitTime = session.getWaitTime();
            Map<String, WaitTimeInfo> all = Maps.newHashMap();
            for (Map.Entry<String, Map<String, WaitTimeInfo>> entry : allParksWaitTime.entrySet()) {
                all.putAll(entry.getValue());
            }
            mAdapter.setWaitTimes(all);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onSortByRelevanceFinished(SortByRelevanceEvent event) {
        // Each sort handler redisplays the sorted list on success; only the wait-time sort reports
        // failure to the user.
        if (event.isSuccess()) {
            @SuppressWarnings("unchecked") List<Facility> facilities = (List<Facility>) event.getPayload();
            reload(facilities);
        }
    }

    @Subscribe
    public void onSortByNameFinished(SortByNameEvent event) {
        if (event.isSuccess()) {
            @SuppressWarnings("unchecked") List<Facility> facilities = (List<Facility>) event.getPayload();
            reload(facilities);
        }
    }

    @Subscribe
    public void onSortByLocationFinished(SortByLocationEvent event) {
        if (event.isSuccess()) {
            @SuppressWarnings("unchecked") List<Facility> facilities = (List<Facility>) event.getPayload();
            reload(facilities);
        }
    }

    @Subscribe
    public void onSortByWaitTimeFinished(SortByWaitTimeEvent event) {
        if (event.isSuccess()) {
            @SuppressWarnings("unchecked") List<Facility> facilities = (List<Facility>) event.getPayload();
            reload(facilities);
        } else {
            // Tells the user the results couldn't be sorted by wait time; the list keeps its
            // current order.
            Crouton.showText(getActivity(), R.string.global_search_cannot_sort_by_waittime, Style.INFO);
        }
    }

    @Subscribe
    public void onSortByProximityFinished(SortByProximityEvent event) {
        if (event.isSuccess()) {
            @SuppressWarnings("unchecked") List<Facility> facilities = (List<Facility>) event.getPayload();
            reload(facilities);
        }
    }

    /**
     * Maps four radio buttons to sort options through their tags; which buttons show depends on
     * the facility type.
     */
    private class GlobalSearchFilterBar implements OnCheckedChangeListener {

        private RadioGroup mSortBar;

        private RadioButton mRadioButtonLeftMost;

        private RadioButton mRadioButtonLeft;

        private RadioButton mRadioButtonMiddle;

        private RadioButton mRadioButtonRight;

        /**
         * Last option chosen through the bar, starting at relevance.
         */
        private SortingOption mSelected = SortingOption.RELEVANCE;

        public GlobalSearchFilterBar(RadioGroup radioGroup) {

            mSortBar = radioGroup;
            mRadioButtonLeftMost = (RadioButton) mSortBar.findViewById(R.id.radio_button_sort_by_left_most);
            mRadioButtonLeft = (RadioButton) mSortBar.findViewById(R.id.radio_button_sort_by_left);
            mRadioButtonMiddle = (RadioButton) mSortBar.findViewById(R.id.radio_button_sort_by_middle);
            mRadioButtonRight = (RadioButton) mSortBar.findViewById(R.id.radio_button_sort_by_right);
        }

        /**
         * The listener is attached here rather than in the constructor, so checks made before
         * onResume do not sort.
         */
        public void update(FacilityType type) {

            mSortBar.setOnCheckedChangeListener(this);

            // A null type, e.g. from a failed lookup, is treated as ALL.
            type = type == null ? FacilityType.ALL : type;

            switch (type) {
            case ALL:
            case ENTERTAINMENT:
            case ENTERTAINMENT_APPEARANCES:
            case ENTERTAINMENT_SHOWTIMES:
            case RESTAURANT:
            case RESTROOMS:
            case RECREATION:
            case RECREATION1:
            case SHOPPING:
                updateSort(SortingOption.RELEVANCE, SortingOption.NAME, null, SortingOption.LOCATION);
                break;
            case EVENT:
            case EVENT_AND_TOUR:
            case SERVICE:
            case SERVICE1:
            case PARKS_AND_DESTINATIONS:
            case RESORT:
            case SPA:
                updateSort(SortingOption.RELEVANCE, null, null, SortingOption.NAME);
                break;
            case ATTRACTION:
                // For the fixed all-parks destination id, attractions offer no wait-time sort and
                // the middle button is hidden.
                if (destId.equals("80007798;entityType=destination"))
                {
                    updateSort(SortingOption.RELEVANCE, SortingOption.NAME, null, SortingOption.PROXIMITY);
                } else {
                    updateSort(SortingOption.RELEVANCE, SortingOption.NAME, SortingOption.WAIT_TIME, SortingOption.PROXIMITY);
                }
                break;
            default:
                updateSort(SortingOption.RELEVANCE, SortingOption.NAME, null, SortingOption.LOCATION);
                break;
            }
        }


        /**
         * A null option hides its button and leaves a null tag, e.g. RELEVANCE, null, null, NAME
         * shows only the left-most and right buttons.
         */
        private void updateSort(SortingOption leftMost, SortingOption left, SortingOption middle, SortingOption right) {

            updateString(mRadioButtonLeftMost, leftMost == null ? 0 : leftMost.getResource());
            mRadioButtonLeftMost.setTag(leftMost);

            updateString(mRadioButtonLeft, left == null ? 0 : left.getResource());
            mRadioButtonLeft.setTag(left);

            updateString(mRadioButtonMiddle, middle == null ? 0 : middle.getResource());
            mRadioButtonMiddle.setTag(middle);

            updateString(mRadioButtonRight, right == null ? 0 : right.getResource());
            mRadioButtonRight.setTag(right);
        }


        private void updateString(RadioButton radio, int stringRes) {

            // A resource of 0 stands for no option and hides the button; otherwise the option's
            // string is shown.
            if (stringRes == 0) {
                radio.setVisibility(View.GONE);
            } else {
                radio.setVisibility(View.VISIBLE);
                radio.setText(stringRes);
            }
        }


        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // The checked button's tag supplies the option, so the behaviour of each position
            // follows the last updateSort call.
            switch (checkedId) {
            case R.id.radio_button_sort_by_left:
                mSelected = (SortingOption) mRadioButtonLeft.getTag();
                updateListWithSortOption(mSelected);
                break;
            case R.id.radio_button_sort_by_middle:
                mSelected = (SortingOption) mRadioButtonMiddle.getTag();
                updateListWithSortOption(mSelected);
                break;
            case R.id.radio_button_sort_by_right:
                mSelected = (SortingOption) mRadioButtonRight.getTag();
                updateListWithSortOption(mSelected);
                break;
            case R.id.radio_button_sort_by_left_most:
                mSelected = (SortingOption) mRadioButtonLeftMost.getTag();
                updateListWithSortOption(mSelected);
                break;
            }
        }

    }
}
