/*
 * Shows facilities on a satellite map overlaid with custom JPEG tiles fetched over HTTP, clusters
 * their markers, and opens an info window listing the facilities at a tapped marker. Lifecycle
 * callbacks are forwarded to the embedded MapView, location updates are started and stopped, and
 * the facility lists, wait times and last position are saved to and restored from the state
 * bundle. Selections arrive through onFacilitySelected and are sorted into experience groups.
 * getFacilitiesToShowOnMap then picks the facilities that updateMapMarkersWithCenterOn hands to
 * the cluster manager, which can also fit the camera around them. Wait-time events replace the
 * renderer's wait map and redraw the clusters. Map calls are wrapped in null checks because the
 * map stays null when the Google API is missing.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.WaitTimeManager;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.GxpExperiencesForPark;
import com.evtetec.wdpro.android.mdx.views.wrapMap.MapWrapperLayout;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapView;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.Tile;
import com.google.android.m4b.maps.model.TileOverlay;
import com.google.android.m4b.maps.model.TileOverlayOptions;
import com.google.android.m4b.maps.model.TileProvider;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.google.common.io.ByteStreams;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Abstract base fragment that acts as the cluster manager's selection listener, the adapter's
 * listener and the map's info window adapter, so marker taps, list callbacks and info window
 * rendering all meet here.
 */
