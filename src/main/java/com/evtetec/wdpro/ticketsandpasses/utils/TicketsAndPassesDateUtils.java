package com.evtetec.wdpro.ticketsandpasses.utils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;

import java.util.List;
import java.util.Map;

/**
 * Date helpers for the entitlements on screen.
 */
public final class TicketsAndPassesDateUtils {

    /**
     * Format of the blockout dates sent in the list of entitlements.
     */
    private static final String BLOCKOUT_DATE_FORMAT = "yyyy-MM-dd";

    private TicketsAndPassesDateUtils() {
    }

    /**
     * Tells whether today is among the blockout dates of the entitlement's calendar.
     *
     * @param listOfEntitlementsResponse the response holding the blockout dates by calendar id, may be null
     * @param entitlement the entitlement on screen
     * @param time the time source that gives today
     * @return {@code true} if the entitlement has a blockout calendar that blocks out today
     */
    public static boolean isTodayBlockout(ListOfEntitlementsResponse listOfEntitlementsResponse,
            Entitlement entitlement, Time time) {
        if (listOfEntitlementsResponse == null || !(entitlement instanceof BlockoutCalendar)) {
            return false;
        }
        String calendarId = ((BlockoutCalendar) entitlement).getCalendarId();
        Map<String, List<String>> blockoutDates = listOfEntitlementsResponse.getBlockoutDates();
        if (calendarId == null || blockoutDates == null) {
            return false;
        }
        List<String> dates = blockoutDates.get(calendarId);
        if (dates == null) {
            return false;
        }
        String today = time.createFormatter(BLOCKOUT_DATE_FORMAT).format(time.getNowTrimedCalendar().getTime());
        return dates.contains(today);
    }
}
