package com.evtetec.wdpro.facilityui.maps.pins;

/**
 * Told when a pin, or a stack of pins, is tapped on the finder map.
 */
public interface OnFinderClusterItemSelectedListener {

    void onFinderClusterItemSelected(FinderClusterItem selectedItem);
}
