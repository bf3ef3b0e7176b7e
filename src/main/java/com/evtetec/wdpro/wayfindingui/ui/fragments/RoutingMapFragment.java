/*
 * Shows a chosen route on the map while it is walked, keeping a location marker rotated by the
 * compass and a camera that frames the user and the current step. newInstance packs the route and
 * destination into the arguments bundle, onCreate reads them back after injection, and
 * onViewCreated sets up the map provider, places the marker and draws the route. Location comes
 * from the monitor's last known fix, the Otto LocationUpdateEvent and the provider's
 * onLocationChange callback, and step progress comes as UpdateStepEvent; each of these handlers
 * ends in updateCamera. onResume starts repeating location updates and the orientation listener,
 * and onPause stops both.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.maps.WayfindingMapFragment;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.UpdatePriority;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.utils.RouteUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public final class RoutingMapFragment extends WayfindingMapFragment implements LocationChangeListener {

  @Inject
  protected MapConfiguration mapConfiguration;
  @Inject
  protected LocationMonitor locationMonitor;
  @Inject
  protected List<FacilityType> facilityTypes;
  /**
   * Step that the camera frames. It is null until a route is set, and while it is null
   * updateCamera falls back to the user position or the default position.
   */
  private Step currentStep;
  /**
   * Latest known position. It is null until a fix arrives, and while it is null the camera uses
   * the start of the route's first step.
   */
  private LatitudeLongitude currentLocation;
  /**
   * Null until the provider reports a current-location marker; rotation and position updates are
   * skipped while it is null.
   */
  private GoogleWayfindingMapProvider.MarkerWrapper currentMarker;
  private Facility destinationFacility;
  /**
   * True once the start of the current step has been reached; the camera then frames the end
   * location of the step instead of its start location.
   */
  private boolean currentStepStartReached;
  /**
   * onResume and onPause must pass the same tag, so that onPause removes exactly the updates that
   * onResume scheduled.
   */
  private static final String TAG_ROUTING_LOCATION_LISTENER = "routing_location_listener";
  /**
   * Assigned in onResume and used in onPause, which relies on onResume having run first.
   */
  private SensorManager sensorManager;

  public static RoutingMapFragment newInstance(final Route selectedRoute,
      Facility destinationFacility) {
    final Bundle args = new Bundle();
    // These keys must match the ones onCreate reads back with getSerializable.
    args.putSerializable("selectedRoute", selectedRoute);
    args.putSerializable("destination", destinationFacility);
    final RoutingMapFragment mapFragment = new RoutingMapFragment();
    mapFragment.setArguments(args);
    return mapFragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((WayfindingUIComponentProvider) getActivity().getApplication()).getWayfindingUiComponent()
        .inject(this);

    // Needs the injected monitor, so it must come after inject; a null fix leaves currentLocation
    // null.
    Location lastKnownLocation = locationMonitor.getLastKnownLocation();

    if (lastKnownLocation != null) {
      currentLocation = new LatitudeLongitude(lastKnownLocation.getLatitude(),
          lastKnownLocation.getLongitude());
    }
    // If the arguments are missing or empty, selectedRoute and destinationFacility stay null, and
    // onViewCreated then only positions the camera.
    if (getArguments() != null && !getArguments().isEmpty()) {
      selectedRoute = (Route) getArguments().getSerializable("selectedRoute");
      destinationFacility = (Facility) getArguments().getSerializable("destination");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Requests high-accuracy updates with the value 5000 under the tag that onPause removes.
    locationMonitor.scheduleRepeatingLocationUpdates(5000, TAG_ROUTING_LOCATION_LISTENER,
        UpdatePriority.HIGH_ACCURACY);
    sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    sensorManager.registerListener(mSensorListener,
        sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override
  public void onPause() {
    super.onPause();
    locationMonitor.removeRepeatingLocationUpdates(TAG_ROUTING_LOCATION_LISTENER);
    sensorManager.unregisterListener(mSensorListener);
  }

  SensorEventListener mSensorListener = new SensorEventListener() {
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
      // For the orientation sensor, values[0] is the azimuth in degrees, and it is used directly
      // as the marker's rotation.
      final float heading = event.values[0];

      // The marker is missing until the view exists and a location is known.
      if (currentMarker != null) {
        mapProvider.setMarkerRotation(currentMarker, heading);
      }
    }
  };

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Route location changes from the provider into onLocationChange.
    mapProvider.setLocationChangeListener(this);
    mapProvider.enableUIControls();
    // Turns off the provider's own location layer, because the custom marker set below shows the
    // position.
    mapProvider.setMyLocationEnabled(false);
    mapProvider.enableGestures();
    //Sets initial marker position
    mapProvider.setCurrentLocationMarker(currentLocation, R.drawable.current_location_on);

    if (mapProvider.getCurrentLocationMarker().isPresent()) {
      currentMarker = (GoogleWayfindingMapProvider.MarkerWrapper) mapProvider.getCurrentLocationMarker().get();
    }
    mapProvider.removeMarkerOnClickListener(currentMarker);

    // A route from the arguments is drawn, and setRoute positions the camera on its first step.
    if (selectedRoute != null) {
      setRoute(selectedRoute);
    } else {
      updateCamera();
    }
  }

  /**
   * Moves the marker and centres the map at the default zoom, but leaves currentLocation as it
   * was, so the next updateCamera can frame a different spot.
   */
  public void setMarkerInLocation(LatitudeLongitude latlng) {
    mapProvider.setMarkerPosition(currentMarker, latlng);
    mapProvider.moveCamera(latlng, mapConfiguration.getDefZoom());
  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }

  public void setRoute(Route route) {

    this.selectedRoute = route;

    FacilityType type = RouteUtils.lookupFacilityType(facilityTypes, destinationFacility);

    // A missing type or a finder icon of 0 falls back to the default icon; for example, a type
    // with icon 0 gets default_destination.
    int destinationIcon =
        (type == null || type.getFinderIcon() == 0) ? R.drawable.default_destination
            : type.getFinderIcon();
    mapProvider.drawRoute(selectedRoute, 0, destinationIcon, false);

    // Starts guidance at the first step, so the camera frames the user and that step's start.
    currentStep = selectedRoute.getFirstStep();
    updateCamera();
  }

  @Subscribe
  public void onLocationUpdate(final EventLocationMonitor.LocationUpdateEvent event) {
    // With a location known before this one, a marker was already asked for at it.
    final boolean markerAskedFor = currentLocation != null;
    currentLocation = new LatitudeLongitude(event.location.getLatitude(),
        event.location.getLongitude());
    // If the marker exists, only its position moves.
    if (mapProvider.getCurrentLocationMarker().isPresent()) {
      currentMarker = (GoogleWayfindingMapProvider.MarkerWrapper) mapProvider.getCurrentLocationMarker().get();
      mapProvider.setMarkerPosition(currentMarker, currentLocation);
    } else if (!markerAskedFor) {
      // No location was known when the view was created, so no marker exists: one is created at
      // the fresh location and read back once the provider holds it.
      mapProvider.setCurrentLocationMarker(currentLocation, R.drawable.current_location_on);
      if (mapProvider.getCurrentLocationMarker().isPresent()) {
        currentMarker = (GoogleWayfindingMapProvider.MarkerWrapper) mapProvider.getCurrentLocationMarker().get();
      }
    }
    updateCamera();
  }

  @Subscribe
  public void onUpdateStepEvent(final RoutingHandler.UpdateStepEvent updateStepEvent) {
    int position = updateStepEvent.currentStep; // current position of step in route steps
    // position indexes the route's step list, so it needs a route that is already set and an index
    // inside mSteps.
    currentStep = selectedRoute.mSteps.get(position);
    // true switches the framed point from the start of the step to its end.
    currentStepStartReached = updateStepEvent.stepReached;
    updateCamera();
  }

  @Override
  public void onLocationChange(final Location location) {
    // Unlike onLocationUpdate, this leaves the marker where it is and only reframes the camera.
    currentLocation = new LatitudeLongitude(location.getLatitude(), location.getLongitude());
    updateCamera();
  }

  /**
   * Frames the current location and the relevant point of the {@link #currentStep}, or falls back
   * to the user location or the default map position when there is no step.
   */
  private void updateCamera() {

    if (currentStep != null) {
      DLog.d("updateCameraOverRoute();");

      // With no fix yet, the route's first start point stands in for the user, so the bounds still
      // have two corners.
      final LatitudeLongitude startRoutePosition = currentLocation == null ? new LatitudeLongitude(
          selectedRoute.getFirstStep().mStartLocation.lat,
          selectedRoute.getFirstStep().mStartLocation.lng) : currentLocation;

      // Example: before its start is reached, a step running from A to B is framed with its start
      // A; once reached, it is framed with its end B.
      final LatitudeLongitude stepMarkerCoordinates =
          currentStepStartReached ? new LatitudeLongitude(currentStep.mEndLocation.lat,
              currentStep.mEndLocation.lng) : new LatitudeLongitude(
              currentStep.mStartLocation.lat, currentStep.mStartLocation.lng);

      final LatitudeLongitudeBounds.Builder builder = new LatitudeLongitudeBounds.Builder();
      builder.include(startRoutePosition);
      builder.include(stepMarkerCoordinates);
      // Fits both points into the view's pixel size, so it needs the view to exist.
      mapProvider.adjustZoom(builder.build(), getView().getHeight(), getView().getWidth(), false);

    } else if (currentLocation != null) {
      DLog.d("mapProvider.centerOnUserLocation();");
      mapProvider.centerOnUserLocation();
    } else {
      DLog.d("moveMap(latLng, (int) mapConfiguration.getDefZoom());"
          + mapConfiguration.getDefZoom());
      final LatitudeLongitude latLng =
          new LatitudeLongitude(mapConfiguration.getDefLat(), mapConfiguration.getDefLng());
      // The cast to int truncates the default zoom, so 15.7 becomes 15.
      moveMap(latLng, (int) mapConfiguration.getDefZoom());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }
}
