/*
 * Orders itinerary cards by start date, then by ItineraryType constant order, then by name
 * ignoring case.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import android.text.TextUtils;

import com.evtetec.wdpro.service.business.ItineraryType;

import java.util.Comparator;
import java.util.Date;

/**
 * Class that compares two items in the itinerary by start date, then {@link ItineraryType} enum, then name
 */
public final class ChronologicalItineraryComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be UIItineraryItem instances or the casts throw ClassCastException,
        // and both start dates must be non-null.
        UIItineraryItem left = (UIItineraryItem) lhs;
        UIItineraryItem right = (UIItineraryItem) rhs;
        Date startDate1 = left.startDate;
        Date startDate2 = right.startDate;

        int retVal;
        if (startDate1.compareTo(startDate2) == 0) {
            ItineraryType type1 = ItineraryType.findType(left.type);
            ItineraryType type2 = ItineraryType.findType(right.type);
            // Enum compareTo follows declaration order, so on equal start times the type declared
            // earlier sorts first.
            if (type1.compareTo(type2) == 0) {
                String name1 = left.name;
                String name2 = right.name;
                // Null or empty names sort before non-empty ones, and two empty names tie: an
                // empty name1 against "Bistro" returns -1.
                if (TextUtils.isEmpty(name1)) {
                    retVal = TextUtils.isEmpty(name2) ? 0 : -1;
                } else if (TextUtils.isEmpty(name2)) {
                    retVal = 1;
                } else {
                    retVal = name1.compareToIgnoreCase(name2);
                }
            } else {
                retVal = type1.compareTo(type2);
            }
        } else {
            retVal = startDate1.compareTo(startDate2);
        }
        return retVal;
    }
}
