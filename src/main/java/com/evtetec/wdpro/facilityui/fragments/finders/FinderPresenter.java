/*
 * Runs a finder screen built from a map fragment, a list fragment and a filter panel fragment. The
 * map fragment is created or restored in init; the list and filter fragments are made on first use
 * and stay null until then. The presenter holds the shared selection state (facilities, points of
 * interest, content type, filter, mode flags) and pushes it into whichever child fragments exist.
 * It also listens to wait-time, schedule and character events through property-changed callbacks
 * that push fresh data again. saveInstanceState writes the modes, filter and fragment references,
 * and init with restoreInstanceState reads them back after recreation. Most methods need init to
 * have run first, since it sets mapFragment and accessibilityUtil.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import android.content.Context;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.facility.model.Character;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.activities.FinderFilterAnimation;
import com.evtetec.wdpro.facilityui.event.CharactersEvent;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.FinderChildFragment;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.ChildFinderListContents;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.base.Predicates;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.evtetec.wdpro.facilityui.model.ChildFinderListContents.OTHERS;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Maps.immutableEntry;

/**
 * All views and collaborators come from the Builder. Only facilityConfig and facilityUIManager are
 * checked at construction; the views are dereferenced without checks in init and later, so the
 * caller must supply each one.
 */
public final class FinderPresenter {


    /**
     * Bundle keys. Filter, filter mode and list mode are read back in init; selected facilities,
     * content type, point-of-interest map and facility type are read back in restoreInstanceState.
     */
    private static final String KEY_SELECTED_FACILITIES = "selectedFacilities";
    private static final String KEY_IS_FILTER_MODE = "isFilterMode";
    private static final String KEY_IS_LIST_MODE = "isListMode";
    private static final String KEY_CHILD_CONTENT_TYPE = "childContentType";
    private static final String KEY_SELECTED_POI_MAP = "selectedPOIMap";
    private static final String KEY_SELECTED_FACILITY_TYPE = "selectedFacilityType";
    private static final String KEY_FILTER = "filter";

    /**
     * Action names passed to trackAction when the filter is dismissed, a character is chosen in
     * the list, or the find-me button is tapped.
     */
    private static final String TRACK_ACTION_FILTER_DISMISS = "FilterDismiss";
    private static final String TRACK_ACTION_CHOOSE_CHARACTER = "Choose_Character";
    private static final String TRACK_ACTION_FIND_ME = "FindMe";

    private static final String ANALYTICS_FILTER_OPEN = "FilterOpen";
    private static final String ANALYTICS_FILTER_APPLY = "FilterApply";
    /**
     * Context keys under which the filter list, the character list and the result count are
     * attached to analytics entries.
     */
    private static final String ANALYTICS_FILTER_LIST = "s.list2";
    private static final String ANALYTICS_CHARACTERS_LIST = "s.list1";
    private static final String ANALYTICS_SEARCH_RESULTS = "search.results";
    private static final String ANALYTICS_VIEW_TYPE_LIST = "ListView";
    private static final String ANALYTICS_VIEW_TYPE_MAP = "MapView";
    private static final String ANALYTICS_TOOLS_FINDER_FILTER = "tools/finder/filter";

    private static final String ANALYTICS_MAP = "Map";
    private static final String NETWORK_BANNER_TAG = "BannerAlertDialog";

    // Animation granularity time in milliseconds
    private static final int ANIMATION_MIN_GRANULARITY = 500;

    /**
     * Containers and controls handed in by the Builder. listContainer and mapContainer also give
     * the ids that the fragments are added into.
     */
    private View listContainer;
    private View mapContainer;
    public ImageView mapToggleView;
    private ImageView filterToggleView;
    private ImageView findMeButton;
    // The view to be clicked to dismiss the applied filters
    private View filterDismissLayout;

    /**
     * mapFragment is set by init. listFragment and filterFragment are null until showList or
     * toggleFilterFragment first creates them, which is why most callers null-check them.
     */
    public FinderMapFragment mapFragment;
    public FinderListFragment listFragment;
    public FinderFilterFragment filterFragment;

    /**
     * selectedFacilities feeds the map, and in guest-services mode it feeds both fragments
     * together with selectedPOIMap; childContentType picks which data facilitiesRequested hands to
     * a child.
     */
    public List<FinderItem> selectedFacilities;
    public ArrayListMultimap<String, FinderItem> selectedPOIMap;
    public ChildFinderListContents childContentType;
    public FacilityFilter filter;
    public WaitTimesEvent waitTimesEvent;
    public SchedulesEvent schedulesEvent;
    public CharactersEvent charactersEvent;
    public FacilityType selectedFacilityType;
    /**
     * isListMode is true while the list is shown and isFilterMode while the filter panel is open.
     * isFilterApplied is set when applyFilter stores a changed filter, and the next
     * updateCharacters or reloadFacilityList clears it.
     */
    public boolean isListMode;
    public boolean isFilterMode;
    public boolean isFilterApplied;
    /**
     * Nothing in this class assigns it. When it is non-null, it is copied into the filter fragment
     * each time the panel opens.
     */
    public ArrayList<FinderFacetItem> filterSelectedLocations;

    /**
     * Rebuilt by trackCharacterState and attached to the choose-character action in
     * trackNavigateToDetails.
     */
    private String analyticsCharacterList;

