package com.evtetec.wdpro.android.mdx.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.analytics.AnalyticsConstants;
import com.google.android.gms.maps.model.LatLng;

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
   * Asks the user to turn location services on when the GPS provider is off, until the prompt was
   * dismissed twice (the count is kept under KEY_CHECK_GPS).
   */
  public static void showDialogIfGpsNotEnabled(final Activity activity) {
    final LocationManager locationManager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
    if (SharedPreferenceUtility.getInt(activity, KEY_CHECK_GPS, 0) < 2
        && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      new AlertDialog.Builder(activity)
          .setMessage(R.string.turn_gps_on)
          .setCancelable(false)
          .setTitle(R.string.gps_title)
          .setPositiveButton(activity.getText(R.string.action_settings), new GpsSettingsClickListener(activity))
          .setNegativeButton(activity.getText(R.string.common_dismiss), new GpsCheckCancelListener(activity))
          .create()
          .show();
    }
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
