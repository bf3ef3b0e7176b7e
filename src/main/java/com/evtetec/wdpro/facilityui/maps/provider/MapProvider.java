/*
 * Defines the operations a map engine must offer to the screen hosting it. The host forwards its
 * lifecycle callbacks (create with the saved state and the map view, resume, pause, destroy, low
 * memory, save state, hidden changes) and uses the rest to move the camera, set padding, show the
 * user's location and register click and location listeners.
 */
package com.evtetec.wdpro.facilityui.maps.provider;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;

public interface MapProvider {

	void setOnMapClickListener(OnMapClickListener onMapClickListener);

	void onCreate(Bundle savedInstanceState, View mapview);

	void onResume();

	void onPause();

	void onDestroy();
	
	void onLowMemory();

	void onSaveInstanceState(Bundle outState);
	
	void onHiddenChanged(boolean hidden);

	void displayBounds(LatitudeLongitudeBounds bounds);

    void moveCamera(LatitudeLongitudeBounds bounds, int padding);

	void moveCamera(LatitudeLongitude latitudeLongitude, float zoomLevel);

	void centerOnUserLocation();

	int mapLayoutResourceId();

	void setMyLocationEnabled(boolean showUserLocation);

	/**
	 * Takes only a bottom inset; no other edge can be set through this interface.
	 */
	void setPadding(int bottom);

	interface OnMapClickListener {

		public void onMapClicked();

	}

	void setLocationChangeListener(LocationChangeListener locationChangeListener);

	ViewGroup getMapView();

}
