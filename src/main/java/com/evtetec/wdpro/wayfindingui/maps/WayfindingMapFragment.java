/*
 * Hosts a wayfinding map in a fragment and relays the fragment lifecycle to a
 * WayfindingMapProvider that owns the map itself. onCreate takes the map configuration, the
 * wayfinding config and the provider from component objects exposed by the application.
 * onCreateView then inflates the provider's layout, hands it the root view, installs an info
 * window adapter and shows the path bounds. Each later lifecycle callback is forwarded to that
 * same provider, so it has to be set in onCreate before any of them run. Subclasses move the
 * camera and clear drawings through the final helpers.
 */
package com.evtetec.wdpro.wayfindingui.maps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.facilityui.FacilityUIComponent;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;
import com.evtetec.wdpro.wayfindingui.maps.provider.WayfindingMapProvider;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public abstract class WayfindingMapFragment extends BaseFragment {

  protected Route selectedRoute;

  protected MapConfiguration mapConfiguration;

  protected WayfindingMapProvider mapProvider;

  protected WayfindingConfig wayfindingConfig;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The application object must implement both FacilityUIComponentProvider and
    // WayfindingUIComponentProvider, or these casts throw ClassCastException.
    FacilityUIComponent uiComponent = ((FacilityUIComponentProvider) getActivity().getApplication())
        .getFacilityUiComponent();
    mapConfiguration = uiComponent.getMapConfiguration();
    WayfindingUIComponent wayfindingUIComponent = ((WayfindingUIComponentProvider) getActivity().getApplication())
        .getWayfindingUiComponent();
    wayfindingConfig = wayfindingUIComponent.getWayfindingConfig();
    mapProvider = wayfindingUIComponent.getWayfindingMapProvider();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The provider supplies the layout id, so each map implementation chooses its own view; the
    // view is not attached to container here because the fragment manager attaches the returned
    // view.
    View rootView = inflater.inflate(mapProvider.mapLayoutResourceId(), container, false);
    // The provider receives the inflated view and any saved state first, and the adapter and
    // bounds calls follow it.
    mapProvider.onCreate(savedInstanceState, rootView);
    mapProvider.setFakeInfoWindowAdapter(new MapWindowAdapter(getActivity()));
    mapProvider.displayPathBounds();
    return rootView;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    mapProvider.onHiddenChanged(hidden);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The provider writes its map state into outState before the bundle goes to the superclass.
    mapProvider.onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onPause() {
    super.onPause();
    mapProvider.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mapProvider.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mapProvider.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    mapProvider.onLowMemory();
  }

  /**
   * Final so that subclasses move the camera only through the provider; pos and zoom are passed
   * through unchanged.
   */
  protected final void moveMap(LatitudeLongitude pos, float zoom) {
    mapProvider.moveCamera(pos, zoom);
  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }

  /**
   * Clears everything the provider has drawn, not only route lines.
   */
  public final void clearRoutes() {
    mapProvider.clearMap();
  }

  /**
   * When a marker is tapped, the map shows the no_info_window layout instead of its default info
   * window.
   */
  private final class MapWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context = null;

    /**
     * context must be an Activity because getInfoWindow casts it to reach the layout inflater; the
     * fragment passes getActivity().
     */
    public MapWindowAdapter(Context context) {
      this.context = context;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
      // Replaces the default info window with an empty view
      return ((Activity) context).getLayoutInflater().inflate(R.layout.no_info_window, null);
    }

    /**
     * The map asks for contents only when getInfoWindow returns null, so this null result matters
     * only in that case.
     */
    @Override
    public final View getInfoContents(Marker marker) {
      return null;
    }
  }
}
