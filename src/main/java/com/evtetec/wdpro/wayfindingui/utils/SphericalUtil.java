package com.evtetec.wdpro.wayfindingui.utils;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.google.android.gms.maps.model.LatLng;

/**
 * Great circle distances between app coordinates, computed by the maps utility library.
 */
public final class SphericalUtil {

  private SphericalUtil() {
  }

  /**
   * @return the distance between the two points, in meters
   */
  public static double computeDistanceBetween(LatitudeLongitude from, LatitudeLongitude to) {
    return com.google.maps.android.SphericalUtil.computeDistanceBetween(
        new LatLng(from.latitude, from.longitude), new LatLng(to.latitude, to.longitude));
  }
}
