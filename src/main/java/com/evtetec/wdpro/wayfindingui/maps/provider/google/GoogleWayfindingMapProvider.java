/*
 * Puts a Google Maps MapView behind the wayfinding map provider interface. The host forwards its
 * lifecycle to the view: onCreate first, then onResume, onPause, onSaveInstanceState, onLowMemory
 * and onDestroy. onCreate finds the view, sets up the gestures and controls, adds the custom tile
 * overlay and wires the cluster manager. Most other methods queue their work with getMapAsync, so
 * it runs once the map is ready, and they need onCreate to have set mapView first. drawRoute
 * records the lines and pins it draws in lists that clearMap removes. adjustZoom chooses a camera
 * for two corner points, and repeating location updates run while the map is resumed.
 */
package com.evtetec.wdpro.wayfindingui.maps.provider.google;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.pins.DisneyMarker;
import com.evtetec.wdpro.facilityui.maps.pins.google.FinderClusterManager;
import com.evtetec.wdpro.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.wdpro.facilityui.maps.provider.MapProvider;
import com.evtetec.wdpro.facilityui.maps.tiles.google.GoogleMapTileProvider;
import com.evtetec.wdpro.facilityui.util.LatitudeLongitudeUtil;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfinding.model.TransportType;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;
import com.evtetec.wdpro.wayfindingui.maps.provider.WayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.UpdatePriority;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public final class GoogleWayfindingMapProvider implements WayfindingMapProvider, GoogleApiClient.ConnectionCallbacks {
    /**
     * Interval passed to the event location monitor when repeating updates are scheduled in
     * onResume.
     */
    public static final int LOCATION_UPDATE_INTERVAL = 5000;

    /**
     * One tag both schedules and removes the repeating updates, so onResume and onPause stay
     * paired.
     */
    public static final String MAP_LISTENER_TAG = "MapListenerTag";

    /**
     * Zoom used for the first camera move when the map starts without saved state.
     */
    private static int DEF_ZOOM_WAYF = 18;

    /**
     * Wraps a Google Marker so it can be handed out through the shared marker interface. Each
     * info-window call passes straight to the wrapped marker.
     */
    public final class MarkerWrapper implements DisneyMarker {
        public final Marker marker;

        private MarkerWrapper(final Marker marker) {
            this.marker = marker;
        }

        @Override
        public boolean isInfoWindowShown() {
            return marker.isInfoWindowShown();
        }

        @Override
        public void showInfoWindow() {
            marker.showInfoWindow();
        }

        @Override
        public void hideInfoWindow() {
            marker.hideInfoWindow();
        }
    }

    private final MapConfiguration mapConfiguration;

    private final AnalyticsHelper analyticsHelper;
    private final CrashHelper crashHelper;
    private final Context context;
    private final GoogleMapTileProvider tileProvider;

    private WayfindingConfig wayfindingConfig;

    /**
     * Created inside onMapReady in onCreate, so it stays null until the map is ready.
     */
    private FinderClusterManager finderClusterManager;

    /**
     * Field-injected after construction, so it must be set before onResume or onPause runs.
     */
    @Inject
    public EventLocationMonitor eventLocationMonitor;

    /**
     * Field-injected. onCreate, centerOnUserLocation and onConnected use it, so it must be set
     * before any of them run.
     */
    @Inject
    public LocationMonitor locationMonitor;

    private GoogleMap googleMap;
    private MapView mapView;

    /**
     * Stays absent until setCurrentLocationMarker's callback adds a marker. A call made before the
     * map is ready still sees the earlier value.
     */
    private Optional<MarkerWrapper> currentLocation = Optional.absent();

    /**
     * Only adjustZoom reads this, and it draws the red bounds polygon only when the value is true.
     */
    private boolean drawPathBounds;

    /**
     * Overlays this provider owns. drawRoute replaces these lists and clearMap removes each entry
     * from the map before emptying it.
     */
    private List<Polyline> polylines = new ArrayList<>();
    private List<Marker> turnByTurnMarkers = new ArrayList<>();
    private List<Object> circles = new ArrayList<>();

    @Inject
    public GoogleWayfindingMapProvider(final MapConfiguration mapConfiguration,
                                       final GoogleMapTileProvider tileProvider,
                                       final AnalyticsHelper analyticsHelper,
                                       final CrashHelper crashHelper,
                                       final Context context,
                                       final WayfindingConfig wayfindingConfig) {
        this.mapConfiguration = mapConfiguration;
        this.analyticsHelper = analyticsHelper;
        this.crashHelper = crashHelper;
        this.context = context;
        this.tileProvider = tileProvider;
        this.wayfindingConfig = wayfindingConfig;
    }

    @Override
    public Optional<MarkerWrapper> getCurrentLocationMarker() {
        // Returns the holder as it is right now. Reading it right after setCurrentLocationMarker
        // can still give the earlier value, because that marker is added asynchronously.
        return this.currentLocation;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState, final View v) {
        this.mapView = (MapView) v.findViewById(R.id.map_view);
        // The MapView must get onCreate with the saved state before getMapAsync is used, or the
        // map cannot be created or restored.
        mapView.onCreate(savedInstanceState);

        drawPathBounds = false;

        locationMonitor.getLastKnownLocation();

        // Every later getMapAsync call also runs after this setup once the map is ready, because
        // the callbacks run in the order they were registered.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                GoogleWayfindingMapProvider.this.googleMap = googleMap;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // Zoom buttons and the my-location button stay off, while all touch gestures stay
                // on. enableUIControls and enableGestures later set the same values again.
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setScrollGesturesEnabled(true);
                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                googleMap.getUiSettings().setRotateGesturesEnabled(true);
                googleMap.getUiSettings().setTiltGesturesEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(true);
                googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(true);
                googleMap.setMyLocationEnabled(false);

                // Custom map tiles on top of the base map
                TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(tileProvider);
                // With fade-in off, the custom tiles appear at once instead of blending over the
                // base map.
                tileOverlayOptions.fadeIn(false);
                googleMap.addTileOverlay(tileOverlayOptions);

                finderClusterManager = new FinderClusterManager(analyticsHelper, crashHelper,
                        context, googleMap, mapConfiguration);

                // The cluster manager receives camera-idle and marker-click events.
                // removeMarkerOnClickListener can later replace the click handler.
                googleMap.setOnCameraIdleListener(finderClusterManager);
                googleMap.setOnMarkerClickListener(finderClusterManager);

                // On a fresh start the camera moves to the configured default point at
                // DEF_ZOOM_WAYF. With saved state, the MapView restores its own camera.
                if (savedInstanceState == null) {
                    LatitudeLongitude centerLatLng =
                            new LatitudeLongitude(mapConfiguration.getDefLat(),
                                    mapConfiguration.getDefLng());

                    moveCamera(centerLatLng, DEF_ZOOM_WAYF);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // Turns the built-in my-location layer off while hidden and on again when shown.
                if(hidden) {
                    googleMap.setMyLocationEnabled(false);
                } else {
                    googleMap.setMyLocationEnabled(true);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // mapView is null until onCreate runs. The guard skips both the view call and the location
        // schedule in that case.
        if (mapView != null) {
            mapView.onResume();
            eventLocationMonitor.scheduleRepeatingLocationUpdates(LOCATION_UPDATE_INTERVAL,
                    MAP_LISTENER_TAG, UpdatePriority.HIGH_ACCURACY);
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
            // Removes the schedule added in onResume under the same tag, so updates stop while the
            // map is paused.
            eventLocationMonitor.removeRepeatingLocationUpdates(MAP_LISTENER_TAG);
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void setPadding(final int bottom) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // Only the bottom edge gets padding. Any left, top or right padding set earlier,
                // for example by adjustZoom, is reset to zero.
                googleMap.setPadding(0, 0, 0, bottom);
            }
        });
    }

    @Override
    public void displayBounds(final LatitudeLongitudeBounds bounds) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // A null bounds throws inside the callback, not when displayBounds is called.
                Preconditions.checkNotNull(bounds);
                // The five points go round the rectangle's corners and back to the start,
                // northeast, southeast, southwest, northwest and northeast, so the red outline is
                // closed.
                PolylineOptions path = new PolylineOptions()
                        .add(LatitudeLongitudeUtil.toLatLng(bounds.northeast))
                        .add(new LatLng(bounds.southwest.latitude, bounds.northeast
                                .longitude))
                        .add(LatitudeLongitudeUtil.toLatLng(bounds.southwest))
                        .add(new LatLng(bounds.northeast.latitude, bounds.southwest
                                .longitude))
                        .add(LatitudeLongitudeUtil.toLatLng(bounds.northeast));
                path.color(Color.RED);
                // A z-index of 1000 keeps the outline above the tiles but below transit route
                // lines, which use 2000.
                path.zIndex(1000.0F);
                googleMap.addPolyline(path);
            }
        });
    }

    @Override
    public void moveCamera(final LatitudeLongitude center, final float zoom) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        LatitudeLongitudeUtil.toLatLng(center), zoom);
                // Jumps at once. The bounds overload below animates instead.
                googleMap.moveCamera(cameraUpdate);
            }
        });
    }

    @Override
    public void moveCamera(final LatitudeLongitudeBounds bounds, final int padding) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        LatitudeLongitudeUtil.toLatLngBounds(bounds), padding);
                // Animates so the whole bounds area fits inside the view, with padding pixels on
                // each side.
                googleMap.animateCamera(cameraUpdate);
            }
        });
    }

    @Override
    public void centerOnUserLocation() {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                Location myLocation = locationMonitor.getLastKnownLocation();
                // With no known location nothing happens. Otherwise only the target moves and the
                // zoom is kept.
                if (myLocation != null) {
                    LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            }
        });
    }

    @Override
    public void setMyLocationEnabled(final boolean enabled) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                googleMap.setMyLocationEnabled(enabled);
            }
        });
    }

    @Override
    public void setOnMapClickListener(final MapProvider.OnMapClickListener listener) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(final LatLng latLng) {
                        new LatitudeLongitude(latLng.latitude, latLng.longitude);
                        listener.onMapClicked();
                    }
                });
            }
        });
    }

    @Override
    public void setLocationChangeListener(final LocationChangeListener locationChangeListener) {
        // Not used by this provider
    }

    @Override
    public void displayPathBounds() {
        drawPathBounds = false;
    }

    @Override
    public void setMarkerPosition(final MarkerWrapper marker,
                                  final LatitudeLongitude position) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // A null marker is ignored, but with a marker, position must not be null.
                if (marker != null) {
                    LatLng latLng = new LatLng(position.latitude, position.longitude);
                    marker.marker.setPosition(latLng);
                }
            }
        });
    }

    @Override
    public void setMarkerRotation(final MarkerWrapper markerWrapper, final float orientation) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                if (markerWrapper != null) {
                    GoogleMapUtils.rotateMarker(markerWrapper.marker, orientation);
                }
            }
        });
    }

    @Override
    public void adjustZoom(final LatitudeLongitudeBounds bounds, final int mapHeight,
                           final int mapWidth,
                           final boolean adjustForPin) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // Until the MapView has been laid out its height is 0, and the projection below
                // would not give real screen points, so nothing happens.
                if (mapView.getHeight() > 0) {
                    LatLng northEast =
                            new LatLng(bounds.northeast.latitude, bounds.northeast.longitude);
                    LatLng southWest =
                            new LatLng(bounds.southwest.latitude, bounds.southwest.longitude);

                    // The filled red polygon shows the bounds on the map for inspection, and only
                    // when drawPathBounds is true.
                    if (drawPathBounds) {
                        LatLng northWest = new LatLng(bounds.northeast.latitude, bounds.southwest
                                .longitude);
                        LatLng southEast = new LatLng(bounds.southwest.latitude, bounds.northeast
                                .longitude);

                        PolygonOptions boundsPolygon = new PolygonOptions();
                        boundsPolygon.addAll(Arrays.asList(northEast, northWest, southWest, southEast));
                        boundsPolygon.strokeColor(Color.RED);
                        boundsPolygon.fillColor(Color.parseColor("#88FF0000"));
                        googleMap.addPolygon(boundsPolygon);
                    }

                    // The cast drops any fraction of the configured maximum, so 19.7 becomes 19.
                    int maximumZoom = (int)mapConfiguration.getMaxZoom();
                    int height = mapHeight;
                    int width = mapWidth;
                    boolean addPadding = adjustForPin;

                    // Used as the base zoom level, if need to update
                    float zoom = googleMap.getCameraPosition().zoom;

                    // Padding is set before the projection is read, so the screen points below
                    // take it into account. Leaving room for a pin uses a larger top inset.
                    if(addPadding) {
                        googleMap.setPadding(100, 300, 100, 60);

                    } else {
                        googleMap.setPadding(60, 60, 60, 60);
                    }

                    // The two corners are projected at the current camera. Later branches compare
                    // them with the mapHeight and mapWidth passed in, not with the view's own
                    // size.
                    Projection projection = googleMap.getProjection();

                    Point currPoint = projection.toScreenLocation(northEast);
                    Point nextPoint = projection.toScreenLocation(southWest);

                    boolean onSamePoint = (currPoint != null && nextPoint != null) &&
                            currPoint.x == nextPoint.x &&
                            currPoint.y == nextPoint.y;


                    // NORTH EAST AND SOUTH WEST ARE ON THE SAME SCREEN POINT
                    if(onSamePoint) {
                        DLog.d("SAME POINT");
                        DLog.d("CURR: " + currPoint.toString());
                        DLog.d("NEXT: " + nextPoint.toString());
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(northEast, maximumZoom));

                    } else {
                        boolean southWestOnScreen = GoogleMapUtils.isOnScreen(nextPoint, height, width);
                        boolean northEastOnScreen = GoogleMapUtils.isOnScreen(currPoint, height, width);

                        // TARGET PINS ARE BOTH ON SCREEN
                        if((southWestOnScreen && northEastOnScreen) && zoom < maximumZoom) {
                            // Since Pins are on screen, only zoom in if we are not at max zoom.

                            googleMap.setPadding(60, 60, 60, 300);

                            // The padding was just changed, so the projection is read again to
                            // keep the pixel distances current.
                            projection = googleMap.getProjection();

                            currPoint = projection.toScreenLocation(northEast);
                            nextPoint = projection.toScreenLocation(southWest);

                            int xVal = Math.abs(currPoint.x - nextPoint.x);
                            int yVal = Math.abs(currPoint.y - nextPoint.y);

                            // Zoom in only if the pins span less than half of the map in both directions.
                            boolean zoomXGood = xVal * 2 < width;
                            boolean zoomYGood = yVal * 2 < height;

                            if(zoomXGood && zoomYGood) {
                                LatLng center = SphericalUtil.interpolate(northEast, southWest, 0.5);

                                // Zoom levels to add so both pins still fit
                                int zoomAdded;
                                // zoomAdded is how many whole zoom levels, each doubling the
                                // scale, still fit the pin span on the tighter axis. For example,
                                // width 1000 with xVal 200 fits 5 times and height 1600 with yVal
                                // 400 fits 4 times, so 4 is used, which gives 2 levels. Because
                                // each span is under half the map, the result is at least 1. A
                                // zero span on one axis uses only the other axis. Zero on both
                                // uses maximumZoom, which the clamp below turns into exactly
                                // maximumZoom.
                                if(xVal == 0) {
                                    if(yVal == 0) {
                                        // MAX ZOOM
                                        zoomAdded =  maximumZoom;
                                    } else {
                                        zoomAdded  = levelsToFit(height / yVal);
                                    }

                                } else if (yVal == 0) {
                                    zoomAdded  = levelsToFit(width / xVal);
                                } else {
                                    zoomAdded = levelsToFit((width/ xVal) < (height/yVal) ?
                                            width / xVal :
                                            height / yVal);
                                }

                                // The zoom is clamped to the maximum. With zoom 16.5, zoomAdded 2
                                // and maximum 19, the result is 18.5. With zoomAdded 3 it would be
                                // 19.5, which becomes 19.
                                float newZoom = (zoom + zoomAdded) > maximumZoom ? maximumZoom : zoom +  zoomAdded;
                                DLog.d("BOTH POINTS SCREEN");
                                DLog.d("CURR: " + currPoint.toString());
                                DLog.d("NEXT: " + nextPoint.toString());
                                DLog.d("ZOOM ADDED: " + zoomAdded);
                                DLog.d("ZOOM: " + newZoom);

                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center,
                                        newZoom));
                            }
                        } else if ((southWestOnScreen && northEastOnScreen) || height <= 0){

                            // The interpolation at fraction 0.5 gives the midpoint along the
                            // great-circle path between the two corners.
                            LatLng center = SphericalUtil.interpolate(northEast, southWest, 0.5);
                            DLog.d("ZOOM CENTER");
                            DLog.d("CURRENT: " + northEast.toString());
                            DLog.d("NEXT: " + southWest.toString());
                            DLog.d("CENTER: " + center.toString());
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center,
                                    maximumZoom));

                        } else {
                            // At least one corner is off screen, so the camera fits both. The 0
                            // adds no padding of its own, but the map padding set above still
                            // applies.
                            LatLngBounds.Builder builder = LatLngBounds.builder();
                            builder.include(northEast);
                            builder.include(southWest);

                            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                                    0));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void removeMarkerOnClickListener(final MarkerWrapper currentLocation) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // This replaces any earlier marker-click listener, including the cluster
                // manager's. Every click then opens the given marker's info window, and returning
                // true consumes the click.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        if (currentLocation != null) {
                            currentLocation.marker.showInfoWindow();
                        }
                        return true;
                    }
                });
            }
        });

    }

    @Override
    public ViewGroup getMapView() {
        // Returns null until onCreate has run.
        return mapView;
    }

    @Override
    public int mapLayoutResourceId() {
        // The inflated layout must contain a view with the map_view id, because onCreate looks for
        // it there.
        return R.layout.fragment_map;
    }

    @Override
    public void setFakeInfoWindowAdapter(final GoogleMap.InfoWindowAdapter fakeInfoWindowAdapter) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                googleMap.setInfoWindowAdapter(fakeInfoWindowAdapter);
            }
        });
    }

    @Override
    public void setOnMapLoadedCallback(final WayfindingMapProvider.OnMapLoadedCallback onMapLoadedCallback) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // Passes Google's map-loaded event on to the provider's own callback. Setting it
                // again replaces the earlier one.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        onMapLoadedCallback.onMapLoaded();
                    }
                });
            }
        });
    }

    @Override
    public void drawRoute(final Route route,
                          final int originIcon,
                          final int destinationIcon,
                          final boolean isMapPreview) {

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // The earlier route's lines and markers are removed first, so only one route is on
                // the map at a time.
                clearMap();

                // The lists are replaced, not appended to, so clearMap later removes exactly what
                // this draw added.
                polylines = drawPolyline(route, context, googleMap);

                // A preview leaves out the turn-by-turn pins, but the transit type markers and
                // start and end pins are still added. The new ArrayList is needed because the
                // calls below add to it.
                turnByTurnMarkers = isMapPreview ?
                        new ArrayList<Marker>() :
                        GoogleMapUtils.addTurnByTurnPins(route, googleMap);

                turnByTurnMarkers.addAll(GoogleMapUtils.addTransitTypeMarker(googleMap, route));

                // The route needs at least one step, because the start and end points come from
                // its first and last steps.
                LatLng source = new LatLng(route.getFirstStep().mStartLocation.lat,
                        route.getFirstStep().mStartLocation.lng);

                LatLng destination = new LatLng(route.getLastStep().mEndLocation.lat,
                        route.getLastStep().mEndLocation.lng);

                turnByTurnMarkers.add((GoogleMapUtils.addSingleMarker(source, R.drawable.end_start_pin,
                        googleMap)));

                turnByTurnMarkers.add((GoogleMapUtils.addSingleMarker(destination, R.drawable.end_start_pin,
                        googleMap)));

                // A zero icon id means no facility pin is drawn at that end. The same rule applies
                // to destinationIcon below.
                if(originIcon != 0) {
                    turnByTurnMarkers.add(GoogleMapUtils.addFacilityTypePin(context, source,
                            originIcon, googleMap));

                }

                if(destinationIcon != 0) {
                    turnByTurnMarkers.add(GoogleMapUtils.addFacilityTypePin(context, destination,
                            destinationIcon, googleMap));

                }
            }
        });
    }

    /**
     * Walks the steps in order. Each step that is not transit and not DEFAULT starts a walking
     * run, and the decoded points of the run's consecutive walking steps are joined into one path.
     * The walking paths are drawn together at the end by GoogleMapUtils. Every transit or DEFAULT
     * step gets its own straight geodesic segment from its start to its end.
     */
    private static List<Polyline> drawPolyline(final Route route, final Context context,
                                               final GoogleMap googleMap) {
        List<Polyline> polylines = new ArrayList<>();
        List<List<LatLng>> walkingPaths = new ArrayList<>();
        List<Step> steps = route.mSteps;
        int i = 0;
        while (i < steps.size()) {
            Step step = steps.get(i);
            if (!step.mTransportType.isTransit && step.mTransportType != TransportType.DEFAULT) {
                // Consecutive walking steps are joined into one path
                List<LatLng> path = new ArrayList<>();
                // Both the current step and the run's step must be walking, and step is reassigned
                // on each pass. i stops at the first step that is not walking, which the outer
                // loop then handles.
                for (; i < steps.size() && steps.get(i).mTransportType.isWalking
                        && step.mTransportType.isWalking; i++) {
                    step = steps.get(i);
                    path.addAll(PolyUtil.decode(step.mPolyline));
                }
                walkingPaths.add(path);
                // continue skips the transit drawing and the increment, because the inner loop has
                // already moved i forward.
                continue;
            }

            // Transit steps are drawn as a straight line from start to end
            LatLng start = new LatLng(step.mStartLocation.lat, step.mStartLocation.lng);
            LatLng end = new LatLng(step.mEndLocation.lat, step.mEndLocation.lng);
            PolylineOptions options = new PolylineOptions();
            options.color(context.getResources().getColor(R.color.colorPolylineTransit));
            options.geodesic(true);
            // z-index 2000 with width 20 puts transit segments above the red bounds outline drawn
            // at 1000.
            options.zIndex(2000.0F);
            options.width(20.0F);
            options.addAll(Arrays.asList(start, end));
            polylines.add(googleMap.addPolyline(options));
            i++;
        }
        polylines.addAll(GoogleMapUtils.drawWalkingDirections(context, googleMap, walkingPaths));
        return polylines;
    }

    /**
     * Returns the whole number of zoom levels, each doubling the scale, that fit in the ratio.
     */
    private static int levelsToFit(final int ratio) {
        // Taking 31 minus the leading zeros gives the highest set bit, which is
        // floor(log2(ratio)). Ratio 8 has 28 leading zeros and gives 3, ratio 7 gives 2, ratio 1
        // gives 0, and zero or a negative ratio gives 0.
        return ratio > 0 ? 31 - Integer.numberOfLeadingZeros(ratio) : 0;
    }

    /**
     * Unlike most methods here, this runs at once rather than through getMapAsync. drawRoute calls
     * it from inside the map callback.
     */
    @Override
    public void clearMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : turnByTurnMarkers) {
            marker.remove();
        }
        for (Object circle : circles) {
        }

        // Emptying the lists after removal means a second clearMap finds nothing to remove.
        polylines.clear();
        turnByTurnMarkers.clear();
        circles.clear();
    }

    @Override
    public void setCurrentLocationMarker(final LatitudeLongitude position, final
    int drawable) {

        // A null position does nothing, and the stored marker is left as it was.
        if (position != null) {
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    LatLng latLng = new LatLng(position.latitude, position.longitude);
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng);
                    // A flat marker lies on the map surface, so it rotates with the map. The
                    // centred anchor puts the icon's middle on the position, so setMarkerRotation
                    // turns it about that point.
                    markerOptions.flat(true);
                    markerOptions = markerOptions.anchor(0.5F, 0.5F);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(drawable));
                    markerOptions.draggable(false);
                    Marker currentLocation = googleMap.addMarker(markerOptions);


                    // Without a marker the current location is absent
                    if (currentLocation == null) {
                        GoogleWayfindingMapProvider.this.currentLocation = Optional.absent();
                    } else {
                        GoogleWayfindingMapProvider.this.currentLocation =
                                Optional.of(new MarkerWrapper(currentLocation));
                    }
                }
            });
        }
    }

    @Override
    public void enableUIControls() {
        // Both controls stay off, matching the settings made in onCreate.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);
            }
        });
    }

    @Override
    public void enableGestures() {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                UiSettings settings = googleMap.getUiSettings();
                // Turns on every gesture at once, including any that were switched off
                // individually after onCreate.
                settings.setAllGesturesEnabled(true);
            }
        });
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // The connection event is passed on to the location monitor with its bundle.
        locationMonitor.onConnected(bundle);
    }

    @Override
    public void onConnectionSuspended(final int i) {
    }

}
