/*
 * Shows finder results as map pins and manages the pin info window. Facility lists from the
 * hosting activity (which must be both a FinderListener and a NavigationExecutor) are grouped by
 * coordinate and handed to the map provider. A tap on a pin records the selected cluster and its
 * nearby facilities, and the map then asks getInfoWindow to draw them: a single facility gets an
 * inline window, and several open a dialog. Wait-time and character events are watched through
 * property callbacks, which are swapped whenever a new event arrives and removed in onDestroy.
 */
package com.evtetec.wdpro.facilityui.fragments;

import android.app.Activity;
import android.databinding.Observable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.navigation.NavigationExecutor;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.facility.model.Character;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter;
import com.evtetec.wdpro.facilityui.adapters.FinderListViewHolder;
import com.evtetec.wdpro.facilityui.adapters.FinderMapAdapter;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.event.CharactersEvent;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.maps.DisneyMapFragment;
import com.evtetec.wdpro.facilityui.maps.FinderInfoWindowDialogFragment;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.pins.DisneyMarker;
import com.evtetec.wdpro.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.wdpro.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.wdpro.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.wdpro.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.wdpro.facilityui.maps.provider.MapProvider;
import com.evtetec.wdpro.facilityui.model.ChildFinderListContents;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.util.PropertyUtil;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimaps;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FinderMapFragment extends DisneyMapFragment implements FinderMapAdapter.OnFinderMapAdapterListener,
        FinderChildFragment, OnFinderClusterItemSelectedListener, BaseMapProvider.InfoWindowAdapter,
        BaseMapProvider.OnInfoWindowClickListener {

    private static final String ERROR_BANNER_TAG = "error_banner_tag";

    /**
     * Half-width, in degrees, of the box around a tapped cluster used to pick up extra facilities;
     * a facility 0.00008 off in latitude and 0.00005 off in longitude is inside it.
     */
    private static final double TAP_CLUSTER_DISTANCE = 0.0001;

    /**
     * Arguments key for the showBounds flag; when missing, showBounds stays false.
     */
    protected static final String BOUNDS_ARGS = "boundsArgs";
    private List<FinderItem> facilities;
    /**
     * Current facilities indexed by their exact latitude/longitude, so items sharing a coordinate
     * form one key; rebuilt only when the filtered list changes.
     */
    private ImmutableListMultimap<LatitudeLongitude, FinderItem> groupedFacilities;
    /**
     * Pixel padding from R.dimen.margin_small, used when fitting the camera to several pins.
     */
    protected int mMapPadding;
    /**
     * Ancestor facilities of points of interest, looked up by ancestor facility id when opening
     * details.
     */
    private ImmutableMap<String, FinderItem> ancestors;

    private CharactersEvent charactersEvent;
    private WaitTimesEvent waitTimesEvent;
    private SchedulesEvent schedulesEvent;
    private boolean showBounds;
    private boolean isFilterApplied;
    private ArrayListMultimap<String, FacilityFacet> facilityFacets;

    /**
     * Reference to the last selected marker used for displaying the pin popup
     */
    protected DisneyMarker mLastSelectedMarker;
    protected FinderListener mapListener;
    private FinderClusterItem selectedItem;
    protected FinderMapAdapter infoWindowAdapter;
    /**
     * Facilities shown for the current selection; created empty by setFacilities and refilled on
     * each cluster selection, so a pin tap needs a prior setFacilities call.
     */
    private List<FinderItem> nearbyFacilities;
    /**
     * Reused view holder for the inline info window, created on first use and rebound on every
     * later call.
     */
    private FinderListViewHolder infoWinfowViewHolder;
    private MapLocationChangeListener mapLocationChangeListener;

    @Inject
    protected FacilityConfig facilityConfig;

    @Inject
    protected SchedulesRepository schedulesRepository;

    @Inject
    protected List<ParkHourEntry> parkHours;

    @Inject
    protected FacilityStatusRule facilityStatusRule;

    @Inject
    protected FacilityLocationRule facilityLocationRule;

    @Inject
    protected FacetCategoryConfig facetCategoryConfig;

    @Inject
    protected Time time;

    /**
     * Creates a new instance of the map fragment
     *
     * @param showBounds Show a rectangle around the property's bounds
     */
    public static FinderMapFragment newInstance(boolean showBounds) {
        Bundle args = new Bundle();
        args.putBoolean(BOUNDS_ARGS, showBounds);
        FinderMapFragment fragment = new FinderMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application must implement FacilityUIComponentProvider; injection here fills the
        // @Inject fields before the view is built.
        FacilityUIComponentProvider appListener = (FacilityUIComponentProvider) getActivity().getApplication();
        appListener.getFacilityUiComponent().inject(this);

        if (getArguments() != null && getArguments().containsKey(BOUNDS_ARGS)) {
            showBounds = getArguments().getBoolean(BOUNDS_ARGS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this fragment so the activity can answer through the FinderChildFragment setters
        // each time the fragment resumes.
        mapListener.onFacilitiesRequested(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both checks matter: onGetDirectionsClicked casts mapListener, which is this activity, to
        // NavigationExecutor.
        if (!(activity instanceof NavigationExecutor)) {
            throw new IllegalStateException("Activity must extends " + NavigationExecutor.class.getName());
        }
        if (!(activity instanceof FinderListener)) {
            throw new IllegalStateException("Activity must implement " + FinderListener.class.getName());
        }
        mapListener = (FinderListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // setupMap must run after super.onCreateView, which is where mapProvider is expected to be
        // ready.
        mMapPadding = (int) getResources().getDimension(R.dimen.margin_small);
        setupMap();

        infoWindowAdapter = new FinderMapAdapter(getContext(), this, facilityLocationRule, facilityStatusRule,
                facilityConfig);
        // Applies facets stored by setFacilityFacets before the adapter existed.
        infoWindowAdapter.setFacilityFacets(facilityFacets);
        infoWindowAdapter.imageDownloadListener = new FinderListAdapter.ImageDownloadListener() {
            @Override
            public void onImageDownloaded() {
                // Calls showInfoWindow again on the marker whose window is already open, so that
                // window is drawn again with the downloaded image.
                if (mLastSelectedMarker != null && mLastSelectedMarker.isInfoWindowShown()) {
                    mLastSelectedMarker.showInfoWindow();
                }
            }
        };
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity and detaches every callback so the events, adapter and map provider
        // keep no path back to this fragment.
        mapListener = null;
        unbindLocationChangeListener();
        clearWaitTimeListener();
        clearCharactersListener();
        infoWindowAdapter.clearListeners();
        waitTimesListener = null;
        charactersListener = null;
        mapLocationChangeListener = null;
    }

    /**
     * Adds a custom info window and map listeners. Also displays a rectangle showing the property bounds
     * when requested
     */
    public void setupMap() {
        mapProvider.setInfoWindowAdapter(this);
        mapProvider.setOnInfoWindowClickListener(this);
        mapProvider.setOnMapClickListener(new MapProvider.OnMapClickListener() {
            @Override
            public void onMapClicked() {
                mapListener.onShowControls();
            }
        });
        mapProvider.setPadding(
                (int) getResources().getDimension(R.dimen.maps_logo_bottom_padding));

        if (showBounds) {
            // Draws the destination property's bounds rectangle only when the fragment was created
            // with showBounds true.
            displayBounds(mapConfiguration.getDestinationPropertyBounds());
        }
        mapProvider.setOnFacilitySelectedListener(this);

        // Clears the weak references of any earlier location listener so it stops reporting once
        // replaced.
        unbindLocationChangeListener();
        mapLocationChangeListener = new MapLocationChangeListener(mapListener, mapConfiguration, mapProvider);
        mapProvider.setLocationChangeListener(mapLocationChangeListener);
    }

    /**
     * Centers the camera on the Guest's current location
     */
    public void findMe() {
        mapProvider.centerOnUserLocation();
    }

    public void centerOnUserLocation(float zoom) {
        mapProvider.centerOnUserLocation(zoom);
    }

    public void setFacilities(List<FinderItem> facilities, boolean centerPins) {
        // Parents of points of interest are dropped, while ancestors are still taken from the
        // unfiltered input so detail navigation can reach them.
        List<FinderItem> poiList = FinderAdapterUtils.filterOutPOIsParents(facilities);
        // An equal list leaves pins, selection lists and camera untouched, even when centerPins is
        // true; a null list always resets to an empty grouping.
        if (poiList == null || !poiList.equals(this.facilities)) {
            this.facilities = poiList;
            // A new empty list replaces the old one, so a new facility list resets any earlier
            // selection.
            nearbyFacilities = new ArrayList<>();
            this.ancestors = FinderAdapterUtils.getAncestorsOfPOIs(facilities);
            if (this.facilities != null) {
                groupedFacilities = Multimaps.index(this.facilities, new Function<FinderItem, LatitudeLongitude>() {
                    @Override
                    public LatitudeLongitude apply(FinderItem finderItem) {
                        return new LatitudeLongitude(finderItem.getLatitude(), finderItem.getLongitude());
                    }
                });
            } else {
                groupedFacilities = ImmutableListMultimap.of();
            }
            // The provider receives the multimap, so pins at one coordinate arrive together as a
            // group.
            mapProvider.setFacilities(groupedFacilities);
            if (centerPins) {
                refreshBounds();
            }
        }
    }

    @Override
    public void setFacilities(List<FinderItem> facilities) {
        setFacilities(facilities, false);
    }

    /**
     * Fits the camera to the current pins. With one pin it centers on that pin at the configured
     * default zoom. With more, it builds bounds over every pin and applies mMapPadding. With no
     * pins it leaves the camera where it is.
     */
    private void refreshBounds() {
        ImmutableCollection<FinderItem> groupedValues = groupedFacilities != null ? groupedFacilities.values() : null;
        if (groupedValues != null && groupedValues.size() > 0) {
            if (groupedValues.size() == 1) {
                FinderItem facility = groupedValues.iterator().next();
                LatitudeLongitude centerLatLng = new LatitudeLongitude(facility.getLatitude(),
                        facility.getLongitude());
                mapProvider.moveCamera(centerLatLng, mapConfiguration.getDefZoom());
            } else {
                LatitudeLongitudeBounds.Builder centerBuilder = new LatitudeLongitudeBounds.Builder();
                for (FinderItem facility : groupedValues) {
                    centerBuilder.include(new LatitudeLongitude(facility.getLatitude(), facility.getLongitude()));
                }
                mapProvider.moveCamera(centerBuilder.build(), mMapPadding);
            }
        }
    }

    @Override
    public void setSchedules(SchedulesEvent schedulesEvent) {
        this.schedulesEvent = schedulesEvent;
        // Schedules are not watched for changes; the map is redrawn only here and when wait times
        // change.
        mapProvider.reloadWaitTimes(waitTimesEvent, schedulesEvent);
    }

    @Override
    public void setWaitTimes(WaitTimesEvent waitTimesEvent) {
        // Removes the callback from the previous event first, so an old event can no longer
        // trigger reloads after being replaced.
        clearWaitTimeListener();
        this.waitTimesEvent = waitTimesEvent;
        mapProvider.reloadWaitTimes(waitTimesEvent, schedulesEvent);
        this.waitTimesEvent.addOnPropertyChangedCallback(waitTimesListener);
    }

    @Override
    public void setGuestServiceFacilities(List<FinderItem> guestServiceList,
            ArrayListMultimap<String, FinderItem> pointsOfInterestMap) {
        setGuestServiceFacilities(pointsOfInterestMap, false);
    }

    /**
     * Shows the points of interest of the guest services as pins.
     *
     * @param centerPins true to fit the camera to the pins, as after a new filter
     */
    public void setGuestServiceFacilities(ArrayListMultimap<String, FinderItem> pointsOfInterestMap,
            boolean centerPins) {
        // All points of interest across the map's keys are flattened into one list;
        // guestServiceList is not used.
        setFacilities(pointsOfInterestMap != null ? ImmutableList.copyOf(pointsOfInterestMap.values()) : null,
                centerPins);
    }

    @Override
    public void setCharacters(CharactersEvent charactersEvent, boolean isFilterApplied) {
        clearCharactersListener();
        this.charactersEvent = charactersEvent;
        this.isFilterApplied = isFilterApplied;
        // Registers before the first reload so later changes to this event redraw the character
        // pins using the stored isFilterApplied.
        this.charactersEvent.addOnPropertyChangedCallback(charactersListener);
        reloadCharacters(isFilterApplied);

    }

    /**
     * Shows the characters of a finished lookup as pins; they are not followed for changes.
     *
     * @param isFilterApplied true to fit the camera to the pins
     */
    public void setCharacters(List<Character> characterList,
            ArrayListMultimap<String, FinderItem> groupedCharacters, boolean isFilterApplied) {
        clearCharactersListener();
        // Clearing the event keeps a later onDestroy or setCharacters from touching a callback on
        // an event that is no longer shown.
        this.charactersEvent = null;
        this.isFilterApplied = isFilterApplied;
        reloadCharacters(characterList, groupedCharacters, isFilterApplied);
    }

    @Override
    public void setCharacters(List<Character> characterList, ArrayListMultimap<String, FinderItem> groupedCharacters) {
        setCharacters(characterList, groupedCharacters, false);
    }

    @Override
    public void setFacilityFacets(ArrayListMultimap<String, FacilityFacet> facilityFacets) {
        // Kept for an info window adapter created later with the view.
        this.facilityFacets = facilityFacets;
        if (infoWindowAdapter != null) {
            infoWindowAdapter.setFacilityFacets(facilityFacets);
        }
    }

    private void clearCharactersListener() {
        if (charactersEvent != null) {
            charactersEvent.removeOnPropertyChangedCallback(charactersListener);
        }
    }


    @Override
    public View getInfoWindow(DisneyMarker marker) {
        View toReturn = null;
        if (getActivity() != null && selectedItem != null) {
            mapListener.onHideControls();
            if (!selectedItem.isPinStack() && nearbyFacilities.size() <= 1) {
                mLastSelectedMarker = marker;

                if (infoWinfowViewHolder == null) {
                    infoWinfowViewHolder = infoWindowAdapter.createViewHolder(
                            mapProvider.getMapView(), 0);
                }

                // Wait times are passed only for facility types configured to have them, so other
                // types show no wait time.
                if (waitTimesEvent != null && facilityConfig.getFacilityTypesWithWaitTime()
                        .contains(selectedItem.getFacility().getFacilityType())) {
                    infoWindowAdapter.setWaitTimes(waitTimesEvent);
                }

                if (schedulesEvent != null) {
                    infoWindowAdapter.setSchedules(schedulesEvent);
                }

                // Position 0 is the first facility given to the adapter in
                // onFinderClusterItemSelected, which is the one selected.
                infoWindowAdapter.bindViewHolder(infoWinfowViewHolder, 0);
                mapProvider.setMarkerWithInfoWindow(marker, infoWinfowViewHolder.itemView);

                toReturn = infoWinfowViewHolder.itemView;

            } else {
                // Pin stacks show all nearby facilities in a dialog
                mapProvider.getMapView().post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentManager fragmentManager = getFragmentManager();
                        if (isAdded() && isVisible() && fragmentManager.findFragmentByTag("dialog") == null) {
                            FinderInfoWindowDialogFragment.newInstance(
                                    ImmutableList.copyOf(nearbyFacilities), waitTimesEvent, schedulesEvent, ancestors)
                                    .show(fragmentManager, "dialog");
                        }
                    }
                });
            }
        }

        return toReturn;
    }


    @Override
    public void onInfoWindowClick() {
        // Tracks the tap, then opens details for the facility's ancestor when one is known,
        // otherwise for the tapped facility itself.
        mapListener.onInfoWindowClickTrackAction("OpenPinDetail", selectedItem);
        FinderItem fullFacility = null;
        FinderItem facility = selectedItem.getFacility();
        if (ancestors != null) {
            fullFacility = ancestors.get(facility.getAncestorFacilityId());
        }
        mapListener.onNavigateToDetails(fullFacility != null ? fullFacility : facility);
    }

    @Override
    public void onFinderClusterItemSelected(final FinderClusterItem selectedItem) {
        // Rebuilds the nearby list from the cluster's own facilities plus any pin within
        // TAP_CLUSTER_DISTANCE of the cluster position in both latitude and longitude, skipping
        // items already listed. The adapter then receives the list for the info window.
        this.selectedItem = selectedItem;
        nearbyFacilities.clear();
        nearbyFacilities.addAll(selectedItem.getFacilities());
        //Also adds the facilities within a small box around the cluster position that are not yet included
        Iterables.addAll(nearbyFacilities, FluentIterable.from(groupedFacilities.values()).filter(
                new Predicate<FinderItem>() {
                    @Override
                    public boolean apply(FinderItem finderItem) {
                        return
                                Math.abs(selectedItem.getClusterPosition().latitude - finderItem.getLatitude())
                                        <= TAP_CLUSTER_DISTANCE &&
                                        Math.abs(selectedItem.getClusterPosition().longitude - finderItem.getLongitude())
                                                <= TAP_CLUSTER_DISTANCE &&
                                        !nearbyFacilities.contains(finderItem);
                    }
                }));

        infoWindowAdapter.setFacilities(nearbyFacilities, ancestors);
    }

    @Override
    public void reload(ChildFinderListContents childFinderListContents) {
        if (childFinderListContents != null) {
            // Only re-sends the current pins; the contents passed in are used just as a non-null
            // signal.
            mapProvider.setFacilities(groupedFacilities);
        }
    }

    public boolean isInfoWindowShown() {
        boolean toReturn = false;
        if (mLastSelectedMarker != null && mLastSelectedMarker.isInfoWindowShown()) {
            toReturn = true;
        }
        return toReturn;
    }

    public void hideInfoWindow() {
        if (mLastSelectedMarker != null) {
            mLastSelectedMarker.hideInfoWindow();
        }
    }

    @Override
    public void onGetDirectionsClicked(String facilityId) {
        // The navigation entry comes from the wayfinding config for this facility id; the cast
        // holds because onAttach required the activity to be a NavigationExecutor.
        NavigationEntry facilityDirections = facilityConfig.getWayfindingFacilityConfig()
                .navigationEntries
                .getFacilityDirectionsNavigationEntry(facilityId, getContext(), null);
        ((NavigationExecutor) mapListener).navigate("", facilityDirections);
    }

    private void unbindLocationChangeListener() {
        if (mapLocationChangeListener != null) {
            // Clearing both references turns later onLocationChange calls into no-ops even if the
            // provider still holds the listener.
            mapLocationChangeListener.mapListenerRef.clear();
            mapLocationChangeListener.mapProviderRef.clear();
        }
    }

    //Holds the finder listener and map provider through weak references
    private static final class MapLocationChangeListener implements LocationChangeListener {
        final WeakReference<FinderListener> mapListenerRef;
        final WeakReference<BaseMapProvider> mapProviderRef;
        private final MapConfiguration mapConfiguration;

        private MapLocationChangeListener(FinderListener mapListener, MapConfiguration mapConfiguration,
                BaseMapProvider mapProvider) {
            mapListenerRef = new WeakReference<>(mapListener);
            this.mapConfiguration = mapConfiguration;
            mapProviderRef = new WeakReference<>(mapProvider);
        }

        @Override
        public void onLocationChange(Location location) {
            if (mapListenerRef != null && mapListenerRef.get() != null) {
                FinderListener mapListener = mapListenerRef.get();
                boolean isOnProperty = mapConfiguration.getDestinationPropertyBounds().contains(
                        new LatitudeLongitude(location.getLatitude(), location.getLongitude()));
                if (isOnProperty) {
                    mapListener.onGuestOnProperty(true);
                } else {
                    // Off property the map's my-location display is turned off before the listener
                    // is told, if the provider is still reachable.
                    if (mapProviderRef != null && mapProviderRef.get() != null) {
                        mapProviderRef.get().setMyLocationEnabled(false);
                    }
                    mapListener.onGuestOnProperty(false);
                }
            }
        }
    }

    /**
     * Redraws wait times on any property change of the current event, together with the last
     * schedules.
     */
    private Observable.OnPropertyChangedCallback waitTimesListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            mapProvider.reloadWaitTimes(waitTimesEvent, schedulesEvent);
        }
    };

    private Observable.OnPropertyChangedCallback charactersListener
            = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Redraws character pins from the stored event, so charactersEvent must be non-null
            // while this callback is registered.
            reloadCharacters(isFilterApplied);
        }
    };

    private void clearWaitTimeListener() {
        if (waitTimesEvent != null) {
            waitTimesEvent.removeOnPropertyChangedCallback(waitTimesListener);
        }
    }

    /**
     * Reads the list and grouping from charactersEvent, so it needs setCharacters with an event to
     * have run first.
     */
    private void reloadCharacters(boolean isFilterApplied) {
        // charactersEvent must already be set.
        reloadCharacters(charactersEvent.characterList, charactersEvent.groupedCharactersFinderItem, isFilterApplied);
    }

    private void reloadCharacters(List<Character> characterList,
            ArrayListMultimap<String, FinderItem> groupedCharacters, boolean isFilterApplied) {
        // An empty list clears the character pins when there is no character list or the parks are
        // closed.
        ImmutableList<FinderItem> facilityList = ImmutableList.of();
        // Pins are shown only when a character list exists and the parks are open by the
        // schedules, park hours and current time. Otherwise an empty list is passed, which clears
        // the pins and, with isFilterApplied, leaves the camera unmoved since there is nothing to
        // fit.
        if (characterList != null && PropertyUtil.checkIfParksAreOpen(schedulesRepository, parkHours,
                time)) {
            facilityList = ImmutableList.copyOf(groupedCharacters.values());
        }
        setFacilities(facilityList, isFilterApplied);
    }
}
