package com.evtetec.wdpro.android.mdx.dine.reservation.common;

/**
 * DineFacilityMapFragment implements this and does nothing while its map or the facility position
 * is missing.
 */
public interface DineModsMapActionListener {
    /**
     * Center the map on the facility and last known location where possible.
     */
    void centerOnFacilityAndLastKnownLocation();
}
