package com.evtetec.wdpro.facilityui.maps.provider;

import android.view.View;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.maps.pins.DisneyMarker;
import com.evtetec.wdpro.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.collect.ImmutableListMultimap;

/**
 * A map that shows facilities as pins, clustered when they are close, with info windows for the
 * selected pin.
 */
public interface BaseMapProvider extends MapProvider {

    /**
     * Moves the camera to the device's location at the given zoom level.
     */
    void centerOnUserLocation(float zoomLevel);

    /**
     * Replaces the pins. Facilities that share a coordinate share one pin.
     */
    void setFacilities(ImmutableListMultimap<LatitudeLongitude, FinderItem> facilities);

    void setOnFacilitySelectedListener(OnFinderClusterItemSelectedListener listener);

    void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter);

    void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener);

    /**
     * @return the layout of the map shown on a detail screen
     */
    int detailMapResourceId();

    /**
     * Shows the given view as the info window of the marker, so that touches on it reach its
     * children.
     */
    void setMarkerWithInfoWindow(DisneyMarker marker, View infoWindow);

    /**
     * Redraws the pins with the given wait times and schedules; nothing happens when either is
     * null.
     */
    void reloadWaitTimes(WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent);

    /**
     * Builds the info window of a marker.
     */
    interface InfoWindowAdapter {

        /**
         * @return the window view, or null to show none
         */
        View getInfoWindow(DisneyMarker marker);
    }

    /**
     * Told when the shown info window is tapped.
     */
    interface OnInfoWindowClickListener {

        void onInfoWindowClick();
    }
}
