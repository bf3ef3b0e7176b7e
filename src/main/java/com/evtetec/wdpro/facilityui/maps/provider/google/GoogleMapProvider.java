/*
 * Wraps a Google Play Services MapView and a GoogleApiClient behind the app's map provider
 * interface, and forwards the host fragment's lifecycle calls to both. onCreate builds the client,
 * finds the wrapper and map views, and configures the GoogleMap asynchronously with UI settings, a
 * tile overlay, a cluster manager, a renderer and a clustering algorithm. Most later operations
 * defer their work through getMapAsync, so they can be called before the map is ready. Location
 * updates are registered with the fused location API only while the client is connected: onResume
 * connects, onConnected registers, and onPause unregisters and disconnects. The renderer calls
 * back after each pin is rendered so that the last selected facility's info window can reopen.
 */
package com.evtetec.wdpro.facilityui.maps.provider.google;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.pins.DisneyMarker;
import com.evtetec.wdpro.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.wdpro.facilityui.maps.pins.google.FinderClusterAlgorithm;
import com.evtetec.wdpro.facilityui.maps.pins.google.FinderClusterManager;
import com.evtetec.wdpro.facilityui.maps.pins.google.FinderClusterRenderer;
import com.evtetec.wdpro.facilityui.maps.pins.google.GoogleFinderClusterItem;
import com.evtetec.wdpro.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.wdpro.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.wdpro.facilityui.maps.provider.MapProvider;
import com.evtetec.wdpro.facilityui.maps.tiles.google.GoogleMapTileProvider;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.util.LatitudeLongitudeUtil;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Maps;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator;

import java.util.Map;

import javax.inject.Inject;

/**
 * {@link MapProvider} subclass for Google Play Services Map.
 * Handles lifecycle of map with calls from host fragment.
 */
