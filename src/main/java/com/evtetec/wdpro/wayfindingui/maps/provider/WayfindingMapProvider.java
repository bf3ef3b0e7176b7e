package com.evtetec.wdpro.wayfindingui.maps.provider;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.facilityui.maps.provider.MapProvider;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider;
import com.google.android.gms.maps.GoogleMap;
import com.google.common.base.Optional;

/**
 * Map operations for wayfinding: route drawing, zoom fitting and control of the current-location
 * marker. Several methods take GoogleMap and GoogleWayfindingMapProvider.MarkerWrapper types, so
 * every implementation is tied to the Google Maps classes. The width and height arguments to
 * adjustZoom and drawRoute are the visible map area that the route or bounds must fit into.
 */
public interface WayfindingMapProvider extends MapProvider {
  /**
   * Adjusts the map so the bounds can be inside of them.
   *
   * @param bounds   to fit on map bounds.
   * @param width    of screen.
   * @param mapHeight visible height of the map.
   * @param useBottomBound if it uses the bottom bound .
   */
  void adjustZoom(LatitudeLongitudeBounds bounds, int width, int mapHeight, boolean useBottomBound);

  /**
   * Draw the route path on map.
   * @param route to draw
   * @param width size of the screen
   * @param mapVisibleHeight height of the visible area of the screen
   * @param useBottomBound set this to true if you want to cover also the bottom part of the map
   */
  void drawRoute(Route route, int width, int mapVisibleHeight, boolean useBottomBound);

  /**
   * Displays the path bounds.
   */
  void displayPathBounds();

  /**
   * Clear all the drawing from the map.
   */
  void clearMap();

  /**
   * Set this map fake adapter.
   * @param fakeInfoWindowAdapter adapter to be set.
   */
  void setFakeInfoWindowAdapter(GoogleMap.InfoWindowAdapter fakeInfoWindowAdapter);

  /**
   * Configures the map gestures.
   */
  void enableGestures();

  /**
   * Configures the map controls.
   */
  void enableUIControls();

  /**
   * The callback invoked once the map has been loaded.
   */
  public interface OnMapLoadedCallback {
    /**
     * Called once the map finishes loading. The interface does not say which thread runs it.
     */
    void onMapLoaded();
  }

  /**
   * Sets a callback invoked once the map is loaded.
   * @param callback to be invoked.
   */
  void setOnMapLoadedCallback(final OnMapLoadedCallback callback);

  /**
   * get the marker which is used to display users current location.
   * @return marker which is used to display users current location.
   */
  Optional<GoogleWayfindingMapProvider.MarkerWrapper> getCurrentLocationMarker();

  /**
   * sets the marker used for displaying user's current location.
   */
  void setCurrentLocationMarker(LatitudeLongitude position, int drawableResourceId);

  /**
   * removes the given marker's onClickListener
   * @param markerWrapper the wrapped marker on which the OnClickListener to be removed.
   */
  void removeMarkerOnClickListener(GoogleWayfindingMapProvider.MarkerWrapper markerWrapper);

  /**
   * sets the position of the given markerWrapper.
   * @param markerWrapper the wrapper.
   * @param to the new position.
   */
  void setMarkerPosition(GoogleWayfindingMapProvider.MarkerWrapper markerWrapper, LatitudeLongitude to);

  /**
   * sets the rotation of given markerWrapper.
   */
  void setMarkerRotation(GoogleWayfindingMapProvider.MarkerWrapper markerWrapper, float bearing);
}
