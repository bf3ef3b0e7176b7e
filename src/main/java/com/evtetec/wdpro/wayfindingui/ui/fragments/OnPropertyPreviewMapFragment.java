/*
 * An on-property variant of the route preview map that also tracks the user with a
 * current-location marker. The marker moves on each location update from the Otto bus and turns
 * with the device's orientation sensor while the fragment is resumed. The location lives in the
 * static CurrentLocation holder, which is refreshed from the LocationMonitor on create and resume
 * and saved across recreation as a Facility. The sensor listener, the map click handler and the
 * location update handler all share currentMarker.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.maps.provider.MapProvider;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.dataModels.CurrentLocation;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;
import com.evtetec.wdpro.wayfindingui.utils.LocationUtils;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * This fragment extends the PreviewMapFragment class to implement functions specific
 * to users who are on property.
 */
public final class OnPropertyPreviewMapFragment extends PreviewMapFragment {

    /**
     * This is the same key the parent uses, so the parent's save and restore of the route and the
     * argument read below use one entry.
     */
    private static final String SELECTED_ROUTE = "selectedRoute";
    private static final String CURRENT_LOCATION = "currentLocation";
	/**
	 * Stays null until a location is known and the provider returns a marker; the sensor and click
	 * handlers check for null first.
	 */
	private GoogleWayfindingMapProvider.MarkerWrapper currentMarker;
	private SensorManager sensorManager;

	@Inject
	protected LocationMonitor locationMonitor;
	
	SensorEventListener mSensorListener = new SensorEventListener() {

	    @Override
	    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	    @Override
	    public void onSensorChanged(SensorEvent event) {
	        // For the orientation sensor, values[0] is the azimuth in degrees, and it is used
	        // directly as the marker's rotation.
	        float headingDegrees = event.values[0];
	        if (currentMarker != null) {
                mapProvider.setMarkerRotation(currentMarker, headingDegrees);
	        }
	    }
	};

	@Override
    public void onResume() {
        super.onResume();
        // The service is fetched on each resume, and onPause uses this field, so onPause relies on
        // onResume having run first.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(mSensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
        		SensorManager.SENSOR_DELAY_NORMAL);
        CurrentLocation.changeLocation(getActivity(), locationMonitor.getLastKnownLocation());
    }
	
	@Override
    public void onPause() {
		super.onPause();
        // This pairs with the registration in onResume, so the sensor stops delivering readings
        // while the fragment is paused.
        sensorManager.unregisterListener(mSensorListener);
    }
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
            // The parent saves selectedRoute into the same bundle; this adds the location, which
            // onCreate reads back as a Facility.
            super.onSaveInstanceState(outState);
            
            // Keep the current location so it can be restored when the fragment is recreated.
			outState.putSerializable(CURRENT_LOCATION, CurrentLocation.getObject(getActivity()));
    }

	/**
     * Restores the current location from the saved state, or takes the last known
     * location and the selected route from the arguments.
     *
     * @param savedInstanceState The saved state, if any.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		((WayfindingUIComponentProvider) getActivity().getApplication()).getWayfindingUiComponent()
		.inject(this);

		if (savedInstanceState != null) {
			FragmentActivity activity = getActivity();
			Facility savedLocation = (Facility) savedInstanceState.getSerializable(CURRENT_LOCATION);
			// A valid saved location becomes a new DESTINATION-type facility with the saved
			// coordinates and a name from CurrentLocation.setName. Otherwise the shared holder is
			// set to null so that no earlier location is kept.
			if (LocationUtils.isLocationValid(savedLocation)) {
				CurrentLocation.facility = new Facility.Builder().name(CurrentLocation.setName(activity))
						.latitude(savedLocation.getLatitude()).type(Facility.FacilityDataType.DESTINATION)
						.longitude(savedLocation.getLongitude()).build();
			} else {
				CurrentLocation.facility = null;
			}
		} else {
			// On a first creation, the last known fix seeds the shared location, and the route
			// comes from the arguments when any were given.
			Location location = locationMonitor.getLastKnownLocation();
			CurrentLocation.changeLocation(getActivity(), location);

			if (getArguments() != null && !getArguments().isEmpty()) {
				selectedRoute = (Route) getArguments().getSerializable(SELECTED_ROUTE);
			}
		}
    }
	
    /**
     * Places the current location marker, sets up the map controls and click handling,
     * and draws the selected route.
     *
     * @param view View instance.
     * @param savedInstanceState Saved state of the view itself.
     */
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent draws the route and sets up the controls and its own click listener first;
        // the steps below repeat the control setup and register this class's click listener.
        super.onViewCreated(view, savedInstanceState);

		// This block requires a known location to place the current-location marker.
		if (CurrentLocation.getLatitudeLongitude().isPresent()) {
			// Places the marker at the known location, then reads back its wrapper so the sensor
			// and click handlers can reach it.
			mapProvider.setCurrentLocationMarker(
					CurrentLocation.getLatitudeLongitude().get(), R.drawable.current_location_on);
			if (mapProvider.getCurrentLocationMarker().isPresent()) {
				currentMarker = (GoogleWayfindingMapProvider.MarkerWrapper) mapProvider.getCurrentLocationMarker().get();
				if (currentMarker != null) {
					currentMarker.marker.showInfoWindow();
				}
			}
		}

		mapProvider.enableUIControls();
		mapProvider.setMyLocationEnabled(false);
		mapProvider.enableGestures();

		mapProvider.removeMarkerOnClickListener(currentMarker);
		
        mapProvider.setOnMapClickListener(new MapProvider.OnMapClickListener() {
            @Override
            public void onMapClicked() {
                // Let the hosting activity react to the click.
                listener.onMapClicked();
				if (currentMarker != null) {
					currentMarker.marker.showInfoWindow();
				}
            }
        });

        if (null != selectedRoute)
        	setSelectedRoute(selectedRoute);
    }

    /**
     * Otto calls this for each LocationUpdateEvent posted on a bus that this fragment is
     * registered with.
     */
    @Subscribe
	public void onLocationUpdate(EventLocationMonitor.LocationUpdateEvent locationUpdateEvent) {
		CurrentLocation.changeLocation(getActivity(), locationUpdateEvent.location);

		// The first usable update creates the marker and later ones only move it. For example,
		// with no location at start, the first update places the marker and the second moves it to
		// the new coordinates.
		if (CurrentLocation.getObject(getActivity()) != null && CurrentLocation.getLatitudeLongitude().isPresent()) {
			if (currentMarker == null) {
				mapProvider.setCurrentLocationMarker(CurrentLocation.getLatitudeLongitude().get(), R.drawable.current_location_on);
				if (mapProvider.getCurrentLocationMarker().isPresent()) {
					currentMarker = (GoogleWayfindingMapProvider.MarkerWrapper) mapProvider.getCurrentLocationMarker().get();
				}
			} else {
				mapProvider.setMarkerPosition(currentMarker, CurrentLocation.getLatitudeLongitude().get());
			}
		}
    }
}
