package com.evtetec.wdpro.android.mdx.utils;

import android.location.Location;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.analytics.AnalyticsConstants;
import com.google.android.m4b.maps.model.LatLng;

/**
 * A utility class for location methods.
 */
public final class LocationUtils {

  /**
   * Key that stores the checked count for GPS dialog
   */
  private static final String KEY_CHECK_GPS = "gpsChecked";

  /**
   * Is the provided location within Walt Disney World Property bounds?
   */
  public static boolean onPropertyAnalytics(final Location location) {
    // A null location counts as off property.
    boolean onProperty = false;
    if (location != null) {
      final LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
      onProperty = AnalyticsConstants.WDW_PROPERTY_BOUNDS.contains(loc);
    }
    return onProperty;
  }

  /**
   * Returns true if the given location is inside of the max custom tile bounds. Returns false if @param location is
   * null or is not inside of bounds
   */
  public static boolean isLastKnownLocationInWDW(Location location) {
    // Checks against the map tile bounds, not the analytics property bounds. A null location gives
    // false.
    boolean isUsingDeviceLocation = false;
    if (location != null) {
      LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
      isUsingDeviceLocation = Constants.FacilityMap.MAX_CUSTOM_TILE_BOUNDS.contains(currentLatLng);
    }

    return isUsingDeviceLocation;
  }
}