public final class GoogleMapProvider implements FinderClusterRenderer.OnClusterItemCompletedListener, BaseMapProvider,
		GoogleApiClient.ConnectionCallbacks {

	/**
	 * Supplies the default center, default zoom and initial zoom, and is shared with the cluster
	 * manager and the clustering algorithm.
	 */
	final MapConfiguration mapConfiguration;
	private final TileProvider tileProvider;
	private final FacilityStatusRule facilityStatusRule;
	private final AnalyticsHelper analyticsHelper;
	private final CrashHelper crashHelper;
	private final Context context;
	/**
	 * Null until the map-ready callback registered in onCreate has run. reloadWaitTimes checks it
	 * for null, but the other callbacks use it directly.
	 */
	FinderClusterManager finderClusterManager;
	FinderClusterRenderer mClusterRenderer;
	/**
	 * Assigned in onCreate. Methods that call getMapAsync on it without a null check therefore
	 * need onCreate to have run first.
	 */
	private MapView mapView;
	/**
	 * Built in onCreate, connected in onResume and disconnected in onPause.
	 */
	private GoogleApiClient googleApiClient;
	/**
	 * Receives the GoogleMap once it is ready and is used to attach custom info window views to
	 * markers.
	 */
	GoogleMapWrapperLayout mapWrapperLayout;

	/**
	 * Null when no location listener is set; replaced on each call to setLocationChangeListener.
	 */
	private GMSLocationListener locationListener;
	/**
	 * In milliseconds. It is used as both the normal and the fastest interval, so updates arrive
	 * at most once every five seconds.
	 */
	public static final int LOCATION_UPDATE_INTERVAL = 5000;

	/**
	 * Only stores its dependencies; the map and API client are not created until onCreate.
	 */
	@Inject
	public GoogleMapProvider(final MapConfiguration mapConfiguration, final GoogleMapTileProvider tileProvider,
							 final FacilityStatusRule facilityStatusRule, final AnalyticsHelper analyticsHelper,
							 final CrashHelper crashHelper,
							 final Context context) {
		this.mapConfiguration = mapConfiguration;
		this.facilityStatusRule = facilityStatusRule;
		this.analyticsHelper = analyticsHelper;
		this.crashHelper = crashHelper;
		this.context = context;
		this.tileProvider = tileProvider;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState, final View rootView) {
		// Only the location services API is added, with this provider as the connection callback.
		// The connection itself starts in onResume.
		googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).
				addConnectionCallbacks(this).build();
		mapWrapperLayout = (GoogleMapWrapperLayout) rootView.findViewById(R.id.map_wrapper);
		mapView = (MapView) rootView.findViewById(R.id.map_view);
		// Forwarding the saved state lets the view restore its previous camera, which is why the
		// default camera move below is skipped when state exists.
		mapView.onCreate(savedInstanceState);
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public final void onMapReady(final GoogleMap googleMap) {
				googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				googleMap.getUiSettings().setZoomControlsEnabled(false);
				googleMap.getUiSettings().setZoomGesturesEnabled(true);
				googleMap.getUiSettings().setRotateGesturesEnabled(true);
				googleMap.getUiSettings().setTiltGesturesEnabled(true);
				googleMap.getUiSettings().setCompassEnabled(true);
				googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				googleMap.getUiSettings().setMapToolbarEnabled(true);
				googleMap.setIndoorEnabled(true);
				googleMap.setMyLocationEnabled(true);
				// Draws the injected tiles as an overlay above the normal base map.
				googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
				finderClusterManager = new FinderClusterManager(analyticsHelper, crashHelper,
						context, googleMap, mapConfiguration);
				// Zooms to the cluster's center at the default zoom and reclusters; returning true
				// marks the click as handled.
				finderClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<GoogleFinderClusterItem>() {
					@Override
					public final boolean onClusterClick(
							final Cluster<GoogleFinderClusterItem> clusterItemCluster) {
						// The zoom level reported is the configured default zoom, not the current
						// camera zoom.
						analyticsHelper.trackAction("ExpandPinCluster",
								AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
								Maps.immutableEntry("zoom.level", String.valueOf(mapConfiguration.
										getDefZoom())), Maps.immutableEntry("view.type", "Map"));
						googleMap.animateCamera(
								CameraUpdateFactory.newLatLngZoom(clusterItemCluster.getPosition(),
										mapConfiguration.getDefZoom()));
						finderClusterManager.cluster();
						return true;
					}
				});
				mClusterRenderer = new FinderClusterRenderer(context, googleMap, finderClusterManager, facilityStatusRule);
				// Makes onClusterCompleted run as markers are rendered; onDestroy clears this
				// link.
				mClusterRenderer.onClusterCompletedListener = GoogleMapProvider.this;
				finderClusterManager.setRenderer(mClusterRenderer);
				// The decorator caches cluster results for nearby zoom levels around the app's own
				// algorithm.
				finderClusterManager.setAlgorithm(
						new PreCachingAlgorithmDecorator<>(new FinderClusterAlgorithm(mapConfiguration)));

				// Camera idle events trigger reclustering, and marker clicks are routed through
				// the cluster manager.
				googleMap.setOnCameraIdleListener(finderClusterManager);
				googleMap.setOnMarkerClickListener(finderClusterManager);

				mapWrapperLayout.map = googleMap;
				// Only on a fresh creation does the camera jump to the configured default center
				// and initial zoom.
				if (savedInstanceState == null) {
					googleMap.moveCamera(CameraUpdateFactory.
							newLatLngZoom(LatitudeLongitudeUtil.toLatLng(new LatitudeLongitude(mapConfiguration.
											getDefLat(),
									mapConfiguration.getDefLng())),
									mapConfiguration.getDefaultInitialZoom()));
				}
			}
		});
	}

	@Override
	public void onHiddenChanged(final boolean hidden) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public final void onMapReady(final GoogleMap googleMap) {
				// Hiding turns off the my-location layer and showing turns it back on, whatever
				// setMyLocationEnabled set before.
				if (hidden) {
					googleMap.setMyLocationEnabled(false); // stop tracking device location
				} else {
					googleMap.setMyLocationEnabled(true); // start tracking device location
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		if (null != mapView) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onPause() {
		if (null != mapView) {
			mapView.onPause();
		}
		// Runs before disconnect because removal is skipped once the client is no longer
		// connected.
		removeLocationChangeListener(); // unregister location listener
		googleApiClient.disconnect();
	}

	@Override
	public void onResume() {
		if (null != mapView) {
			// A failure to resume is only logged, and the API client still connects below.
			try {
				mapView.onResume();
			} catch (IllegalStateException e) {
				DLog.e("Unable to resume map.");
			}

		}
		// A successful connection reaches onConnected, which registers location updates if a
		// listener is set.
		googleApiClient.connect();
	}

	@Override
	public void onDestroy() {
		if (null != mapView) {
			mapView.onDestroy();
		}
		// Detaching the connection callbacks and the renderer's listener stops further calls into
		// this provider after destruction.
		googleApiClient.unregisterConnectionCallbacks(this);
		if (mClusterRenderer != null) {
			mClusterRenderer.onClusterCompletedListener = null;
		}
	}

	@Override
	public void onLowMemory() {
		if (null != mapView) {
			mapView.onLowMemory();
		}
	}

	@Override
	public void setPadding(final int bottom) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public final void onMapReady(final GoogleMap googleMap) {
				// Only bottom padding is applied; the other three sides are reset to zero on every
				// call.
				googleMap.setPadding(0, 0, 0, bottom);
			}
		});
	}

	@Override
	public void displayBounds(final LatitudeLongitudeBounds bounds) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public final void onMapReady(final GoogleMap googleMap) {
				// The check runs inside the callback, so null bounds fail when the map becomes
				// ready rather than at the call.
				Preconditions.checkNotNull(bounds);
				// Traces NE, then (south lat, east lng), SW, (north lat, west lng), and back to NE
				// to close the rectangle. It is drawn in opaque red at a width of 1000.
				googleMap.addPolyline(new PolylineOptions()
						.add(LatitudeLongitudeUtil.toLatLng(bounds.northeast))
						.add(new LatLng(bounds.southwest.latitude, bounds.northeast.longitude))
						.add(LatitudeLongitudeUtil.toLatLng(bounds.southwest))
						.add(new LatLng(bounds.northeast.latitude, bounds.southwest.longitude))
						.add(LatitudeLongitudeUtil.toLatLng(bounds.northeast))
						.color(0xffff0000).width(1000)
				);
			}
		});
	}

	@Override
	public void moveCamera(final LatitudeLongitude center, final float zoom) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				// Jumps without animation, unlike the bounds overload, which animates.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatitudeLongitudeUtil.toLatLng(center), zoom));
			}
		});
	}

	@Override
	public void moveCamera(final LatitudeLongitudeBounds bounds, final int padding) {

		// Bounds-based camera updates need the view to have a size, so before layout the request
		// is dropped without any effect.
		if (mapView.isLaidOut()) {
			mapView.getMapAsync(new OnMapReadyCallback() {
				@Override
				public final void onMapReady(GoogleMap googleMap) {
					// Move camera some rect that contains all points from bounds
					CameraUpdate cameraBounds =
							CameraUpdateFactory.newLatLngBounds(LatitudeLongitudeUtil.toLatLngBounds(bounds),
									padding);
					googleMap.animateCamera(cameraBounds);
				}
			});
		}
	}

	@Override
	public void centerOnUserLocation() {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(final GoogleMap googleMap) {
				// When no last location is available the result is null, and the camera stays
				// where it is.
				Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
				if (location != null) {
					LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
					// Only the target changes, so the current zoom is kept.
					googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
				}
			}
		});
	}

	@Override
	public void centerOnUserLocation(final float zoomLevel) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(final GoogleMap googleMap) {
				Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
				if (location != null) {
					// Goes through moveCamera, which queues another getMapAsync and jumps rather
					// than animates.
					moveCamera(new LatitudeLongitude(location.getLatitude(), location.getLongitude()), zoomLevel);
				}
			}
		});
	}

	@Override
	public void setMyLocationEnabled(final boolean enableMyLocation) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(final GoogleMap googleMap) {
				googleMap.setMyLocationEnabled(enableMyLocation);
			}
		});
	}

	@Override
	public void setFacilities(final ImmutableListMultimap<LatitudeLongitude, FinderItem> facilities) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public final void onMapReady(final GoogleMap googleMap) {
				// Items sharing a coordinate stay grouped under one LatLng key. A null argument
				// passes an empty multimap to the cluster manager.
				ImmutableListMultimap.Builder<LatLng, FinderItem> builder = ImmutableListMultimap.builder();
				if (facilities != null) {
					for (Map.Entry<LatitudeLongitude, FinderItem> facility : facilities.entries()) {
						LatitudeLongitude latitudeLongitudeFacility = facility.getKey();
						builder.put(new LatLng(latitudeLongitudeFacility.getLatitude(),
								latitudeLongitudeFacility.getLongitude()), facility.getValue());

					}
				}
				finderClusterManager.setFacilities(builder.build());
			}
		});
	}

	@Override
	public void setOnFacilitySelectedListener(final OnFinderClusterItemSelectedListener listener) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public final void onMapReady(final GoogleMap googleMap) {
				finderClusterManager.setOnFinderClusterItemSelectedListener(listener);
			}
		});
	}

	@Override
	public void setOnMapClickListener(final MapProvider.OnMapClickListener listener) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public final void onMapReady(final GoogleMap googleMap) {
				googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
					@Override
					public final void onMapClick(final LatLng latLng) {
						listener.onMapClicked();
					}
				});
			}
		});
	}

	@Override
	public void setInfoWindowAdapter(final InfoWindowAdapter infoWindowAdapter) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public final void onMapReady(final GoogleMap googleMap) {
				googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
					@Override
					public final View getInfoWindow(final Marker marker) {
						// Each marker is wrapped so the app's adapter works with DisneyMarker.
						// Because getInfoContents returns null, a null from getInfoWindow falls
						// back to the map's default window.
						return infoWindowAdapter.getInfoWindow(new MarkerWrapper(marker));
					}

					@Override
					public final View getInfoContents(final Marker marker) {
						return null;
					}
				});
				// Clear the last selected item when its info window is closed
				googleMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
					@Override
					public final void onInfoWindowClose(final Marker marker) {
						ClusterItem clusterItem = mClusterRenderer.getClusterItem(marker);
						// Compared by reference; only the currently selected item's closing clears
						// the selection.
						if (clusterItem == finderClusterManager.getLastSelectedItem()) {
							finderClusterManager.setLastSelectedItem(null);
						}
					}
				});
			}
		});
	}

	@Override
	public void setOnInfoWindowClickListener(final OnInfoWindowClickListener onInfoWindowClickListener) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					@Override
					public final void onInfoWindowClick(final Marker marker) {
						// The marker is not passed on, so the listener cannot tell which window
						// was clicked.
						onInfoWindowClickListener.onInfoWindowClick();
					}
				});
			}
		});
	}

	private void addLocationChangeListener(){
		// Does nothing unless a wrapper with a non-null delegate exists. Callers invoke it only
		// from onConnected or after checking isConnected.
		if (isLocationListenerSet()) {
			LocationRequest locationRequest = new LocationRequest();
			locationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
			locationRequest.setFastestInterval(LOCATION_UPDATE_INTERVAL);
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
		}
	}

	private void removeLocationChangeListener() {
		// Both guards are needed: without a connection the API cannot be called, and without a
		// listener there is nothing to remove.
		if (googleApiClient.isConnected() && isLocationListenerSet()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient,
					locationListener);
		}
	}

	@Override
	public void setLocationChangeListener(final LocationChangeListener locationChangeListener) {
		// The old listener is removed first so that no more than one listener stays registered
		// through this provider.
		removeLocationChangeListener();
		if (locationChangeListener != null) {
			locationListener = new GMSLocationListener(locationChangeListener);
			// When the client is not yet connected, registration waits for onConnected.
			if (googleApiClient.isConnected()){
				addLocationChangeListener();
			}
		} else {
			locationListener = null;
		}
	}

	@Override
	public ViewGroup getMapView() {
		return mapView;
	}

	@Override
	public int mapLayoutResourceId() {
		return R.layout.fragment_map;
	}

	@Override
	public int detailMapResourceId() {
		return R.layout.google_detail_map;
	}

	@Override
	public void setMarkerWithInfoWindow(final DisneyMarker marker, final View infoWindow) {
		// The cast expects a MarkerWrapper created by this class, as handed out in
		// setInfoWindowAdapter; any other DisneyMarker implementation throws ClassCastException.
		mapWrapperLayout.setMarkerWithWindow(((MarkerWrapper) marker).marker, infoWindow);
	}

	@Override
	public void reloadWaitTimes(final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
		// Both events are required; if either is null the call does nothing.
		if (waitTimesEvent != null && schedulesEvent != null) {
			mapView.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(final GoogleMap googleMap) {
					if (finderClusterManager != null) {
						((FinderClusterRenderer) finderClusterManager.mRenderer).setShowFacilityPin(false);
						finderClusterManager.setSchedulesEvent(schedulesEvent);
						finderClusterManager.setWaitTimesEvent(waitTimesEvent);
						finderClusterManager.updateItems();
					}
				}
			});
		}
	}

	@Override
	public void onClusterCompleted(final GoogleFinderClusterItem clusterItem, final Marker marker) {
		// The window reopens only when an item is selected, the map view is visible, and the
		// rendered item's facility is the same object as the selected one.
		if (finderClusterManager.getLastSelectedItem() != null && mapView.isShown
				() && clusterItem.getFacility() == finderClusterManager.getLastSelectedItem().getFacility()) {
			if (marker != null) {
				marker.showInfoWindow();
			}
		}
	}

	@Override
	public void onConnected(final Bundle bundle) {
		addLocationChangeListener();
	}

	@Override
	public void onConnectionSuspended(final int cause) {
		// do nothing
	}

	/**
	 * Exposes the info window controls of a Google Marker through DisneyMarker;
	 * setMarkerWithInfoWindow reads the marker field back.
	 */
	private final class MarkerWrapper implements DisneyMarker {
		final Marker marker;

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

	/**
	 * True only when a wrapper exists and it holds a delegate.
	 */
	private boolean isLocationListenerSet() {
		return locationListener != null && locationListener.locationChangeListenerRef != null;
	}

	/**
	 * Static, so it holds no reference to the provider. It forwards each fused location update to
	 * the app's listener, skipping a null delegate.
	 */
	private static final class GMSLocationListener implements com.google.android.gms.location.LocationListener{

		final LocationChangeListener locationChangeListenerRef;

		private GMSLocationListener(final LocationChangeListener listener){
			locationChangeListenerRef = listener;
		}

		@Override
		public void onLocationChanged(final Location location) {
			if(locationChangeListenerRef != null){
				locationChangeListenerRef.onLocationChange(location);
			}
		}
	}
}
