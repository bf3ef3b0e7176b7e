/*
 * Parses a dated ticket calendar from JSON into a time zone and a map from each day to its price
 * tier and day kind. The deserializer first settles the zone. It then turns each key of the dates
 * object into a Calendar in that zone and each value into a TieredTicketDate, looking up the tier
 * and the day kind by id. Days go into a TreeMap, so iteration runs from the earliest date to the
 * latest.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.calendar;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.VisitDayName;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.google.common.base.Strings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The days of a dated ticket's calendar, in the park's time zone, with the price tier and the kind
 * of each day. Services send {"timeZone": "America/New_York", "dates": {"2016-06-16":
 * {"tier": "value", "calendarName": "goodToGo"}, ...}}.
 */
public final class TieredTicketsCalendar implements Serializable {

    private static final long serialVersionUID = 1L;

    public final TimeZone timeZone;
    /**
     * Days at midnight in timeZone, in date order.
     */
    public final TreeMap<Calendar, TieredTicketDate> dateToTicketTierNameMap;

    public TieredTicketsCalendar(final TimeZone timeZone, final TreeMap<Calendar, TieredTicketDate> dateToTicketTierNameMap) {
        this.timeZone = timeZone;
        this.dateToTicketTierNameMap = dateToTicketTierNameMap;
    }

    /**
     * One day of the calendar; either value may be null.
     */
    public static final class TieredTicketDate implements Serializable {
        private static final long serialVersionUID = 1L;

        public final TicketTierName tierName;
        public final VisitDayName calendarName;

        public TieredTicketDate(final TicketTierName tierName, final VisitDayName calendarName) {
            this.tierName = tierName;
            this.calendarName = calendarName;
        }
    }

    /**
     * A missing time zone means the device's; a date that does not parse as yyyy-MM-dd fails the
     * calendar.
     */
    public static Object getDeserializer() {
        return new JsonDeserializer<TieredTicketsCalendar>() {
            @Override
            public TieredTicketsCalendar deserialize(final JsonElement json, final Type typeOfT,
                    final JsonDeserializationContext context) throws JsonParseException {
                final JsonObject object = json.getAsJsonObject();
                final String zoneId = getString(object, "timeZone");
                // A missing or empty id means the device's zone; an id the platform does not know,
                // such as "Nowhere/City", makes TimeZone.getTimeZone return GMT rather than fail.
                final TimeZone timeZone = Strings.isNullOrEmpty(zoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(zoneId);
                final TreeMap<Calendar, TieredTicketDate> dates = new TreeMap<>();
                final JsonElement datesElement = object.get("dates");
                // A missing dates key, or one that is not an object, leaves the calendar with no
                // days instead of failing.
                if (datesElement != null && datesElement.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : datesElement.getAsJsonObject().entrySet()) {
                        final Calendar day = Calendar.getInstance(timeZone);
                        try {
                            // The key's parsed instant is set on a Calendar built for timeZone, so
                            // the day's fields are read in the park's zone, not the device's.
                            day.setTime(new Time(timeZone).createFormatter("yyyy-MM-dd").parse(entry.getKey()));
                        } catch (ParseException e) {
                            // The ParseException is not attached as a cause; one bad key fails the
                            // whole calendar.
                            throw new JsonParseException("Could not parse the date " + entry.getKey());
                        }
                        final JsonObject date = entry.getValue().getAsJsonObject();
                        // TreeMap orders by Calendar.compareTo, which compares instants, so two
                        // keys that parse to the same instant keep only the entry put last.
                        dates.put(day, new TieredTicketDate(TicketTierName.findById(getString(date, "tier")),
                                VisitDayName.findById(getString(date, "calendarName"))));
                    }
                }
                return new TieredTicketsCalendar(timeZone, dates);
            }
        };
    }

    private static String getString(final JsonObject object, final String key) {
        final JsonElement element = object.get(key);
        // An absent key and a JSON null both give null, which the callers pass on to the
        // empty-zone check and to findById.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
