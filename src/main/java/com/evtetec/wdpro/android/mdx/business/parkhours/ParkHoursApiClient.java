/*
 * Declares a blocking fetch of all park hours, plus the inherited cache modifiers.
 */
package com.evtetec.wdpro.android.mdx.business.parkhours;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;

import java.io.IOException;

public interface ParkHoursApiClient extends CacheContextModifier<ParkHoursApiClient> {
    ParkHours[] getParkHours() throws IOException;
}
