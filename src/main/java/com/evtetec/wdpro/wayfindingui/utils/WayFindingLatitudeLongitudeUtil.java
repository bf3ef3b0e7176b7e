package com.evtetec.wdpro.wayfindingui.utils;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.facility.model.Facility;

import java.util.Locale;

/**
 * Conversions between facilities, coordinates and the "lat,lng" text the directions service takes.
 */
public final class WayFindingLatitudeLongitudeUtil {

  private WayFindingLatitudeLongitudeUtil() {
  }

  public static LatitudeLongitude getFacilityLatLng(Facility facility) {
    return new LatitudeLongitude(facility.getLatitude(), facility.getLongitude());
  }

  /**
   * @return "latitude,longitude", with a dot as decimal separator whatever the locale
   */
  public static String latLngToString(LatitudeLongitude latitudeLongitude) {
    return String.format(Locale.US, "%s,%s", Double.toString(latitudeLongitude.latitude),
        Double.toString(latitudeLongitude.longitude));
  }
}
