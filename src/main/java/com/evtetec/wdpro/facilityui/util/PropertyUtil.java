/*
 * Helpers over facility properties: one keeps only the theme parks, and the other asks the
 * schedules repository whether any listed park has a schedule today.
 */
package com.evtetec.wdpro.facilityui.util;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.Property;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

public final class PropertyUtil {

    /**
     * Keeps the properties whose analytics value equals "theme-park", ignoring case, in their
     * input order, in a new list.
     */
    public static List<Property> getThemeParks(List<Property> properties) {
        Predicate<Property> themeParkFilter = new Predicate<Property>() {
            @Override
            public boolean apply(Property property) {
                return property.getAnalytics().equalsIgnoreCase("theme-park");
            }
        };
        return Lists.newArrayList(Iterables.filter(properties, themeParkFilter));
    }

    /**
     * For each entry, looks up that facility's schedules using today's date formatted as
     * yyyy-MM-dd plus the current time in milliseconds; the first non-empty result means open and
     * returns at once, and an empty entry list gives false.
     */
    public static boolean checkIfParksAreOpen(SchedulesRepository schedulesRepository, List<ParkHourEntry> parkHourEntries, Time time) {
        for (ParkHourEntry entry : parkHourEntries) {
            List<Schedule> schedulesForDate = schedulesRepository.findByFacilityIdAndDate(entry.getFacilityId(),
                    time.createFormatter("yyyy-MM-dd").format(new Date()), new Date().getTime());
            boolean isParkOpenForDate = !schedulesForDate.isEmpty();
            if (isParkOpenForDate) {
                return true;
            }
        }
        return false;
    }

}