    private FinderFilterAnimation filterAnimation;
    /**
     * Debounce flag for the map/list toggle. It is set on a tap and cleared
     * ANIMATION_MIN_GRANULARITY ms later.
     */
    AtomicBoolean isMapToggleRunning = new AtomicBoolean(false);
    /**
     * Last on-property value given to setGuestOnProperty. It starts false and decides whether
     * find-me shows in map mode.
     */
    private boolean isOnProperty;
    private FragmentManager fragmentManager;
    AnalyticsHelper analyticsHelper;
    AccessibilityUtil accessibilityUtil;
    private Context context;
    private FilterFinderActions filterFinderActions;
    FacilityConfig facilityConfig;
    FacilityUIManager facilityUIManager;
    private FinderAccessibility finderAccessibility;

    /**
     * Copies every Builder field, then checks only the two managers, which throws
     * NullPointerException with the given message.
     */
    private FinderPresenter(final Builder builder) {
        this.listContainer = builder.listContainer;
        this.mapContainer = builder.mapContainer;
        this.mapToggleView = builder.mapToggleView;
        this.filterToggleView = builder.filterToggleView;
        this.findMeButton = builder.findMeView;
        this.filterAnimation = builder.filterAnimation;
        this.fragmentManager = builder.fragmentManager;
        this.analyticsHelper = builder.analyticsHelper;
        this.filterDismissLayout = builder.filterDismissLayout;
        this.context = builder.context;
        this.filterFinderActions = builder.filterFinderActions;
        this.finderAccessibility = builder.finderAccessibility;
        this.facilityConfig = builder.facilityConfig;
        this.facilityUIManager = builder.facilityUIManager;
        checkNotNull(facilityConfig, "FacilityConfig should not be null");
        checkNotNull(facilityUIManager, "FacilityUIManager should not be null");
    }