@Deprecated
public abstract class FacilityMapFragment extends BaseFragment implements FacilityClusterManager.OnFacilitySelectedListener, FacilityMapAdapter
  .FacilityMapAdapterListener, GoogleMap.InfoWindowAdapter {

    /**
     * Argument key read in onCreate; when it is true, the list adapter is built as checkable.
     */
    public static final String IS_CHECKABLE_LIST = "is_checkable_list";
    /**
     * The four save-state keys are written in onSaveInstanceState and read back in onCreateView.
     */
    public static final String LAST_KNOWN_POSITION_SAVE_STATE = "LastKnownPositionSaveState";
    public static final String ALL_FACILITIES_SAVE_STATE = "AllFacilitiesSaveState";
    public static final String SELECTED_FACILITIES_SAVE_STATE = "SelectedFacilitiesSaveState";
    public static final String WAIT_TIMES_SAVE_STATE = "WaitTimesSaveState";
    /**
     * Snippet value that marks the user's own position marker; getInfoWindow never builds a
     * facility window for it.
     */
    public static final String CURRENT_LOCATION = "CURRENT_LOCATION";
    /**
     * Tile fetches give up after 15 s when connecting and after 30 s when reading.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 15000;
    private static final int READ_TIMEOUT_MILLIS = 30000;
    /**
     * Pixel width and height declared for every custom tile handed to the map.
     */
    private static final int TILE_SIZE = 512;

    public GoogleMap mGoogleMap;
    public LatLng mLastKnownPosition;
    protected TileOverlay mTileOverlay;
    /**
     * Must be a mutable list, because onFacilitySelected appends to it in place.
     */
    public List<Facility> mSelectedFacilities;

    protected Facility mSelectedFacility;
    protected List<Facility> mAllFacilities;
    protected Map<String, WaitTimeInfo> mWaitTimes;
    protected FacilityMapAdapter adapter;
    protected ImageView mFindMeButton;

    protected MapView mMapView;
    protected FacilityClusterManager mClusterManager;
    protected AdobeAnalyticsHelper mAnalyticsHelper;
    /**
     * Index from primary location to the facilities at that point, used by getInfoWindow to list
     * everything that shares a marker.
     */
    private ListMultimap<LatLng, Facility> facilitiesByPrimaryLocation;
    private MapWrapperLayout mapWrapperLayout;
    private View mInfoWindowView;
    private List<GxpExperiencesForPark.GxpExperienceGroup> mExperienceGroups;
    /**
     * One list per experience group, filled by onFacilitySelected and read by
     * getFacilitiesToShowOnMap, which expects an entry for every group.
     */
    private Map<GxpExperiencesForPark.GxpExperienceGroup, List<Facility>> mFacilityGroupMap;
    /**
     * Set only by the map-loaded callback, so camera fitting waits until tiles can be measured.
     */
    boolean mapLoaded;

    // enable debug logging for http cache usage for the Google Maps API custom tile calls
    boolean debugHttpCache = false;

    public FacilityMapFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapLoaded = false;

        // Missing arguments count as a non-checkable list.
        Bundle args = getArguments();
        boolean isCheckableList = args != null && args.getBoolean(IS_CHECKABLE_LIST);
        adapter = new FacilityMapAdapter(getActivity(), application.getApiClientComponent()
          .getFacilityManager(), isCheckableList, this);

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAnalyticsHelper = application.analyticsHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.facility_map, container, false);

        if (getActivity() != null) {
            mapWrapperLayout = (MapWrapperLayout) v.findViewById(R.id.map_wrapper_layout);

            // *** Map ***

            Bundle mapViewSavedInstanceState = null;
            // Restores the fields that onSaveInstanceState wrote; the casts are unchecked, so the
            // saved objects must really be these list and map types.
            if (savedInstanceState != null) {
                mapViewSavedInstanceState = savedInstanceState.getBundle("mapViewSaveState");

                mLastKnownPosition = savedInstanceState.getParcelable(LAST_KNOWN_POSITION_SAVE_STATE);
                mAllFacilities = (List<Facility>) savedInstanceState.getSerializable(ALL_FACILITIES_SAVE_STATE);
                mSelectedFacilities = (List<Facility>) savedInstanceState.getSerializable(SELECTED_FACILITIES_SAVE_STATE);
                mWaitTimes = (Map<String,WaitTimeInfo>) savedInstanceState.getSerializable(WAIT_TIMES_SAVE_STATE);
            }
            // When the Google API is missing, mMapView and mGoogleMap stay null, and the code that
            // uses them skips its work.
            if (!session.googleApiMissing.get()) {
                mMapView = (MapView) v.findViewById(R.id.map_view);
                // The MapView receives only its own nested bundle, not the fragment's whole state.
                mMapView.onCreate(mapViewSavedInstanceState);
                mGoogleMap = mMapView.getMap();
            }

            mFindMeButton = (ImageView) v.findViewById(R.id.map_find_me_button);
            mFindMeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a known position the button does nothing, and
                    // updateCurrentPositionMarker hides it when the position lies outside the tile
                    // bounds.
                    if (mLastKnownPosition != null && mGoogleMap != null) {
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(mLastKnownPosition));
                    }
                }
            });



            Context context = getActivity();
            // Debug builds log the Base64 SHA-1 digest of each signing certificate of the app
            // package. Any failure is logged and does not stop view creation.
            if(application.isDebugSigned()) {
                try {
                    Signature[] sigs = null;
                    if (context != null && context.getPackageManager() != null) {
                        PackageInfo info = context.getPackageManager()
                            .getPackageInfo("com.evtetec.wdpro.android.mdx",
                                PackageManager.GET_SIGNATURES);
                        if (info != null)
                            sigs = info.signatures;
                    }
                    if (sigs != null) {
                        for (Signature signature : sigs) {
                            MessageDigest md = MessageDigest.getInstance("SHA");
                            md.update(signature.toByteArray());
                            DLog.v("SHA1 KEY IN USE:" + Base64.encodeToString(md.digest(), 0));
                        }
                    }
                } catch (Exception e) {
                    DLog.e("Error getting key", e);
                }
            }

            if (mGoogleMap != null) {

                // With a factor of 0 this always works out to (int) 0.5f, which is 0, so the
                // wrapper gets no bottom offset whatever the screen density.
                int marginOffset = (int) (0 * getActivity().getResources().getDisplayMetrics().density + 0.5f);
                mapWrapperLayout.map = mGoogleMap;
                mapWrapperLayout.bottomOffsetPixels = marginOffset;

                mGoogleMap.setMyLocationEnabled(true);
                mGoogleMap.setIndoorEnabled(true);
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);
                mGoogleMap.getUiSettings().setRotateGesturesEnabled(true);
                mGoogleMap.getUiSettings().setTiltGesturesEnabled(true);
                mGoogleMap.getUiSettings().setCompassEnabled(true);
                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);


                // The tile URL is the configured base plus zoom, x and y; for example zoom 16, x
                // 3, y 5 gives base + "/16/3/5.jpg". Responses may be served from the installed
                // HTTP response cache.
                TileOverlayOptions opts = new TileOverlayOptions().tileProvider(new TileProvider() {
                    @Override
                    public Tile getTile(int x, int y, int zoom) {

                        Tile tile = null;

                        String url = String.format(application.getFinderComponent().getMapConfiguration().getMapUrl
                          () + "/%d/%d/%d.jpg", zoom, x, y);

                        HttpURLConnection uc = null;

                        if (debugHttpCache) {
                            DLog.i("tile provider URL:" + url);
                            HttpResponseCache cache = HttpResponseCache.getInstalled();
                            if (cache != null) {
                                DLog.i("  BEFORE tile fetch cache COUNT (request/network/hit):"
                                  + cache.getRequestCount() + " / " + cache.getNetworkCount() + " / " + cache.getHitCount
                                  ());
                            } else {
                                DLog.w("HttpResponseCache NOT INSTALLED");
                            }
                        }

                        try {
                            URL aURL = new URL(url);
                            uc = (HttpURLConnection) HttpInstrumentation.openConnection(aURL.openConnection());
                            uc.setDefaultUseCaches(true);
                            uc.setUseCaches(true);
                            uc.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
                            uc.setReadTimeout(READ_TIMEOUT_MILLIS);
                            tile = new Tile(TILE_SIZE, TILE_SIZE, ByteStreams.toByteArray(uc.getInputStream()));
                        } catch (SocketTimeoutException e) {
                            tile = null;
                        } catch (Exception e) {
                            DLog.e(e, "Error getting map tile for:" + url);
                            try {
                                // client errors mean there is no tile here; anything else may be retried
                                int respCode = uc.getResponseCode();
                                if (respCode >= 400 && respCode < 500) {
                                    // NO_TILE tells the map there is no tile at this position,
                                    // which stops further requests for it.
                                    tile = NO_TILE;
                                }
                            } catch (Exception e2) {
                                DLog.e(e, "Error getting HTTP response code for:" + url);
                            }
                        } finally {
                            // Disconnecting in finally releases the connection on success, timeout
                            // and error alike.
                            if (uc != null) {
                                uc.disconnect();
                            }
                        }

                        return tile;
                    }
                });

                opts.f = false;

                mTileOverlay = mGoogleMap.addTileOverlay(opts);

                // The cluster manager reports selections back to this fragment and handles camera
                // and marker events. The map also asks this fragment for the info window views.
                mClusterManager = getFacilityClusterManager();
                mClusterManager.mOnFacilitySelectedListener = this;

                mGoogleMap.setOnCameraChangeListener(mClusterManager);
                mGoogleMap.setOnMarkerClickListener(mClusterManager);
                mGoogleMap.setInfoWindowAdapter(this);
                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);


            } else {
                DLog.d("map null");
            }

            // The camera is set only on a fresh start, so a restored map keeps its saved camera.
            if (savedInstanceState == null) {
                LatLng center = new LatLng(28.418723, -81.581216);
                float zoomLevel = 16.0f;

                Bundle extras = getArguments();
                if (extras != null) {
                    if (extras.containsKey("zoom_level_key"))
                        zoomLevel = getArguments().getFloat("zoom_level_key", 16.0f);
                    if (extras.containsKey("center_lat_lng_key")) {
                        center = extras.getParcelable("center_lat_lng_key");
                        // A center key that maps to null falls back to the default center.
                        if (center == null)
                            center = new LatLng(28.418723, -81.581216);
                    }
                }


                Preconditions.checkNotNull(center, "center is required");
                Preconditions.checkArgument(zoomLevel >= 11.0f
                        && zoomLevel <= 20.0f,
                        "zoom level must be between min and max");
                if (mGoogleMap != null) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(center, zoomLevel);
                    mGoogleMap.moveCamera(update);
                }
            }

        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (debugHttpCache) {
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            if (cache != null) {
                DLog.i(" *** onResume cache COUNT (request/network/hit):" + cache.getRequestCount() + " / " + cache
                  .getNetworkCount() + " / " + cache.getHitCount());
            } else {
                DLog.w("HttpResponseCache NOT INSTALLED");
            }
        }

        if (mMapView != null) {
            mMapView.onResume();
        }

        // The last known location is shown immediately, so the find-me button is correct before
        // the first update arrives.
        Location location = locationMonitor.getLastKnownLocation(true);
        if (location != null && mGoogleMap != null) {
            updateCurrentPositionMarker(location);
        }

        // start receiving location updates
        locationMonitor
          .scheduleRepeatingLocationUpdates(5000L, 2.0f,
            getClass().getName());

        // Refreshes the markers from the current selection without moving the camera.
        updateMapMarkersWithCenterOn(FacilityMapCenterOnType.NONE);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mMapView != null) {
            mMapView.onPause();
        }

        // stop receiving location updates
        locationMonitor.removeRepeatingLocationUpdates(getClass().getName());

        // Flushing writes the buffered cache operations to the file system, so tiles fetched
        // during this session stay cached.
        try {
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            if (cache != null) {
                cache.flush();
            }
        } catch (Exception e) {
            DLog.e(e, "Error flushing HttpResponseCache");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the map state
        if (mMapView != null) {
            // The map state goes into its own bundle, nested under the key that onCreateView reads
            // back.
            Bundle mapViewSaveState = new Bundle();
            if (outState != null) {
                mapViewSaveState = new Bundle(outState);
            }
            mMapView.onSaveInstanceState(mapViewSaveState);
            outState.putBundle("mapViewSaveState", mapViewSaveState);
        }
        outState.putParcelable(LAST_KNOWN_POSITION_SAVE_STATE, mLastKnownPosition);
        outState.putSerializable(ALL_FACILITIES_SAVE_STATE, (Serializable) mAllFacilities);
        outState.putSerializable(SELECTED_FACILITIES_SAVE_STATE, (Serializable) mSelectedFacilities);
        outState.putSerializable(WAIT_TIMES_SAVE_STATE, (Serializable) mWaitTimes);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final String getAnalyticsPageName() {
        return "MapFragment";
    }

    /**
     * Bus handler for location updates; it keeps mLastKnownPosition and the find-me button current
     * while the fragment is resumed.
     */
    @Subscribe
    public void onLocationChanged(LocationMonitorEventListener.LocationUpdateEvent event) {
        if (mGoogleMap != null && event.location != null) {
            updateCurrentPositionMarker(event.location);
        }
    }

    /**
     * A successful event replaces the wait times with the payload, cast unchecked to a map keyed
     * by string. A failed event clears them, so the markers lose their wait times.
     */
    @Subscribe
    public void onWaitTimeResponseEvent(WaitTimeManager.WaitTimeForceUpdateEvent event) {
        if (event.success) {
            setWaitTimes((Map<String, WaitTimeInfo>) event.payload);
            // forces the drawing of the marker renderer to update with the wait times
            if (mMapView != null) {
                mMapView.invalidate();
            }
        } else {
            setWaitTimes(null);
        }
    }

    @Override
    public void onSelectedFacility(Facility facility) {
        this.mSelectedFacility = facility;
    }

    /**
     * Returns null for the user's own marker or when no facility is selected, and the map then
     * falls back to its default window. Otherwise it builds a list of facilities for the marker
     * and stores the view and marker on the wrapper layout.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = null;
        if (getActivity() != null) {
            String snippet = marker.getSnippet();
            LatLng location;
            if (!CURRENT_LOCATION.equals(snippet) && mSelectedFacility != null) {
                // Inflate the layout
                mInfoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.now_at_park_list_map_info_window, null);
                ListView lstFacilities = (ListView) mInfoWindowView.findViewById(R.id.lstFacilities);
                location = mSelectedFacility.getPrimaryLocation();

                // With no prior selection, the selected facility alone becomes the selection, so
                // the adapter has something to mark.
                if (mSelectedFacilities == null) {
                    mSelectedFacilities = Lists.newArrayList(mSelectedFacility);
                }

                if (location != null) {
                    // Parks, resorts, water parks and entertainment venues list only themselves.
                    // Other types list every facility indexed under the same primary location.
                    if (mSelectedFacility.getFacilityType() == FacilityType.THEME_PARK || mSelectedFacility
                      .getFacilityType() == FacilityType.RESORT
                      || mSelectedFacility.getFacilityType() == FacilityType.WATER_PARK || mSelectedFacility
                      .getFacilityType() == FacilityType.ENTERTAINMENT_VENUE) {
                        List<Facility> facilities = Lists.newArrayList(mSelectedFacility);
                        adapter.setFacilitiesByPrimaryLocation(facilities, marker);
                        adapter.selectedFacilities = mSelectedFacilities;
                        if (mExperienceGroups != null) {
                            adapter.setExperienceGroups(mExperienceGroups);
                        }
                        lstFacilities.setAdapter(adapter);
                    } else {
                        if (facilitiesByPrimaryLocation != null) {
                            // The lookup needs the marker's facility location to equal a key of
                            // the index exactly; otherwise the list is empty.
                            List<Facility> facilities = facilitiesByPrimaryLocation.get(location);
                            adapter.setFacilitiesByPrimaryLocation(facilities, marker);
                            adapter.selectedFacilities = mSelectedFacilities;
                            if (mExperienceGroups != null) {
                                adapter.setExperienceGroups(mExperienceGroups);
                            }
                            lstFacilities.setAdapter(adapter);
                        } else {
                            DLog.e("There is no primary location set.");
                        }
                    }
                } else {
                    DLog.e("Selected Facility doesn't have a location.");
                }

                mInfoWindowView.requestLayout();
                mInfoWindowView.invalidate();

                mapWrapperLayout.marker = marker;
                mapWrapperLayout.infoWindow = mInfoWindowView;
                view = mInfoWindowView;

            }
        }
        return view;
    }


    @Override
    public final View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Clears the single selection and replaces the list. The location index is rebuilt only when
     * there is no full facility list. Guava's index throws if a facility or its primary location
     * is null.
     */
    public final void setSelectedFacilities(final List<Facility> selectedFacilities) {
        mSelectedFacility = null;
        this.mSelectedFacilities = selectedFacilities;

        if (mAllFacilities == null) {
            facilitiesByPrimaryLocation = Multimaps.index(selectedFacilities, new Function<Facility, LatLng>() {

                @Override
                public LatLng apply(Facility facility) {
                    return facility.getPrimaryLocation();
                }
            });
        }

    }

    /**
     * Pushes the wait times into the renderer and re-adds the items, so markers redraw with or
     * without wait data.
     */
    private void setWaitTimes(Map<String, WaitTimeInfo> waitTimes) {

        mWaitTimes = waitTimes;
        if (mClusterManager != null) {
            mClusterManager.mRenderer.mWaitTimesMap = waitTimes;
            mClusterManager.updateItems();
        }
    }

    public final void setSelectedFacility(Facility selectedFacility) {
        mSelectedFacility = selectedFacility;
    }

    /**
     * Stores the position and shows the find-me button only while the position lies inside the
     * custom tile bounds. The value is converted to the other LatLng type because the bounds
     * constant uses that type.
     */
    private void updateCurrentPositionMarker(Location location) {
        mLastKnownPosition = new LatLng(location.getLatitude(), location.getLongitude());

        if (Constants.FacilityMap.MAX_CUSTOM_TILE_BOUNDS.contains(new com.google.android.gms.maps.model.LatLng(mLastKnownPosition.latitude, mLastKnownPosition.longitude))) {
            mFindMeButton.setVisibility(View.VISIBLE);
        } else {
            mFindMeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Always hands the current facility list to the cluster manager. Only ALL also fits the
     * camera; it does so at once when the map has loaded, or from a load callback otherwise.
     */
    private void updateMapMarkersWithCenterOn(FacilityMapCenterOnType type) {

        if (mGoogleMap != null) {
            if (mClusterManager == null)
                mClusterManager = getFacilityClusterManager();
            List<Facility> facilitiesOnMap = getFacilitiesToShowOnMap();

            mClusterManager.mFacilities = facilitiesOnMap;

            mClusterManager.updateItems();

            switch (type) {
                case ALL:
                    if (mapLoaded) {
                        centerMapView();
                    } else {
                        mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                mapLoaded = true;
                                centerMapView();
                            }
                        });
                    }
                    break;
            }
        }

    }

    /**
     * Builds bounds from every facility that has a usable location and animates the camera to
     * them; facilities that return null are skipped.
     */
    protected final void centerMapView() {
        if (mGoogleMap != null) {
            // Zoom to all markers
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Facility facility : getFacilitiesToShowOnMap()) {
                LatLng latLng = getLatLngFromFacility(facility);
                if (latLng != null) {
                    builder.include(latLng);
                }
            }

            // Building throws IllegalStateException when no facility was included, so there must
            // be at least one facility with a known location to show.
            LatLngBounds bounds = builder.build();
            centerOnBoundingBox(bounds);
        }
    }

    public final void centerOnBoundingBox(LatLngBounds bounds) {
        if (mGoogleMap != null) {
            Preconditions.checkNotNull(bounds);
            // Leaves 100 pixels of padding between the bounds and the map edges.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
            mGoogleMap.animateCamera(cu);
        }
    }

    /**
     * Double.MIN_VALUE in either coordinate means the primary location is unknown. The method then
     * returns the first location whose type is "Guest Entrance", ignoring case, or null if there
     * is none.
     */
    public final LatLng getLatLngFromFacility(Facility fac) {
        Preconditions.checkNotNull(fac);
        LatLng latLng = fac.getPrimaryLocation();
        if (latLng.latitude == Double.MIN_VALUE || latLng.longitude == Double.MIN_VALUE) {
            latLng = null;
            Collection<com.evtetec.wdpro.android.mdx.contentprovider.model.Location> locations = fac.getLocations(getActivity());
            if (locations != null) {
                for (com.evtetec.wdpro.android.mdx.contentprovider.model.Location loc : locations) {
                    if (loc.getType().equalsIgnoreCase("Guest Entrance")) {
                        latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                        break;
                    }
                }
            }
        }
        return latLng;
    }

    /**
     * Each call creates a new manager bound to the current map, so it must run after mGoogleMap is
     * set.
     */
    private FacilityClusterManager getFacilityClusterManager() {
        return new FacilityClusterManager(getActivity(), mGoogleMap);
    }


    /**
     * Adds the new facilities to the selection, skipping duplicates, and requires the selection
     * list to exist. When experience groups exist, every selected facility is re-filed into the
     * group of its parent and the map is refit.
     */
    @Override
    public final void onFacilitySelected(List<Facility> facilities) {
        for (Facility facility : facilities) {
            if (!mSelectedFacilities.contains(facility)) {
                mSelectedFacilities.add(facility);
            }
        }

        ImmutableMap.Builder<GxpExperiencesForPark.GxpExperienceGroup, List<Facility>> builder = ImmutableMap.builder();
        if (mExperienceGroups != null) {

            // The map is rebuilt with empty lists on every call, so the grouping always reflects
            // the whole current selection.
            for (GxpExperiencesForPark.GxpExperienceGroup group : mExperienceGroups) {
                builder.put(group, new ArrayList<Facility>());
            }

            mFacilityGroupMap = builder.build();

            for (Facility facility : mSelectedFacilities) {
                // Points of interest are grouped by their ancestor facility
                Facility parent = null;
                // A point of interest is grouped under its ancestor facility, fetched
                // synchronously. If the lookup returns null, the facility is grouped under itself.
                if (facility.getFacilityType() == FacilityType.POINT_OF_INTEREST) {
                    parent = apiClientComponent.getFacilityManager().getSingleFacilitySync(facility.getAncestorFacility());
                }

                if (parent == null) {
                    parent = facility;
                }

                // The first matching group wins. If no group matches, get() on the absent result
                // throws, so every selected facility must belong to some group.
                GxpExperiencesForPark.GxpExperienceGroup group = FluentIterable.from(mExperienceGroups)
                  .filter(GxpExperiencesForPark.GxpExperienceGroup.getGxpExperienceGroupByFacilityPredicate(parent)).first().get();
                List<Facility> facilitiesInGroup = mFacilityGroupMap.get(group);
                facilitiesInGroup.add(facility);
            }
        }

        updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ALL);
    }

    /**
     * The list comes from experience groups first, then from the full facility list, then from the
     * selection; with none of them it is empty.
     */
    private List<Facility> getFacilitiesToShowOnMap() {
        List<Facility> facilities = new ArrayList<Facility>();


        if (mExperienceGroups != null) {
            for (GxpExperiencesForPark.GxpExperienceGroup group : mExperienceGroups) {
                List<Facility> facilitiesInGroup = mFacilityGroupMap.get(group);

                // A group whose selection count equals its maximum shows only the selected
                // facilities; otherwise it shows all of its experiences' facilities. For example,
                // with a maximum of 1, one pick shows just that facility, while no pick shows them
                // all.
                boolean maxSelectedHit = facilitiesInGroup.size() == group.getMaximumSelections();
                if (maxSelectedHit) {
                    facilities.addAll(facilitiesInGroup);
                } else {

                    List<Facility> allFacilitiesByPackage = ImmutableList.copyOf(FluentIterable.from(group
                      .getExperiences()).transform(
                      GxpExperiencesForPark.GxpExperience.getGxpExperienceToFacilityFunction()));

                    facilities.addAll(allFacilitiesByPackage);
                }
            }
        } else if (mAllFacilities != null) {
            facilities.addAll(mAllFacilities);
        }
        else if (mSelectedFacilities != null){
            facilities.addAll(mSelectedFacilities);
        }

        return facilities;
    }
}
