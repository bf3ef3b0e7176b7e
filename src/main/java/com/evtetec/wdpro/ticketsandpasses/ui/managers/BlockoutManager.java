/*
 * Defines the blockout-calendar contract. It records blocked dates per calendar id from a list of
 * entitlements, then exposes them as raw dates, as per-day display parameters, or as the resources
 * for each visit-day kind.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.calendar.CalendarResourceBundle;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.calendar.VisitDayName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface BlockoutManager {

    void updateAnnualPassBlockOutMap(List<Entitlement> passEntitlements);

    Map<String, List<Date>> getAnnualPassBlockOutDateMap();

    Map<String, Map<CalendarInfo, DayParams>> getAnnualPassBlockOutDayParamsMap();

    Map<VisitDayName, CalendarResourceBundle> getVisitToCalendarResourceMap();
}
