/*
 * Declares a park-hours fetch for a date that returns a ParkHoursEvent. Extending
 * CacheContextModifier typed to itself makes modifier calls return this same interface.
 */
package com.evtetec.wdpro.android.mdx.business.parkhours;

import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.util.Date;

public interface MdxParkHoursManager extends CacheContextModifier<MdxParkHoursManager> {
    @UIEvent
    ParkHoursManager.ParkHoursEvent fetchParkHoursInformation(Date date);
}
