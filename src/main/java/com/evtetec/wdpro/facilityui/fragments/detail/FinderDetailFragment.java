/*
 * Shows the detail screen for the FinderItem passed in the arguments and shows a map beside the
 * list when the adapter is split. On every resume it asks the data provider for the item's
 * facility type for details. When a successful FacilityInformationEvent arrives on the bus, it
 * keeps the model, builds the adapter and starts wait-time, schedule and character lookups. Later
 * events are followed through observable property callbacks, which onStart creates and onStop
 * detaches and clears. Each update is passed to the adapter, and page details are sent to
 * analytics.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.databinding.Observable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.event.CharactersEvent;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.FindOnMapCTA;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitLinearLayoutManager;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitRecyclerView;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.CharacterFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Main fragment of the Finder detail.
 */
public class FinderDetailFragment extends BaseFragment
        implements FinderDetailsActivity.OnBackPressedListener, SplitAdapter.SplitListener {

    public static final String TAG = FinderDetailFragment.class.getSimpleName();

    /**
     * Bundle keys for the saved scroll position and the loaded model.
     */
    private static final String FACILITY_STATE = "facilityState";
    private static final String LIST_STATE = "listState";

    /**
     * Argument keys written by newInstance and read in onCreate, onFacilityInformation and
     * loadFacilityInformation.
     */
    public static final String FACILITY_PARAM = "facility";
    public static final String HEADER_PARAM = "headerValue";
    public static final String OPP_FLOW_PARAM = "OppFlow";
    private static final String HIDE_RELATED_LOCATION_AREA_PARAM = "hideRelatedLocationArea";

    @Inject protected FacilityUIManager facilityManager;
    @Inject protected FacilityDetailScreenConfigsWrapper facilityDetailScreenConfigsWrapper;
    @Inject protected FacilityConfig facilityConfig;
    @Inject protected Time time;

    private FinderDetailAdapter adapter;
    private SplitRecyclerView recyclerView;
    private SplitLinearLayoutManager layoutManager;

    /**
     * Map container whose visibility onSplit and onUnSplit switch.
     */
    private View disneyMapView;
    private DetailMapFragment detailMapFragment;
    private StickyHeadersItemDecoration stickyHeadersItemDecoration;

    /**
     * Taken from the arguments in onCreate, and used in onResume to request details.
     */
    private FinderItem finderItem;
    /**
     * Set by a successful information event or restored from saved state, and stays null until
     * then.
     */
    private FinderDetailModel finderDetailModel;

    /**
     * The last event of each kind received, kept so its callback can be detached when a newer
     * event arrives or in onStop.
     */
    private WaitTimesEvent waitTimesEvent;
    private CharactersEvent charactersEvent;
    private SchedulesEvent schedulesEvent;

    private Observable.OnPropertyChangedCallback waitTimesListener;
    private Observable.OnPropertyChangedCallback charactersListener;
    private Observable.OnPropertyChangedCallback schedulesListener;

    public static FinderDetailFragment newInstance(FinderItem facility) {
        return newInstance(facility, null, false, false);
    }

    public static FinderDetailFragment newInstance(FinderItem facility, String headerText) {
        return newInstance(facility, headerText, false, false);
    }

    /**
     * All four keys are always written, so HEADER_PARAM is present even when headerText is null,
     * and the facility must be Serializable.
     */
    public static FinderDetailFragment newInstance(FinderItem facility, String headerText, boolean isOppFlow,
                                                   boolean hideRelatedLocationArea) {
        FinderDetailFragment finderDetailFragment = new FinderDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(FACILITY_PARAM, facility);
        args.putString(HEADER_PARAM, headerText);
        args.putBoolean(OPP_FLOW_PARAM, isOppFlow);
        args.putBoolean(HIDE_RELATED_LOCATION_AREA_PARAM, hideRelatedLocationArea);
        finderDetailFragment.setArguments(args);
        return finderDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the adapter, across configuration
        // changes, and loadFacilityInformation relies on that to restore a split.
        setRetainInstance(true);
        ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);

        // A missing facility argument is a hard error, not an empty screen.
        if (getArguments() != null && getArguments().containsKey(FACILITY_PARAM)) {
            finderItem = (FinderItem) getArguments().getSerializable(FACILITY_PARAM);
        } else {
            throw new IllegalStateException("Facility Detail called with no facility");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The callbacks are rebuilt on each start because onStop sets them to null.
        waitTimesListener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This ignores the sender and reads the waitTimesEvent field, which onWaitTimes
                // has already set to the sender.
                updateWaitTimes();
            }
        };
        charactersListener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The cast holds because this callback is only attached to a CharactersEvent, in
                // onCharactersUpdate.
                updateCharacters((CharactersEvent) sender);
            }
        };
        schedulesListener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateSchedulesInfo((SchedulesEvent) sender);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facility_detail, container, false);
        recyclerView = (SplitRecyclerView) view.findViewById(R.id.facility_recycler);
        recyclerView.setHasFixedSize(true);
        layoutManager = new SplitLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineDividerItemDecoration(getContext()));

        disneyMapView = view.findViewById(R.id.disney_map);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener runs after each layout pass until all items fit on screen at once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first item must be visible and the last item completely visible, which means
                // the whole list fits inside the recycler.
                if (layoutManager.findFirstVisibleItemPosition() == 0 && layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                    // The listener is removed first, so the padding is added only once.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //Then it's necessary to add a padding to the last item because it is not enough that it is completely visible by the recycler view
                    if (getActivity() != null) { //check if the fragment is still attached to an activity
                        DisplayMetrics metrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        final View lastView = layoutManager.findViewByPosition(recyclerView.getAdapter().getItemCount() - 1);
                        // The padding is the screen height minus the list's height: for example,
                        // 1920 and 1500 give 420 pixels at the bottom of the last item.
                        final int padding = metrics.heightPixels - layoutManager.getHeight();
                        // Only the bottom padding changes, and the other three sides keep their
                        // current values.
                        lastView.setPadding(lastView.getPaddingLeft(), lastView.getPaddingTop(), lastView.getPaddingRight(), padding);
                    }
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list's scroll position is always saved.
        Parcelable listState = layoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE, listState);
        // The model is saved only once it has been loaded, so a restore before then leaves the
        // screen waiting for a new information event.
        if (finderDetailModel != null) {
            outState.putSerializable(FACILITY_STATE, finderDetailModel);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(FACILITY_STATE)) {
            finderDetailModel = (FinderDetailModel) savedInstanceState.get(FACILITY_STATE);
            if (finderDetailModel == null) {
                // A key present with a null value closes the activity instead of showing an empty
                // detail.
                getActivity().finish();
            } else {
                // The adapter is rebuilt before the scroll state is restored, so the saved
                // positions refer to existing items.
                loadFacilityInformation();
                Parcelable listState = savedInstanceState.getParcelable(LIST_STATE);
                layoutManager.onRestoreInstanceState(listState);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FacilityType.FacilityTypes type = finderItem.getFacilityType().getType();
        // Information is requested again on every resume, through the data provider configured for
        // the item's facility type.
        facilityDetailScreenConfigsWrapper.getDetailScreenConfig(type).getDataProvider().getInformation(finderItem);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Each event may never have arrived, so only the events that were received get their
        // callback removed.
        if (waitTimesEvent != null) {
            waitTimesEvent.removeOnPropertyChangedCallback(waitTimesListener);
        }
        if (charactersEvent != null) {
            charactersEvent.removeOnPropertyChangedCallback(charactersListener);
        }
        if (schedulesEvent != null) {
            schedulesEvent.removeOnPropertyChangedCallback(schedulesListener);
        }
        // Clearing the callbacks lets onStart create new ones for the next start.
        waitTimesListener = null;
        charactersListener = null;
        schedulesListener = null;
    }

    @Subscribe
    public void onWaitTimes(WaitTimesEvent event) {
        // The callback moves from the previous event to the new one, so only the latest event can
        // trigger updates, and the adapter refreshes at once.
        if (waitTimesEvent != null) {
            waitTimesEvent.removeOnPropertyChangedCallback(waitTimesListener);
        }
        waitTimesEvent = event;
        waitTimesEvent.addOnPropertyChangedCallback(waitTimesListener);
        updateWaitTimes();
    }

    @Subscribe
    public void onCharactersUpdate(CharactersEvent event) {
        if (charactersEvent != null) {
            charactersEvent.removeOnPropertyChangedCallback(charactersListener);
        }
        charactersEvent = event;
        charactersEvent.addOnPropertyChangedCallback(charactersListener);
        updateCharacters(event);
    }

    @Subscribe
    public void onSchedulesUpdate(SchedulesEvent event) {
        if (schedulesEvent != null) {
            schedulesEvent.removeOnPropertyChangedCallback(schedulesListener);
        }
        schedulesEvent = event;
        schedulesEvent.addOnPropertyChangedCallback(schedulesListener);
        updateSchedulesInfo(event);
    }

    @Subscribe
    public void onFacilityInformation(FacilityUIManager.FacilityInformationEvent event) {
        // A failed lookup closes the activity.
        if (event.isSuccess()) {
            finderDetailModel = event.payload;

            // A non-empty header argument replaces the model's header text.
            if (getArguments().containsKey(HEADER_PARAM) && !TextUtils.isEmpty(getArguments().getString(HEADER_PARAM))) {
                finderDetailModel.headerText = getArguments().getString(HEADER_PARAM);
            }

            // The adapter must exist before the lookups below, because their results are dropped
            // while adapter is null.
            loadFacilityInformation();

            // Wait times are looked up only for facility types listed in the config, schedules for
            // every item, and characters only for the CHARACTERS type, using the model's theme
            // parks.
            if (facilityConfig.getFacilityTypesWithWaitTime().contains(event.payload.getFacilityType())) {
                facilityManager.lookupWaitTimes();
            }
            facilityManager.lookupTodaySchedules(finderDetailModel.finderItem.getId());
            if (event.payload.getFacilityType().getType() == FacilityType.FacilityTypes.CHARACTERS) {
                facilityManager.lookupCharacterById(finderDetailModel.finderItem.getId(), finderDetailModel.themeParks);
            }
            trackPageDetails();
        } else {
            getActivity().finish();
        }
    }

    @Subscribe
    public void onFindOnMapEvent(FindOnMapCTA.FindOnMapEvent findOnMapEvent) {
        adapter.split();
    }

    @SuppressWarnings("PMD.EmptyMethodInAbstractClassShouldBeAbstract")
    @Override
    public final String getAnalyticsPageName() {
        // The base page-name tracking gets this fixed value, while the detail page is tracked
        // through trackPageDetails.
        return "ignore";
    }

    @Override
    public final boolean onBackPressed() {
        // Back is handled here only while the adapter is split: the sticky headers are
        // invalidated, the list is unsplit and true is returned, otherwise false.
        final boolean backPressed = adapter != null && adapter.splitted;
        if (backPressed) {
            stickyHeadersItemDecoration.invalidateHeaders();
            adapter.unSplit();
        }
        return backPressed;
    }

    @Override
    public final void onSplit() {
        // detailMapFragment is set in loadFacilityInformation, which runs before any adapter
        // exists that could split.
        disneyMapView.setVisibility(View.VISIBLE);
        detailMapFragment.refreshBounds();
    }

    @Override
    public final void onUnSplit() {
        // INVISIBLE hides the map but keeps the space it takes in the layout.
        disneyMapView.setVisibility(View.INVISIBLE);
    }

    private void loadFacilityInformation() {
        // Both flags default to false when the arguments lack them.
        final boolean isOppFlow = getArguments().getBoolean(OPP_FLOW_PARAM, false);
        final boolean hideRelatedLocationArea = getArguments().getBoolean(HIDE_RELATED_LOCATION_AREA_PARAM, false);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // An existing map fragment in the container, for example one kept across rotation, is
        // reused rather than adding a second one.
        detailMapFragment = (DetailMapFragment) fragmentManager.findFragmentById(R.id.disney_map);

        if (detailMapFragment == null) {
            detailMapFragment = DetailMapFragment.newInstance(finderDetailModel);
            fragmentManager.beginTransaction().add(R.id.disney_map, detailMapFragment).commit();
        }

        //if you rotate the device with split we'll reopen the split section, if there is no previous splitted we set it on false.
        final boolean splitted = adapter != null && adapter.splitted;

        // A new adapter is built each time, reading the split flag from the previous one first.
        adapter = new FinderDetailAdapter(getActivity(), finderDetailModel, recyclerView, isOppFlow, hideRelatedLocationArea);
        // The listener is set before split() is called, so the fragment is registered when the
        // split happens.
        adapter.splitListener = this;
        if (splitted) { //we reopen split section
            adapter.split();
        }

        // The old sticky-header decoration is removed so headers from the replaced adapter are not
        // drawn again.
        if (stickyHeadersItemDecoration != null) {
            recyclerView.removeItemDecoration(stickyHeadersItemDecoration);
        }
        stickyHeadersItemDecoration = new StickyHeadersItemDecoration(adapter);
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void updateCharacters(CharactersEvent charactersEvent) {
        if (adapter != null) {
            // The new characters are grouped by the id of the shown item.
            List<FinderItem> characterEvent = charactersEvent.groupedCharactersFinderItem
                    .get(finderDetailModel.finderItem.getId());
            FinderDetailModel adapterModel = adapter.finderDetailModel;
            // replace the shown character with the updated one at the same location
            for (FinderItem item : characterEvent) {
                // Every item is cast to CharacterFinderItem, and an empty location id never
                // matches.
                String itemLocationId = ((CharacterFinderItem) item).getItemLocationId();
                if (!itemLocationId.isEmpty()
                        && itemLocationId.equals(((CharacterFinderItem) adapterModel.finderItem).getItemLocationId())) {
                    // The first character at the same location as the shown one replaces the item
                    // in the adapter's model, and the loop stops there.
                    adapterModel.finderItem = item;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void updateWaitTimes() {
        //wait times may arrive before the adapter has been created, so we need this null check
        if (adapter != null && waitTimesEvent != null) {
            adapter.onWaitTimesUpdated(waitTimesEvent);
            trackPageDetails();
        }
    }

    /**
     * Reports the page only once the adapter exists, building the data from the view model's item,
     * wait times and today's schedules.
     */
    private void trackPageDetails() {
        if (adapter != null) {
            Map<String, Object> data = analyticsHelper.getDefaultContext();
            FinderDetailViewModel viewModel = adapter.finderDetailViewModel;
            Map<String, String> pageInformation = new HashMap<>();
            FinderItem item = viewModel.finderDetailModel.finderItem;
            pageInformation.put("page.detailName", item.getName());
            pageInformation.put("entity.type", item.getFacilityType().name());
            // Only the part of the id before the first ";" is reported: "abc;xyz" gives "abc".
            pageInformation.put("oneSourceId", item.getId().split(";")[0]);
            pageInformation.put("view.type", "Detail");

            WaitTimeInfo info = null;
            // Wait-time info is only available after a wait-time event has reached the model.
            if (viewModel.finderDetailModel.waitTimesEvent != null) {
                info = viewModel.finderDetailModel.waitTimesEvent.getWaitTimeForFacility(item.getId());
            }
            // Fast-pass keys are added only when the park is open and the info reports fast pass
            // as available.
            if (viewModel.finderDetailModel.isParkOpen && info != null && info.isFastPassAvailable()) {
                List<Schedule> refurbishments = viewModel.getScheduleTypeForToday(Schedule.ScheduleType.REFURBISHMENT);
                // A return time is reported only if the facility is not closed or down, has no
                // refurbishment today, and has a non-empty start that lacks the not-available
                // text, otherwise the placeholder values are used.
                if (!info.isClosed() && !info.isDown() && refurbishments.isEmpty()
                        && !info.getFastPassStart().isEmpty()
                        && !info.getFastPassStart().contains("FASTPASS is Not Available")) {
                    // The start is reformatted from the HH:mm:ss pattern to the h:mm a pattern,
                    // for example 14:30:00 as 2:30 PM.
                    String fastPassStart = Time.formatDate(info.getFastPassStart(),
                            viewModel.time.createFormatter("HH:mm:ss"),
                            viewModel.time.createFormatter("h:mm a"));
                    String timeToFastPass = viewModel.getTimeToFastPass(fastPassStart);
                    // Both keys are skipped when no time-to-return text can be computed.
                    if (!TextUtils.isEmpty(timeToFastPass)) {
                        pageInformation.put("fpreturn.time", fastPassStart);
                        pageInformation.put("fpreturn.window", timeToFastPass);
                    }
                } else {
                    pageInformation.put("fpreturn.time", "None Available");
                    pageInformation.put("fpreturn.window", "None");
                }
            }

            // first available ancestor, plus the land for facilities
            String location = Iterables.find(Lists.newArrayList(item.getAncestorThemePark(),
                    item.getAncestorResort(), item.getAncestorEntertainmentVenue()), Predicates.<String>notNull(), null);
            // The theme park is checked first, then the resort, then the entertainment venue, and
            // the first non-null one is used. Only facility items get ":" and their land appended,
            // for example "park:land". If all three are null, the location is null.
            if (location != null && item instanceof FacilityFinderItem) {
                String ancestorLand = item.getAncestorLand();
                if (!TextUtils.isEmpty(ancestorLand)) {
                    location = location + ":" + ancestorLand;
                }
            }
            pageInformation.put("location", location);
            // "1" means at least one refurbishment schedule falls today, and "0" means none does.
            pageInformation.put("refurb",
                    viewModel.getScheduleTypeForToday(Schedule.ScheduleType.REFURBISHMENT).isEmpty() ? "0" : "1");

            data.putAll(pageInformation);
            // The page data is sent on top of the default analytics context.
            analyticsHelper.trackStateWithSTEM("content/finder/detail", getClass().getSimpleName(),
                    data);
        }
    }

    private void updateSchedulesInfo(SchedulesEvent schedulesEvent) {
        //schedules may arrive before the adapter has been created, so we need this null check
        if (adapter != null) {
            // Schedules that arrive before the adapter exists are dropped here, and the event's
            // callback will pass later changes on.
            adapter.onSchedulesUpdated(schedulesEvent);
        }
    }
}
