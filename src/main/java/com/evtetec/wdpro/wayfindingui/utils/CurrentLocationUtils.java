package com.evtetec.wdpro.wayfindingui.utils;

import android.content.Context;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.wayfindingui.R;

/**
 * Tells the 'My Current Location' place apart from the facilities.
 */
public final class CurrentLocationUtils {

  private CurrentLocationUtils() {
  }

  /**
   * The current location is a destination type place named with the current location text.
   *
   * @return true when the facility stands for the guest's current location
   */
  public static boolean isCurrentLocation(Context context, Facility facility) {
    return facility != null && facility.getType() == Facility.FacilityDataType.DESTINATION
        && context.getString(R.string.current_location).equals(facility.getName());
  }
}
