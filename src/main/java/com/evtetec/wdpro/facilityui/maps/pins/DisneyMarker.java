package com.evtetec.wdpro.facilityui.maps.pins;

/**
 * A pin on the map whose info window can be shown and hidden, whatever map library draws it.
 */
public interface DisneyMarker {

    boolean isInfoWindowShown();

    void showInfoWindow();

    void hideInfoWindow();
}
