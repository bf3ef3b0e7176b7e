/*
 * Lists the facilities under one parent location, narrowed by facility type and facets and sorted
 * by name, proximity or location, and can also show each facility's schedules for a planning date.
 * onCreate reads the arguments and picks the parent id. onActivityCreated wires up the filter bar
 * and calls filter(), which starts an asynchronous cursor query; the result comes back on the bus
 * as FacilityCursorLoadCompleteEvent. That handler turns the cursor into mContents according to
 * the sort, requests schedules for those ids, refreshes the adapter and posts the filtered content
 * for subscribers such as the map. Filter-bar events change the location, facets or sort and start
 * the same load cycle again.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.business.HeaderArrayBuilder;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdateManager;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdatedEvent;
import com.evtetec.wdpro.android.mdx.contentprovider.model.AbstractEntity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.FacilityRenderer;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityCursorLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.ScheduleListLoadCompleteEvent;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyPlanThingsToDoFragment extends BaseListFragment<Facility> {
    /**
     * Implemented by the host activity, which onActivityCreated casts to this type; a host that
     * does not implement it fails there with a ClassCastException.
     */
    public interface MyPlanThingsToDoActions {
        void thingToDoSelected(String parentId, FacilityType type, Facility facility);
    }

    /**
     * The handlers here take this subclass, so the bus delivers only instances of it, and the
     * filter bar is given one in onActivityCreated.
     */
    public static class MyPlansThingsToDoLocationChangedEvent extends FilterBarView.LocationChangedEvent {
        private static final long serialVersionUID = 1L;
    }

    public static class MyPlansThingsToDoFilterChangedEvent extends FilterBarView.FilterChangedEvent {
        private static final long serialVersionUID = 8078147711386448446L;
    }

    /**
     * getContent reads mContents each time it is called rather than holding a snapshot, and it
     * drops the header rows that the LOCATION sort inserts.
     */
    private class MyPlansThingsToDoContentChanged extends FilterBarView.FilteredContentChanged<List<Facility>> {

        @Override
        public List<Facility> getContent() {
            Iterable<Facility> filteredContent = Iterables.filter(mContents, new Predicate<Facility>() {
                @Override
                public boolean apply(Facility input) {
                    return !input.isHeader();
                }
            });
            return Lists.newArrayList(filteredContent);
        }

    }

    private static final String FACILITY_ID = "facilityId";
    private static final String FACILITY_TYPE_ID = "facilityTypeId";
    /**
     * Only the plan-adding factory writes this key, and onCreate treats its presence as
     * add-to-plan mode.
     */
    private static final String FACET_TYPE = "com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.facetType";
    private static final String FACET_VALUE = "com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.facetValue";
    private static final String SORT_BY = "sortBy";
    private static final String SECTION_TYPE = "sectionType";
    private static final String FACET_FILTER_MANAGER_TAG = "MyPlanThingsToDoFragment";

    private MyPlanThingsToDoActions actionListener;
    /**
     * Holds the current rows, including header rows under the LOCATION sort; the adapter, getList
     * and the content-changed event all read this same list.
     */
    private ArrayList<Facility> mContents;

    private Renderer<Facility> mFacilityRenderer;
    private String mFacilityId;
    private String mFacilityTypeId;
    private String[] mFacets;
    private String mFacilityName;
    private String mSubTitle;
    private Constants.SortingOption mSortBy = Constants.SortingOption.NAME;
    private Location mLastLocation;
    private FilterBarView mFilterBar;
    private FacilityType mFacilityType;
    private FavoriteApiClient favoriteApiClient;
    private boolean isAddToPlan;
    private long mPlaningDate;
    private ScheduleUpdateManager scheduleManager;
    /**
     * Maps a facility id to its schedules; it is rebuilt from each schedule list load.
     */
    private HashMap<String, List<Schedule>> mFacilitySchedules;

    /**
     * Factory for adding to a plan: it fixes the type to entertainment, passes a single facet
     * value and a plan date, and sets FACET_TYPE, which hides the filter and map buttons; with no
     * SORT_BY the sort stays NAME.
     */
    public static Fragment getInstance(String parentId, String facetValue, long planDate) {
        MyPlanThingsToDoFragment thingsToDoFragment = new MyPlanThingsToDoFragment();
        Bundle arguments = new Bundle();
        arguments.putString(FACILITY_ID, parentId);
        arguments.putString(FACILITY_TYPE_ID, FacilityType.ENTERTAINMENT.getType());
        arguments.putString(FACET_TYPE, "entertainmentType");
        arguments.putString(FACET_VALUE, facetValue);
        arguments.putLong("plan_date", planDate);
        arguments.putString(SECTION_TYPE, Constants.SectionType.DINING.name());
        thingsToDoFragment.setArguments(arguments);
        return thingsToDoFragment;
    }
    
    /**
     * Factory for browsing by type with an optional sort; it stores no plan date, so mPlaningDate
     * stays 0 and no schedule refresh is started.
     */
    public static Fragment getInstance(String parentId, String facilityTypeId, Constants.SortingOption sortBy) {
        MyPlanThingsToDoFragment thingsToDoFragment = new MyPlanThingsToDoFragment();
        Bundle arguments = new Bundle();
        arguments.putString(FACILITY_ID, parentId);
        arguments.putString(FACILITY_TYPE_ID, facilityTypeId);
        arguments.putString(SECTION_TYPE, Constants.SectionType.DINING.name());
        if (null != sortBy) {
            arguments.putString(SORT_BY, sortBy.name());
        }
        thingsToDoFragment.setArguments(arguments);
        return thingsToDoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleManager = apiClientregistry.getScheduleUpdateManager();
        mContents = new ArrayList<Facility>();
        // The location is read before the arguments so that the proximity branch below can use it.
        mLastLocation = locationMonitor.getLastKnownLocation(true);
        Bundle arguments = getArguments();
        if (arguments != null) {

            // getLong returns 0 when the key is absent, and 0 is used throughout to mean no
            // planning date.
            mPlaningDate = arguments.getLong("plan_date");
            mFacilityId = arguments.getString(FACILITY_ID);
            mFacilityTypeId = arguments.getString(FACILITY_TYPE_ID);
            
            if (!TextUtils.isEmpty(mFacilityTypeId)) {
                mFacilityType = FacilityType.lookup(mFacilityTypeId);
            }

            String facetValue = arguments.getString(FACET_VALUE);

            if (!TextUtils.isEmpty(facetValue)) {
                mFacets = new String[] { facetValue };
            }
            if (arguments.containsKey(SORT_BY)) {
                // valueOf throws on an unknown name; the factory stores sortBy.name(), so its own
                // value reads back correctly.
                mSortBy = Constants.SortingOption.valueOf(arguments.getString(SORT_BY));
            }

            isAddToPlan = arguments.containsKey(FACET_TYPE);

            // Matches the facet value exactly, including case; any other value leaves mSubTitle
            // null, so no subtitle is shown.
            if ("Parades".equals(facetValue)) {
                mSubTitle = getString(R.string.my_plan_add_parades);
            } else if ("fireworks".equals(facetValue)) {
                mSubTitle = getString(R.string.my_plan_add_fireworks);
            } else if ("stage-shows".equals(facetValue)) {
                mSubTitle = getString(R.string.my_plan_add_shows);
            }
        }
        // Under proximity sort with a known location, the nearest facility replaces the parent id
        // that came in the arguments.
        if (mSortBy == Constants.SortingOption.PROXIMITY && null != mLastLocation) {
            mFacilityId = apiClientregistry.getFacilityManager().getNearestFacilityId(
                    mLastLocation.getLatitude(), mLastLocation.getLongitude());
        }

        // Falls back to a fixed default id when no id was passed or the nearest lookup gave none;
        // onActivityCreated compares against the same string to choose the all-parks title.
        if (TextUtils.isEmpty(mFacilityId)) {
            mFacilityId = "80007798;entityType=destination";
        }

        if (mPlaningDate != 0) {
            scheduleManager.refreshFacilitiesSchedules(mFacilityId, new Date(mPlaningDate));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because baseActivity is the attached host.
        actionListener = (MyPlanThingsToDoActions) baseActivity;
        favoriteApiClient = apiClientregistry.getFavoriteApiClient();

        if (TextUtils.equals(mFacilityId, "80007798;entityType=destination")) {
            mFacilityName = getString(R.string.things_to_do_search_all_parks_and_resorts);
        } else {
            // If the lookup returns null, mFacilityName stays null, and the title and filter bar
            // receive null.
            Facility singleFacility = apiClientregistry.getFacilityManager().getSingleFacilitySync(mFacilityId);
            if (singleFacility != null) {
                mFacilityName = singleFacility.getName();
            }
        }

        View rootView = getView();
        // The view already exists, because onActivityCreated runs after the view is created.
        mFilterBar = (FilterBarView) rootView.findViewById(R.id.filter_bar);

        mFilterBar.setFacetTag(FACET_FILTER_MANAGER_TAG);
        mFilterBar.setFragmentManager(getFragmentManager());
        mFilterBar.setLocationChangedEvent(new MyPlansThingsToDoLocationChangedEvent());
        mFilterBar.setFilterChangedEvent(new MyPlansThingsToDoFilterChangedEvent());
        mFilterBar.setFacilityType(mFacilityTypeId);

        mFilterBar.setFacilityId(mFacilityId);
        mFilterBar.setFacilityName(mFacilityName);
        mFilterBar.setSortingOptions(Lists.newArrayList(Constants.SortingOption.NAME, Constants.SortingOption.LOCATION,
                Constants.SortingOption.PROXIMITY), mSortBy);

        View filterButton = rootView.findViewById(R.id.button_filter);
        View mapButton = rootView.findViewById(R.id.button_map);
        if (isAddToPlan) {
            filterButton.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
        }

        // Starts the first load; the rows arrive later through onFacilityCursorLoadCompleteEvent,
        // not as a return value.
        filter("");

        updateTitles();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // List positions include header views and adapter positions do not: with one
                // header view, tapping position 3 reads adapter item 2. Header rows are Facility
                // objects too, so they pass the instanceof check and are forwarded.
                AbstractEntity selection = getArrayAdapter().getItem(pos - getListView().getHeaderViewsCount());
                if (selection instanceof Facility) {
                    Facility selected = (Facility) selection;
                    actionListener.thingToDoSelected(mFacilityId, mFacilityType, selected);
                } else {
                    throw new RuntimeException("Unhandled EntityType.");
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Fetches favorites only when the user is logged in and the cached set is stale; the
        // answer arrives in onGetFavorites.
        if (session.isUserLoggedIn() && !session.isFavsLoadedAndFresh()) {
            favoriteApiClient.getFavorites(session.getSwid());
        }
        super.onStart();
    }

    @Subscribe
    public void onGetFavorites(FavoriteApiClient.GetFavoritesEvent event) {
        if (event.isSuccess()) {
            if(getCursorAdapter() != null) {
                getCursorAdapter().notifyDataSetChanged();
            }
        } else {
            DLog.e("Failed to load favorites.", this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates are keyed by the class name so that onPause removes the same request; the filter
        // bar is registered on the bus only while the fragment is resumed.
        locationMonitor.scheduleRepeatingLocationUpdates(Constants.LOCATION_REFRESH_TIME,
                Constants.LOCATION_REFRESH_DISTANCE, getClass().getName());
        bus.register(mFilterBar);
    }

    @Override
    public void onPause() {
        super.onPause();
        locationMonitor.removeRepeatingLocationUpdates(getClass().getName());
        bus.unregister(mFilterBar);
    }

    @Subscribe
    public void onReceivedLocationNoProviderEvent(LocationMonitorEventListener.LocationNoProviderEvent event) {
        DLog.d("No location provider found.  Failed to update proximity. ");
    }

    @Subscribe
    public void onLocationUpdateEvent(LocationMonitorEventListener.LocationUpdateEvent event) {
        // the location is only tracked while sorting by proximity
        if (mSortBy==Constants.SortingOption.PROXIMITY) {
            mLastLocation = event.location;
        }
    }

    @Subscribe
    public void onFilterLocationChanged(MyPlansThingsToDoLocationChangedEvent locationChanged) {
        // Takes the location chosen in the filter bar, pops the top back-stack entry, then reloads
        // the list and, when a planning date is set, its schedules.
        mFacilityId = locationChanged.getLocationId();
        mFacilityName = locationChanged.getLocationName();
        getFragmentManager().popBackStack();

        updateTitles();

        // reload the data
        filter("");
        if (mPlaningDate != 0) {
            scheduleManager.refreshFacilitiesSchedules(mFacilityId, new Date(mPlaningDate));
        }
    }

    @Subscribe
    public void onFilterChangedEvent(MyPlansThingsToDoFilterChangedEvent facetsChangedEvent) {
        // The new sort is stored here, but the renderer built in getItemRenderer keeps the sort it
        // was created with.
        mFacets = facetsChangedEvent.getFacets();
        mFacilityType = facetsChangedEvent.getFacilityType();
        mSortBy = facetsChangedEvent.getSortingOption();
        getFragmentManager().popBackStack();
        filter("");
    }

    @Subscribe
    public void onFacilityCursorLoadCompleteEvent(FacilityCursorLoadCompleteEvent query) {
        Cursor cursor = query.getQueryResult();
        // Any non-null cursor is processed, an empty one included; an empty cursor clears the
        // list.
        if (cursor != null && cursor.getCount() >= 0) {
            Class<? extends AbstractEntity> converTo = Facility.class;

            // NAME keeps the cursor order. PROXIMITY also keeps that order, but it fills in each
            // facility's distance from the last location. LOCATION groups the rows under header
            // rows.
            switch (mSortBy) {
            case NAME:
                mContents.clear();
                mContents.addAll((List) AbstractEntity.initFromCursor(getActivity(), cursor, converTo));
                break;
            case PROXIMITY:
                mContents.clear();
                mContents.addAll((List) AbstractEntity.initFromCursor(getActivity(), cursor, converTo));
                // update proximities

                if (null != mLastLocation) {

                    for (AbstractEntity ae : mContents) {
                        Facility f = (Facility) ae;

                        // Double.MIN_VALUE marks an unknown coordinate, the same value filter()
                        // sends when there is no location, so those facilities get no proximity.
                        if (f.getPrimaryLocationLatitude() != Double.MIN_VALUE
                                && f.getPrimaryLocationLongitude() != Double.MIN_VALUE) {

                            f.setProximity(FacilityManager.getProximity(mLastLocation.getLatitude(),
                                    mLastLocation.getLongitude(), f.getPrimaryLocationLatitude(),
                                    f.getPrimaryLocationLongitude()));
                        }
                    }
                }

                break;
            case LOCATION:
                HeaderArrayBuilder.Validator<Facility, Void> validator = new HeaderArrayBuilder.Validator<Facility, Void>() {

                    @Override
                    public String getHeaderValue(Void sortedObject, Cursor cursor) {
                        Facility facility = new Facility(cursor);
                        String ancestorFacilityName = null;

                        ancestorFacilityName = facility.getAncestorFacilityName(Facility.Ancestor.AncestorType.ANCESTOR_LAND);

                        if (TextUtils.isEmpty(ancestorFacilityName)) {
                            ancestorFacilityName = mFacilityName;
                        }

                        return ancestorFacilityName;
                    }

                    @Override
                    public Facility getHeaderObject(Void sortedObject, Cursor cursor, String headerValue) {
                        Facility facility = new Facility(true);
                        facility.setName(headerValue.toString());
                        return facility;
                    }

                    @Override
                    public Facility convert(Cursor cursor) {
                        return new Facility(cursor);
                    }

                    @Override
                    public boolean equal(Void sortedObject, Cursor cursor) {
                        return false;
                    }
                };
                HeaderArrayBuilder<Facility, Void> hbuilder = new HeaderArrayBuilder<Facility, Void>(getActivity(),
                        cursor, validator);
                mContents.clear();
                mContents.addAll(hbuilder.build());
                break;
            default:
                break;

            }

            // Requests schedules for the freshly loaded ids; they arrive in
            // onScheduleListLoadCompleteEvent.
            loadFacilitySchedules(mContents);

            updateAdapter();
            // Notifies bus subscribers, the map fragment among them, that the filtered content
            // changed.
            bus.post(new MyPlansThingsToDoContentChanged());
        }
    }

    /**
     * Collects the ids of the given facilities, skipping null or empty ones, and requests their
     * schedules for the planning date in one asynchronous call.
     */
    private void loadFacilitySchedules(List<Facility> facilities) {
        if (facilities != null) {
            ArrayList<String> ids = Lists.newArrayList();
            for (AbstractEntity entity : facilities) {
                if (!TextUtils.isEmpty(entity.getId())) {
                    ids.add(entity.getId());
                }
            }
            apiClientregistry.getScheduleManager().getSchedulesByFacilityIdsAsync(new Date(mPlaningDate), ids);
        }
    }


    private void filter(String search) {
        // Double.MIN_VALUE is sent as the latitude and longitude when the sort is not PROXIMITY or
        // no location is known.
        double latitude = Double.MIN_VALUE;
        double longitude = Double.MIN_VALUE;

        if (mSortBy == Constants.SortingOption.PROXIMITY && null != mLastLocation) {
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        }

        apiClientregistry.getFacilityManager().getFacilitiesCursorWithFilterAsync(mFacilityId, mFacilityTypeId, -1L, -1L,
                latitude, longitude, mFacets);
    }

    @Override
    public Renderer<Facility> getItemRenderer() {
        // Built once, on first use, with the sort and facility type current at that moment.
        if (mFacilityRenderer == null) {
            mFacilityRenderer = new FacilityRenderer(mSortBy, mFacilityType, session);
        }
        return mFacilityRenderer;
    }

    private void updateAdapter() {
        ArrayAdapter<Facility> adapter = getArrayAdapter();
        if (adapter == null) {
            // When no adapter exists yet, list setup is forced; otherwise the adapter's contents
            // are replaced item by item.
            forceSetupListView(null);
        }
        else {
            adapter.clear();
            for (int i = 0; i < mContents.size(); i++) {
                adapter.add(mContents.get(i));
            }
            adapter.notifyDataSetChanged();

            // Shows the empty container only when the reload produced no rows.
            if (mContents.size() == 0) {
                getEmptyContainer().setVisibility(View.VISIBLE);
            } else {
                getEmptyContainer().setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getListItemResId() {
        return R.layout.home_facility_list_item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_plan_things_todo;
    }

    @Override
    public String getAnalyticsPageName() {
        // The page name depends on the facet argument, compared ignoring case, unlike the subtitle
        // choice in onCreate; any other facet keeps the default name.
        String retValue = "plan_and_manage/MyPlanThingsToDoFragment";

        String facetValue = null;

        if( null != getArguments() ) {
            facetValue = getArguments().getString(FACET_VALUE);
        }

        if( "Parades".equalsIgnoreCase( facetValue ) ) {
            retValue = "tools/myplans/add/paradesshowslist";
        }
        else if( "fireworks".equalsIgnoreCase( facetValue ) ) {
            retValue = "tools/myplans/add/fireworksshowslist";
        }
        else if( "stage-shows".equalsIgnoreCase( facetValue ) ) {
            retValue = "tools/myplans/add/showsshowslist";
        }


        return retValue;
    }

    @Override
    public List<Facility> getList() {
        // Returns the live list itself, which each load clears and refills.
        return mContents;
    }

    private void updateTitles() {

        setTitle(mFacilityName);
        setSubtitle(mSubTitle);
    }

    /**
     * Otto calls a producer when a subscriber registers, so a map that registers later still
     * receives the current content at once.
     */
    @Produce
    public FilterBarView.FilteredContentChanged<List<Facility>> produceFilteredContentChanged() {
        return new MyPlansThingsToDoContentChanged();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // intentionally empty; results arrive through FacilityCursorLoadCompleteEvent

    }

    @Subscribe
    public void onScheduleUpdated(ScheduleUpdatedEvent event) {
        // A schedule update re-requests schedules for the current rows and redraws the list.
        loadFacilitySchedules(mContents);
        updateAdapter();
    }

    @Subscribe
    public void onScheduleListLoadCompleteEvent(ScheduleListLoadCompleteEvent query) {
        // Groups the schedules by facility id: for facilities A, A and B the map becomes A with 2
        // entries and B with 1. The same map instance is cleared and reused.
        List<Schedule> s = query.getQueryResult();

        if (mFacilitySchedules == null) {
            mFacilitySchedules = Maps.newHashMap();
        }
        else {
            mFacilitySchedules.clear();
        }

        for (Schedule schedule : s) {
            // The cast always holds, because every value stored in this map is created by
            // Lists.newArrayList below.
            ArrayList<Schedule> arrayList = (ArrayList<Schedule>) mFacilitySchedules.get(schedule.getFacilityId());

            if (arrayList == null) {
                arrayList = Lists.newArrayList();
                mFacilitySchedules.put(schedule.getFacilityId(), arrayList);
            }
            arrayList.add(schedule);
        }

        // The schedules reach the renderer only if it already exists; otherwise they stay only in
        // mFacilitySchedules.
        if (mFacilityRenderer != null) {
            ((FacilityRenderer) mFacilityRenderer).setSchedules(mFacilitySchedules);
            updateAdapter();
        }

    }

}
