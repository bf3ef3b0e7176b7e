/*
 * Contract for building an Intent that opens directions to a facility.
 */
package com.evtetec.wdpro.facilityui.navigation;

import android.content.Context;
import android.content.Intent;

public interface WayfindingEntries {
    Intent getFacilityDirectionsIntent(String facilityId, Context context);
}
