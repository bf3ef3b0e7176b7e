package com.evtetec.wdpro.facilityui.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.facilityui.FacilityUIComponent;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.maps.provider.BaseMapProvider;

/**
 * A screen that shows a map. It takes its own map provider from the facility UI component and
 * passes its lifecycle on to it, so subclasses only add pins and listeners.
 */
public abstract class DisneyMapFragment extends BaseFragment {

    public BaseMapProvider mapProvider;

    protected MapConfiguration mapConfiguration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must implement FacilityUIComponentProvider, or this cast throws.
        FacilityUIComponent component =
                ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent();
        mapProvider = component.getDisneyMapProvider();
        mapConfiguration = component.getMapConfiguration();
    }

    /**
     * @return the layout that holds the map; the provider's own map layout unless a subclass
     *         needs another
     */
    protected int layoutId() {
        return mapProvider.mapLayoutResourceId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        mapProvider.onCreate(savedInstanceState, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapProvider.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapProvider.onPause();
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapProvider.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mapProvider.onHiddenChanged(hidden);
    }

    /**
     * Draws the outline of the given bounds on the map.
     */
    public void displayBounds(LatitudeLongitudeBounds bounds) {
        mapProvider.displayBounds(bounds);
    }

    @Override
    public String getAnalyticsPageName() {
        // Map screens are tracked by their hosts.
        return "ignore";
    }
}