    /**
     * With no saved state, this creates a fresh map fragment, sets content type OTHERS and an
     * empty filter. Otherwise it recovers the three fragments under their class-name keys written
     * by saveInstanceState, and restores the filter and both mode flags. The click listeners are
     * wired in both cases.
     */
    public final void init(Bundle savedInstanceState, boolean showPropertyBounds) {
        if (savedInstanceState == null) {
            mapFragment = FinderMapFragment.newInstance(showPropertyBounds);
            fragmentManager.beginTransaction().add(mapContainer.getId(), mapFragment).commit();
            childContentType = OTHERS;
            filter = new FacilityFilter.Builder().build();
        } else {
            mapFragment = (FinderMapFragment) fragmentManager
                    .getFragment(savedInstanceState, FinderMapFragment.class.getName());
            listFragment = (FinderListFragment) fragmentManager
                    .getFragment(savedInstanceState, FinderListFragment.class.getName());
            filterFragment = (FinderFilterFragment) fragmentManager
                    .getFragment(savedInstanceState, FinderFilterFragment.class.getName());
            filter = (FacilityFilter) savedInstanceState.getSerializable(KEY_FILTER);
            isFilterMode = savedInstanceState.getBoolean(KEY_IS_FILTER_MODE);
            isListMode = savedInstanceState.getBoolean(KEY_IS_LIST_MODE);

            // Reapplies the restored mode. In list mode the map is hidden; in map mode any
            // restored list is hidden. toggleFinderFragment shows the map again when leaving list
            // mode.
            if (isListMode) {
                setMapVisibility(false);
            } else if (listFragment != null) {
                fragmentManager.beginTransaction().hide(listFragment).commit();
            }

            if (filterFragment != null) {
                filterFragment = (FinderFilterFragment) fragmentManager
                        .getFragment(savedInstanceState, FinderFilterFragment.class.getName());
            }
        }

        // Starts with the list-button description. showList and toggleFinderFragment swap it as
        // the mode changes.
        mapToggleView
                .setContentDescription(context.getString(R.string.finder_list_button_content_description));
        mapToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps closer together than 500 ms are dropped. For example, taps at 0 ms and 300
                // ms toggle once, and a tap at 600 ms toggles back.
                if (!isMapToggleRunning.get()) {
                    isMapToggleRunning.set(true);
                    toggleFinderFragment();
                    mapToggleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isMapToggleRunning.set(false);
                        }
                    }, ANIMATION_MIN_GRANULARITY);
                }
            }
        });

        filterToggleView
                .setContentDescription(context.getString(R.string.finder_filter_button_content_description));

        filterToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedFacilityType must be set before the user can tap, because its name is
                // read here without a null check.
                analyticsHelper
                        .trackAction(ANALYTICS_FILTER_OPEN,
                                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                                immutableEntry("entity.type", selectedFacilityType.name()),
                                immutableEntry("view.type", AnalyticsConstants.getFinderViewTypeAsString(isListMode)));
                toggleFilterFragment();
            }
        });

        findMeButton
                .setContentDescription(context.getString(R.string.finder_locate_me_button_content_description));
        findMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Centers via the map fragment, then logs with a fixed Map view type, since
                // find-me is visible only in map mode.
                mapFragment.findMe();
                analyticsHelper
                        .trackAction(TRACK_ACTION_FIND_ME, immutableEntry("entity.type", selectedFacilityType.name()),
                                immutableEntry("view.type", ANALYTICS_MAP));
            }
        });

        filterDismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on filterFragment existing. It pushes the chosen locations into the
                // fragment's state, and shouldDismissFilter then applies that filter only if the
                // panel is open.
                filterFragment.setSelectedLocations();
                shouldDismissFilter();
            }
        });

        // Obtained last. toggleTopSpacing, the delayed task in showList and postAccessibilityEvent
        // all read it, so they must run after init.
        accessibilityUtil = AccessibilityUtil.getInstance(context);
    }

    /**
     * Passing false hides both toggles and both containers, including their descendants, from
     * accessibility services; true makes them important again. The find-me button is not touched.
     */
    public final void enableAccessibility(boolean bEnable) {
        int accessibilityStatus = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        if (!bEnable) {
            accessibilityStatus = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS;
        }
        filterToggleView.setImportantForAccessibility(accessibilityStatus);
        mapToggleView.setImportantForAccessibility(accessibilityStatus);
        mapContainer.setImportantForAccessibility(accessibilityStatus);
        listContainer.setImportantForAccessibility(accessibilityStatus);
    }

    /**
     * The toggle icon shows the mode a tap would switch to: the map icon in list mode, the list
     * icon in map mode. Find-me shows only in map mode while on property.
     */
    public final void showControlIcons() {
        if (isListMode) {
            mapToggleView.setImageResource(R.drawable.white_map);
            findMeButton.setVisibility(View.GONE);
        } else {
            mapToggleView.setImageResource(R.drawable.white_list);
            findMeButton.setVisibility(isOnProperty ? View.VISIBLE : View.GONE);
        }
    }

    public final void changeControlsVisibility(boolean enable) {
        mapToggleView.setVisibility(enable ? View.VISIBLE : View.GONE);
        filterToggleView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * One animated transaction adds the list fragment on first use, then shows it. The map
     * fragment is not hidden here.
     */
    public final void showList() {
        FragmentTransaction transaction = fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        if (listFragment == null) {
            listFragment = new FinderListFragment();
            listFragment.showErrorMessages = false;
            transaction.add(listContainer.getId(), listFragment);
        }
        transaction.show(listFragment);
        mapToggleView.setImageResource(R.drawable.white_map);
        mapToggleView.setContentDescription(context
                .getString(R.string.finder_map_button_content_description));
        findMeButton.setVisibility(View.GONE);
        mapToggleView.setVisibility(View.VISIBLE);
        transaction.commit();
        // Set after commit, and before the delayed task that checks it inside toggleTopSpacing.
        isListMode = true;
        // Adjust the list's top spacing once the list has been shown
        mapToggleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads isFilterMode when it runs, 500 ms later, not when it was posted.
                toggleTopSpacing(accessibilityUtil.isVoiceOverEnabled(), isFilterMode);
            }
        }, ANIMATION_MIN_GRANULARITY);
    }

    public final void setMapVisibility(boolean visible) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (visible) {
            transaction.show(mapFragment);
        } else {
            transaction.hide(mapFragment);
        }
        transaction.commit();
    }

    /**
     * selectedFacilities is cast to Serializable, so the list instance must be serializable, as
     * ArrayList is; the multimap is saved the same way.
     */
    public final void saveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_FILTER, filter);
        outState.putSerializable(KEY_SELECTED_FACILITIES, (Serializable) selectedFacilities);
        outState.putBoolean(KEY_IS_FILTER_MODE, isFilterMode);
        outState.putBoolean(KEY_IS_LIST_MODE, isListMode);
        outState.putSerializable(KEY_CHILD_CONTENT_TYPE, childContentType);
        outState.putSerializable(KEY_SELECTED_POI_MAP, selectedPOIMap);
        outState.putSerializable(KEY_SELECTED_FACILITY_TYPE, selectedFacilityType);

        // The map fragment is always stored, so init must have run. The keys match the getFragment
        // calls in init.
        fragmentManager
                .putFragment(outState, FinderMapFragment.class.getName(), mapFragment);
        if (listFragment != null) {
            fragmentManager
                    .putFragment(outState, FinderListFragment.class.getName(), listFragment);
        }
        if (filterFragment != null) {
            fragmentManager
                    .putFragment(outState, FinderFilterFragment.class.getName(), filterFragment);
        }
    }

    /**
     * Restores the remaining four values. Because createFilter is false, setFacilityType then
     * replaces the filter restored by init: with the restored filter fragment's filter if there is
     * one, otherwise with a new empty filter.
     */
    public final void restoreInstanceState(Bundle savedInstanceState) {
        childContentType = (ChildFinderListContents) savedInstanceState
                .getSerializable(KEY_CHILD_CONTENT_TYPE);
        selectedPOIMap = (ArrayListMultimap<String, FinderItem>) savedInstanceState
                .getSerializable(KEY_SELECTED_POI_MAP);
        selectedFacilities = (List<FinderItem>) savedInstanceState
                .getSerializable(KEY_SELECTED_FACILITIES);
        selectedFacilityType = (FacilityType) savedInstanceState
                .getSerializable(KEY_SELECTED_FACILITY_TYPE);
        setFacilityType(selectedFacilityType, false);

    }

    public final void setFilterIconImage(int iconImage) {
        filterToggleView.setImageResource(iconImage);
    }

    /**
     * Switches the content to characters and passes the event and the one-shot isFilterApplied
     * flag to the list (if created) and the map. The flag is cleared before the map reload, so a
     * later call passes false. For example, after a changed filter is applied, the next call
     * passes true to both and the one after passes false.
     */
    public final void updateCharacters() {
        childContentType = ChildFinderListContents.CHARACTERS;

        if (listFragment != null) {
            listFragment.setCharacters(charactersEvent, isFilterApplied);
            listFragment.reload(childContentType);
        }
        mapFragment.setCharacters(charactersEvent, isFilterApplied);
        isFilterApplied = false;
        mapFragment.reload(childContentType);

        trackCharacterState();
    }

    /**
     * Schedule changes redraw only when the characters type is selected, through updateCharacters.
     */
    public Observable.OnPropertyChangedCallback schedulesListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(Observable sender, int propertyId) {
            if (selectedFacilityType != null
                    && FacilityType.FacilityTypes.CHARACTERS == selectedFacilityType.getType()) {
                updateCharacters();
            }
        }
    };

    /**
     * When wait times change while the wait-times type is selected, this starts a new lookup for
     * the configured wait-time facility types, narrowed by the current filter.
     */
    public Observable.OnPropertyChangedCallback sortedWaitTimesListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(Observable sender, int propertyId) {
            if (selectedFacilityType != null
                    && selectedFacilityType.getType() == FacilityType.FacilityTypes.WAIT_TIMES) {
                facilityUIManager.lookupFacilitiesWithWaitTimes(facilityConfig.getFacilityTypesWithWaitTime(), filter);
            }
        }
    };

    /**
     * Redraws characters on every change, whatever type is selected.
     */
    public Observable.OnPropertyChangedCallback charactersListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(Observable sender, int propertyId) {
            updateCharacters();
        }
    };

    /**
     * These remove every callback on the event, including ones other objects added.
     * removeObservers removes only this presenter's three listeners.
     */
    public final void clearWaitTimesListener() {
        if (waitTimesEvent != null) {
            waitTimesEvent.removeAllPropertyChangedCallbacks();
        }
    }

    public final void clearSchedulesListener() {
        if (schedulesEvent != null) {
            schedulesEvent.removeAllPropertyChangedCallbacks();
        }
    }

    public final void clearCharactersListener() {
        if (charactersEvent != null) {
            charactersEvent.removeAllPropertyChangedCallbacks();
        }
    }

    /**
     * Does not change selectedFacilityType; callers set it first. When createFilter is true the
     * current filter is kept. When false, the filter comes from the filter fragment after it is
     * told the new type, or is a new empty filter if no fragment exists. The result is then
     * logged, shown on the icon, and sent to the host.
     */
    public final void setFacilityType(FacilityType facilityType, boolean createFilter) {
        if (filterFragment != null) {
            filterFragment.setFacilityType(facilityType);
            filter = (createFilter ? filter : filterFragment.getFilter());
        } else {
            filter = (createFilter ? filter
                    : new FacilityFilter.Builder().build());
        }

        trackFacilityTypeChanged();
        setFilterIconImage();
        filterFinderActions.applyNewFilter(filter);
    }

    /**
     * The find-me button is updated only in map mode, because list mode keeps it hidden.
     */
    public final void setGuestOnProperty(Float initialZoom, boolean onProperty) {
        if (!isListMode) {
            findMeButton.setVisibility(onProperty ? View.VISIBLE : View.GONE);
        }

        /*
         * Refresh map ONLY when the guest enters the property
         */
        if (initialZoom != null && onProperty && this.isOnProperty != onProperty) {
            mapFragment.centerOnUserLocation(initialZoom);
        }
        // Stored even when initialZoom is null, so a later call with a zoom while still on
        // property does not recenter.
        this.isOnProperty = onProperty;
    }


    /**
     * Needs the filter fragment to exist, since its filter is read directly.
     */
    public final void applyFilter() {
        applyFilter(filterFragment.getFilter());
    }

    /**
     * Logs the apply first. A filter that differs by equals is stored, marks isFilterApplied, goes
     * to the host and updates the icon; an equal filter only logs the state again. Either way the
     * panel is toggled afterwards.
     */
    public final void applyFilter(FacilityFilter newFilter) {

        analyticsHelper
                .trackAction(ANALYTICS_FILTER_APPLY,
                        AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        immutableEntry("entity.type", selectedFacilityType.name()),
                        immutableEntry("view.type",
                                AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                        immutableEntry(ANALYTICS_FILTER_LIST,
                                filterFragment != null ? filterFragment.getFilterList()
                                        : "NoFilterApplied"));

        if (!newFilter.equals(filter)) {
            filter = newFilter;
            isFilterApplied = true;
            filterFinderActions.applyNewFilter(filter);
            setFilterIconImage();
        } else {
            trackFacilityTypeChanged();
        }

        toggleFilterFragment();
    }

    /**
     * Does nothing unless the panel is open. The apply call closes it through its toggle, and the
     * dismiss action is logged after that.
     */
    public final void shouldDismissFilter() {
        if (isFilterMode) {
            applyFilter(filterFragment.getFilter());
            analyticsHelper
                    .trackAction(TRACK_ACTION_FILTER_DISMISS,
                            AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                            immutableEntry("entity.type", selectedFacilityType.name()),
                            immutableEntry("view.type",
                                    AnalyticsConstants.getFinderViewTypeAsString(isListMode)));
        }
    }

    /**
     * Gives the map a new empty list and resets to OTHERS. In a search the map toggle is hidden,
     * since there is nothing to switch to.
     */
    public final void clearFacilityList(boolean isSearch) {
        selectedPOIMap = null;
        childContentType = OTHERS;
        selectedFacilities = new ArrayList<FinderItem>();
        mapFragment.setFacilities(selectedFacilities);

        if (listFragment != null) {
            listFragment.clearFacilitiesWithNoPrompt();
        }

        if(isSearch) {
            mapToggleView.setVisibility(View.GONE);
        }
    }

    /**
     * The map and list receive different lists. The map's flag is true only when a non-empty
     * filter exists together with a search, an applied filter or the search UI. For example, a
     * filter with locations and isFilterApplied true give true; an empty filter gives false
     * whatever the other flags are.
     */
    public final void reloadFacilityList(List<FinderItem> facilities, List<FinderItem> listFacilities, boolean isSearch, boolean isSearchUIEnable) {
        selectedPOIMap = null;
        childContentType = OTHERS;
        selectedFacilities = facilities;
        mapFragment.setFacilities(selectedFacilities, filter != null && (!filter.isEmpty()) && (isSearch || isFilterApplied || isSearchUIEnable));
        isFilterApplied = false;
        // The list is updated only once attached, then scrolled back to the top for the new
        // results.
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.setFacilities(listFacilities, isSearch);
            listFragment.reload(childContentType);
            listFragment.scrollTop();
        }

        // In a search the toggle is hidden when there are no results and shown otherwise.
        if(isSearch) {
            mapToggleView.setVisibility(selectedFacilities.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Feeds a child fragment that asks for data: wait times and schedules if they exist, then
     * content by childContentType, and finally a reload. childContentType must not be null, since
     * switching on a null enum throws.
     */
    public final void facilitiesRequested(FinderChildFragment fragment, boolean isSearch, List<FinderItem> listFacilities) {
        if (waitTimesEvent != null) {
            fragment.setWaitTimes(waitTimesEvent);
        }
        if (schedulesEvent != null) {
            fragment.setSchedules(schedulesEvent);
        }
        switch (childContentType) {
            case CHARACTERS:
                if (charactersEvent != null) {
                    fragment.setCharacters(charactersEvent, isFilterApplied);
                }
                break;
            case GUEST_SERVICES:
                fragment.setGuestServiceFacilities(selectedFacilities, selectedPOIMap);
                break;
            case OTHERS:
                // In OTHERS mode only the list gets listFacilities; any other child, such as the
                // map, gets selectedFacilities.
                if (fragment == listFragment) {
                    listFragment.setFacilities(listFacilities, isSearch);
                } else {
                    fragment.setFacilities(selectedFacilities);
                }
                break;
            default:
                break;
        }
        fragment.reload(childContentType);
    }

    /**
     * The accessibility announcement gets the mode from before the switch. Going from list to map
     * hides the list and shows the map in one animated transaction; going from map to list
     * delegates to showList.
     */
    public final void toggleFinderFragment() { //Toggle between the 2 views
        if (finderAccessibility != null) {
            finderAccessibility.announceAccessibility(isListMode);
        }

        String finderViewTypeAnalytics;

        if (isListMode) {
            finderViewTypeAnalytics = ANALYTICS_VIEW_TYPE_MAP;
            boolean onProperty = isOnProperty;
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
            transaction.hide(listFragment);
            // The map may have been hidden when the screen was restored in list mode.
            transaction.show(mapFragment);
            mapToggleView.setImageResource(R.drawable.white_list);
            mapToggleView.setContentDescription(context
                    .getString(R.string.finder_list_button_content_description));
            findMeButton.setVisibility(onProperty ? View.VISIBLE : View.GONE);
            transaction.commit();
            isListMode = false;
        } else {
            finderViewTypeAnalytics = ANALYTICS_VIEW_TYPE_LIST;
            showList();
        }

        // The toggle is forced visible in both directions, even if a search had hidden it.
        mapToggleView.setVisibility(View.VISIBLE);

        // The action name is the destination view, so a tap in list mode logs MapView.
        analyticsHelper.trackAction(
                finderViewTypeAnalytics,
                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                immutableEntry("entity.type", selectedFacilityType.name()));

        // Track state with the current filter list attached.
        trackFacilityTypeChanged(immutableEntry(ANALYTICS_FILTER_LIST,
                filterFragment != null ? filterFragment.getFilterList()
                        : "NoFilterApplied"));
    }

    /**
     * Logs only in list mode. The location is the first non-null value among theme park, resort
     * and entertainment venue; Iterables.find throws NoSuchElementException if all three are null.
     * The id is cut at the first ';', so "a;b" gives "a".
     */
    public final void trackNavigateToDetails(FinderItem facility) {
        String viewType = AnalyticsConstants.getFinderViewTypeAsString(isListMode);

        if (isListMode) {
            if (facility.getFacilityType().getType() == FacilityType.FacilityTypes.CHARACTERS) {
                // For characters, a localized prefix goes before the location, and the last
                // character list and the result count are attached; a null selectedFacilities
                // counts as "0".
                analyticsHelper.trackAction(TRACK_ACTION_CHOOSE_CHARACTER,
                        immutableEntry("page.detailName", facility.getName()),
                        immutableEntry("entity.type", selectedFacilityType.name()),
                        immutableEntry("location", context.getString((R.string.characters_analytics_location))
                                .concat(Iterables.find(Lists.newArrayList(
                                        facility.getAncestorThemePark(), facility.getAncestorResort(), facility.getAncestorEntertainmentVenue()), Predicates.notNull()))),
                        immutableEntry("oneSourceId", facility.getId().split(";")[0]),
                        immutableEntry(ANALYTICS_CHARACTERS_LIST, analyticsCharacterList),
                        immutableEntry("view.type", viewType),
                        immutableEntry(ANALYTICS_SEARCH_RESULTS, selectedFacilities != null
                                ? Integer.toString(selectedFacilities.size()) : "0"),
                        AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY);
            } else {
                if (facility.getFacilityType().getType() != null) {
                    // The action name comes from the type enum, so WAIT_TIMES gives
                    // "Choose_WAIT_TIMES"; a null type logs nothing.
                    analyticsHelper.trackAction("Choose_" + facility.getFacilityType().getType().name(),
                            AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                            immutableEntry("page.detailName", facility.getName()),
                            immutableEntry("entity.type", selectedFacilityType.name()),
                            immutableEntry("oneSourceId", facility.getId().split(";")[0]),
                            immutableEntry("location", Iterables.find(Lists.newArrayList(
                                    facility.getAncestorThemePark(), facility.getAncestorResort(), facility.getAncestorEntertainmentVenue()), Predicates.notNull())),
                            immutableEntry("view.type", viewType));
                }
            }
        }
    }

    /**
     * Acts only in list mode. With a screen reader on and the filter closed, the container gets
     * the top margin and no list padding. With it off and the filter closed, there is no margin
     * but padding is on. With the filter open, there is neither.
     */
    public final void toggleTopSpacing(boolean isAccessibilityEnabled, boolean dontApplyAccessibility) {
        if (isListMode) {
            boolean applyAccessibility = isAccessibilityEnabled && !dontApplyAccessibility;
            int topMargin = (int) context.getResources().getDimension(R.dimen.finder_list_top_padding);
            int noMargin = (int) context.getResources().getDimension(R.dimen.padding_none);
            // The cast requires the list container's parent layout to hand out FrameLayout params.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.listContainer.getLayoutParams();
            params.topMargin = applyAccessibility ? topMargin : noMargin;
            this.listContainer.setLayoutParams(params);
            this.listContainer.requestLayout();
            this.listFragment.enablePadding(!isAccessibilityEnabled && !dontApplyAccessibility);
            // Scrolls to the top only without a screen reader, leaving a reader's position in
            // place.
            if (!isAccessibilityEnabled) {
                this.listFragment.scrollTop();
            }
        }
    }

    public final boolean isListMode() {
        return isListMode;
    }

    public final boolean isFilterMode() {
        return isFilterMode;
    }

    public final FacilityFilter getFilter() {
        return filter;
    }

    public final void setFilter(FacilityFilter filter) {
        this.filter = filter;
    }

    public final FacilityType getSelectedFacilityType() {
        return selectedFacilityType;
    }

    public final void setSelectedFacilityType(FacilityType selectedFacilityType) {
        this.selectedFacilityType = selectedFacilityType;
    }

    public final List<FinderItem> getSelectedFacilities() {
        return selectedFacilities;
    }

    public final void setSelectedFacilities(List<FinderItem> selectedFacilities) {
        this.selectedFacilities = selectedFacilities;
    }

    public final void setChildContentType(ChildFinderListContents childContentType) {
        this.childContentType = childContentType;
    }

    public final void setSelectedPOIMap(ArrayListMultimap<String, FinderItem> selectedPOIMap) {
        this.selectedPOIMap = selectedPOIMap;
    }

    /**
     * Keeps the schedules, hands them to the map and list, and refreshes the characters view
     * whenever they change.
     */
    public final void setSchedules(SchedulesEvent event) {
        // Clears every callback on the previous event first, so it stops refreshing this screen.
        // The new event must not be null.
        clearSchedulesListener();
        schedulesEvent = event;
        schedulesEvent.addOnPropertyChangedCallback(schedulesListener);
        mapFragment.setSchedules(schedulesEvent);
        if (listFragment != null) {
            listFragment.setSchedules(schedulesEvent);
        }
    }

    /**
     * Hands the wait times of a sorted lookup to the map and list. For the wait-times type, a
     * later change of the wait times starts a new sorted lookup.
     */
    public final void setWaitTimes(FacilityUIManager.FacilitiesWithWaitTimesEvent event, boolean isTypeOfInterest) {
        // Unwraps the wait times carried by the lookup result.
        setWaitTimes(event.getWaitTimesEvent(), isTypeOfInterest);
    }

    /**
     * Hands new wait times to the map and list, and shows the list facilities given in their
     * present order.
     */
    public final void setWaitTimesWithoutSortingFacilities(WaitTimesEvent event, boolean isTypeOfInterest,
            boolean isSearch, List<FinderItem> listFacilities) {
        // The list gets the unsorted facilities only when attached and in OTHERS mode, so a
        // characters or guest-services list is not overwritten.
        setWaitTimes(event, isTypeOfInterest);
        if (listFragment != null && listFragment.isAdded() && childContentType == OTHERS) {
            listFragment.setFacilities(listFacilities, isSearch);
            listFragment.reload(childContentType);
        }
    }

    /**
     * Only an event of interest gets sortedWaitTimesListener, so other events start no new lookup.
     * The map always gets the times, and the list if created.
     */
    private void setWaitTimes(WaitTimesEvent event, boolean isTypeOfInterest) {
        clearWaitTimesListener();
        waitTimesEvent = event;
        if (isTypeOfInterest) {
            waitTimesEvent.addOnPropertyChangedCallback(sortedWaitTimesListener);
        }
        mapFragment.setWaitTimes(waitTimesEvent);
        if (listFragment != null) {
            listFragment.setWaitTimes(waitTimesEvent);
        }
    }

    /**
     * Keeps the characters, shows them, and shows them again whenever they change.
     */
    public final void setCharacters(CharactersEvent event) {
        // Same replacement order as setSchedules, then an immediate draw.
        clearCharactersListener();
        charactersEvent = event;
        charactersEvent.addOnPropertyChangedCallback(charactersListener);
        updateCharacters();
    }

    /**
     * Shows the guest services and their points of interest set through setSelectedFacilities
     * and setSelectedPOIMap.
     */
    public final void reloadGuestServices() {
        // The caller sets childContentType beforehand, since both reloads use its current value.
        // The list is updated only once attached.
        mapFragment.setGuestServiceFacilities(selectedFacilities, selectedPOIMap);
        mapFragment.reload(childContentType);
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.setGuestServiceFacilities(selectedFacilities, selectedPOIMap);
            listFragment.reload(childContentType);
        }
    }

    /**
     * Stops this presenter's own listening to the wait times, schedules and characters.
     */
    public final void removeObservers() {
        if (waitTimesEvent != null) {
            waitTimesEvent.removeOnPropertyChangedCallback(sortedWaitTimesListener);
        }
        if (schedulesEvent != null) {
            schedulesEvent.removeOnPropertyChangedCallback(schedulesListener);
        }
        if (charactersEvent != null) {
            charactersEvent.removeOnPropertyChangedCallback(charactersListener);
        }
    }

    /**
     * With a screen reader on, moves its focus to the new results: the first list row, or the
     * map/list toggle in map mode.
     */
    public final void postAccessibilityEvent() {
        // Before init accessibilityUtil is null, so nothing happens.
        if (accessibilityUtil != null && accessibilityUtil.isVoiceOverEnabled()) {
            if (isListMode && listFragment != null) {
                listFragment.focusFirstItem();
            } else {
                mapToggleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    }

    /**
     * An online search was asked for without a connection.
     */
    public final void showOnlineSearchErrorBanner() {
        // The banner is shown only if none with this tag exists, so repeated calls do not stack
        // banners; showAllowingStateLoss lets it appear after state has been saved.
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.showNoNetworkError();
        }
        if (fragmentManager.findFragmentByTag(NETWORK_BANNER_TAG) == null) {
            Banner.Builder banner = Banner.from(context.getString(R.string.finder_list_internet_required), NETWORK_BANNER_TAG);
            banner.isCancelable = true;
            ErrorBannerFragment.getInstance(banner).showAllowingStateLoss(fragmentManager, NETWORK_BANNER_TAG);
        }
    }

    /**
     * Leaving the search shows the selected facility type again, with the current filter.
     */
    public final void backFromSearch() {
        // createFilter true keeps the current filter and reapplies it to the selected type.
        if (listFragment != null) {
            listFragment.backFromSearchScreen = true;
        }
        mapToggleView.setVisibility(View.VISIBLE);
        if (selectedFacilityType != null) {
            setFacilityType(selectedFacilityType, true);
        }
    }

    public final boolean isInfoWindowShown() {
        return mapFragment.isInfoWindowShown();
    }

    public final void hideInfoWindow() {
        mapFragment.hideInfoWindow();
    }

    /**
     * Receives the list mode as it was before the toggle.
     */
    public interface FinderAccessibility {
        void announceAccessibility(boolean resultListVisible);
    }

    /**
     * Host callbacks. applyNewFilter gets the filter when the type changes or a changed filter is
     * applied, onRevealFilter fires just before the panel shows, and getContainerHeight sets the
     * slide distance.
     */
    public interface FilterFinderActions {
        void applyNewFilter(FacilityFilter filter);

        void onRevealFilter();

        int getContainerHeight();
    }

    /**
     * Ignored while the shared animation flag is set. This method sets it and does not clear it.
     */
    final void toggleFilterFragment() {
        if (!filterAnimation.isAnimationRunning) {

            // Without a hide animator, treat the filter as closed.
            if (filterAnimation.contentHiddenAnimator == null) {
                isFilterMode = false;
            }

            filterAnimation.isAnimationRunning = true;

            // Because it's not manipulated by the filterAnimation utility developed to slide up/down View,
            // we need to position it here.
            float slideDownAmount = filterFinderActions.getContainerHeight() * 0.749F;
            filterDismissLayout.setTranslationY(slideDownAmount);

            // is open so close it
            if (isFilterMode) {
                filterAnimation.unreveal();
            } else { // is closed so open it.
                if (filterFragment == null) { // create the filter fragment if it hasn't been created yet.
                    // A new filter fragment starts from the current filter only when that filter
                    // has location ids; otherwise it gets only the type. An existing fragment has
                    // its locations and type refreshed.
                    if (filter != null && !filter.locationIds.isEmpty()) {
                        filterFragment = FinderFilterFragment.newInstance(selectedFacilityType, filter);
                    } else {
                        filterFragment = FinderFilterFragment.newInstance(selectedFacilityType);
                    }
                    fragmentManager.beginTransaction().add(R.id.filter_container, filterFragment)
                            .commit();
                } else {
                    filterFragment.setFilterSelectedLocations(filter);
                    filterFragment.setFacilityType(selectedFacilityType, true);
                }
                if (filterSelectedLocations != null) {
                    filterFragment.selectedLocations = filterSelectedLocations;
                }
                if (isListMode) {
                    mapContainer.setVisibility(View.GONE); // hide the map while the list is shown.
                }
                // Order: notify the host, show the fragment, pick the container to slide by mode,
                // then reveal.
                filterFinderActions.onRevealFilter();
                fragmentManager.beginTransaction().show(filterFragment).commit();
                filterAnimation.setSlideDownView(isListMode ? listContainer : mapContainer, slideDownAmount);
                filterAnimation.reveal();

                // Logged only when opening.
                analyticsHelper.trackStateWithSTEM(
                        ANALYTICS_TOOLS_FINDER_FILTER,
                        getClass().getSimpleName(),
                        immutableEntry("view.type", AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                        immutableEntry(ANALYTICS_FILTER_LIST,
                                filterFragment != null ? filterFragment.getFilterList()
                                        : "NoFilterApplied")
                );
            }
            // Flips the mode after either branch; when contentHiddenAnimator is null the flag was
            // forced false above, so the call opens the panel. Spacing is then recomputed, and an
            // open panel drops both margin and padding.
            isFilterMode = !isFilterMode;
            this.toggleTopSpacing(accessibilityUtil.isVoiceOverEnabled(), isFilterMode);
        }
    }

    /**
     * Uses the blue icon for a non-empty filter and the white icon for a null or empty one.
     */
    private void setFilterIconImage() {
        filterToggleView
                .setImageResource(
                        filter == null || filter.isEmpty() ? R.drawable.white_filter : R.drawable.blue_filter);
    }

    /**
     * Does nothing when no type is selected. The characters type goes to trackCharacterState,
     * which ignores the extra entries. Otherwise entity and view type are written into the
     * helper's default context map, and extra entries are added after them, so an entry with the
     * same key replaces its value.
     */
    private void trackFacilityTypeChanged(Map.Entry<String, String>... defaultContextParams) {
        if (selectedFacilityType != null) {
            if (selectedFacilityType.getType() == FacilityType.FacilityTypes.CHARACTERS) {
                trackCharacterState();
            } else {
                final Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
                defaultContext.put("entity.type",
                        selectedFacilityType.name());
                defaultContext.put("view.type",
                        AnalyticsConstants.getFinderViewTypeAsString(isListMode));

                for (Map.Entry<String, String> param : defaultContextParams) {
                    defaultContext.put(param.getKey(), param.getValue());
                }

                analyticsHelper
                        .trackStateWithSTEM("content/finder",
                                getClass().getSimpleName(),
                                defaultContext);

            }
        }
    }

    /**
     * Resets the list to "" first, so it is empty even when no event exists. Names are joined as
     * "Char:A, Char:B, ", keeping the trailing separator. An empty list logs zero results instead
     * and needs selectedFacilityType to be set.
     */
    private void trackCharacterState() {
        analyticsCharacterList = "";
        if (charactersEvent != null) {
            List<Character> characterList = charactersEvent.characterList;
            if (characterList != null && !characterList.isEmpty()) {
                for (Character character : characterList) {
                    analyticsCharacterList =
                            analyticsCharacterList
                                    .concat("Char:")
                                    .concat(character.getName())
                                    .concat(", ");

                }
                analyticsHelper
                        .trackStateWithSTEM("content/finder",
                                getClass().getSimpleName(),
                                immutableEntry("entity.type",
                                        context
                                                .getString(R.string.facility_type_characters)),
                                immutableEntry(ANALYTICS_CHARACTERS_LIST, analyticsCharacterList),
                                immutableEntry("view.type",
                                        AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                                immutableEntry(ANALYTICS_FILTER_LIST,
                                        filterFragment != null ? filterFragment.getFilterList()
                                                : "NoFilterApplied"));
            } else {
                analyticsHelper
                        .trackStateWithSTEM("content/finder",
                                getClass().getSimpleName(),
                                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                                immutableEntry(ANALYTICS_SEARCH_RESULTS,
                                        "0"),
                                immutableEntry("entity.type", selectedFacilityType.name()),
                                immutableEntry("view.type",
                                        AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                                immutableEntry(ANALYTICS_FILTER_LIST,
                                        filterFragment != null ? filterFragment.getFilterList()
                                                : "NoFilterApplied"));
            }
        }
    }

    /**
     * The constructor takes context, fragment manager, analytics helper and host actions; every
     * other field is set by a chained setter or directly, since they are public. build checks only
     * the two managers.
     */
    public static final class Builder {

        Context context;
        FragmentManager fragmentManager;
        AnalyticsHelper analyticsHelper;
        public FacilityConfig facilityConfig;
        public FacilityUIManager facilityUIManager;
        public FinderAccessibility finderAccessibility;
        FilterFinderActions filterFinderActions;

        public View listContainer;
        public View mapContainer;
        public ImageView mapToggleView;
        public ImageView filterToggleView;
        public ImageView findMeView;
        public View filterDismissLayout;
        public FinderFilterAnimation filterAnimation;

        public Builder(Context context, FragmentManager fragmentManager,
                       AnalyticsHelper analyticsHelper,
                       FilterFinderActions filterFinderActions) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.analyticsHelper = analyticsHelper;
            this.filterFinderActions = filterFinderActions;
        }

        public final Builder listContainer(View listContainer) {
            this.listContainer = listContainer;
            return this;
        }

        public final Builder mapContainer(View mapContainer) {
            this.mapContainer = mapContainer;
            return this;
        }

        public final Builder mapToggleView(ImageView mapToggleView) {
            this.mapToggleView = mapToggleView;
            return this;
        }

        public final Builder filterToggleView(ImageView filterToggleView) {
            this.filterToggleView = filterToggleView;
            return this;
        }

        public final Builder findMeView(ImageView findMeView) {
            this.findMeView = findMeView;
            return this;
        }

        public final Builder filterDismissLayout(View filterDismissLayout) {
            this.filterDismissLayout = filterDismissLayout;
            return this;
        }

        public final Builder filterAnimation(FinderFilterAnimation filterAnimation) {
            this.filterAnimation = filterAnimation;
            return this;
        }

        public final Builder facilityUIManager(FacilityUIManager facilityUIManager) {
            this.facilityUIManager = facilityUIManager;
            return this;
        }

        public final Builder facilityConfig(FacilityConfig facilityConfig) {
            this.facilityConfig = facilityConfig;
            return this;
        }

        public final Builder finderAccessibility(FinderAccessibility finderAccessibility) {
            this.finderAccessibility = finderAccessibility;
            return this;
        }

        public final FinderPresenter build() {
            return new FinderPresenter(this);
        }
    }

}
