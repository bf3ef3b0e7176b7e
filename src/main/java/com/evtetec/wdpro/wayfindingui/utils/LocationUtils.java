package com.evtetec.wdpro.wayfindingui.utils;

import android.content.Context;
import android.location.LocationManager;

import com.evtetec.wdpro.facility.model.Facility;

/**
 * Location services and location checks.
 */
public final class LocationUtils {

  private LocationUtils() {
  }

  /**
   * @return true when the GPS or the network location provider is on
   */
  public static boolean isLocationEnabled(Context context) {
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (locationManager == null) {
      return false;
    }
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  /**
   * A facility built without coordinates has 0,0, which is not a place on the property.
   *
   * @return true when the facility is non-null and has coordinates
   */
  public static boolean isLocationValid(Facility facility) {
    return facility != null && !(facility.getLatitude() == 0d && facility.getLongitude() == 0d)
        && !Double.isNaN(facility.getLatitude()) && !Double.isNaN(facility.getLongitude());
  }
}
