/*
 * Parses the discountGroups JSON object into a map from discount group type to that type's groups,
 * ordered by start date. Each member name is resolved with DiscountGroupType.findById, and unknown
 * names are skipped. Each array element is parsed through the context, which runs the
 * DiscountGroup deserializer, and its startDateTime is parsed as yyyy-MM-dd into a Calendar used
 * as the sort key. After the loop the result must hold exactly one type, STD_GST, or parsing
 * fails.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Class represents the discount groups for calendars. Its a hash of TreeMaps.
 * The Map associates the DiscountGroupType with the TreeMap(DiscountGroupCalenderMap)
 * The technique being perused to construct the discount group is to sort each discount group
 * by its start date
 */
public class DiscountGroupForCalendarsMap extends HashMap<DiscountGroupType, DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> {

    /**
     * Calendar compares by its time value, so iteration runs from the earliest start date to the
     * latest. Two groups with the same start date share one key, and the later one in the array
     * replaces the earlier.
     */
    public static final class DiscountGroupCalendarMap extends TreeMap<Calendar, DiscountGroup> {

    }

    /**
     * @return the gson deserializer.
     */
    static Object getDeserializer() {

        return new JsonDeserializer() {

            @Override
            public DiscountGroupForCalendarsMap deserialize(final JsonElement json,
                                                            final Type typeOfT,
                                                            final JsonDeserializationContext context) throws JsonParseException {

                return deserializeDiscountGroupMap(
                        json,
                        context
                );
            }

            private DiscountGroupForCalendarsMap deserializeDiscountGroupMap(final JsonElement json,
                                                                             final JsonDeserializationContext context) throws JsonParseException {

                DiscountGroupForCalendarsMap discountGroupForCalendars = new DiscountGroupForCalendarsMap();
                final JsonObject dgRoot = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entries = dgRoot.entrySet();
                for (Map.Entry<String, JsonElement> entry : entries) {
                    // A null from findById marks a type name this code does not know. Such entries
                    // are dropped before their value is read.
                    DiscountGroupType discountGroupType = DiscountGroupType.findById(entry.getKey());
                    if (null != discountGroupType) {
                        // The value must be an array; an object or primitive here makes
                        // getAsJsonArray throw.
                        JsonArray dgGroups = entry.getValue().getAsJsonArray();
                        DiscountGroupCalendarMap discountGroupCalendarMap = new DiscountGroupCalendarMap();
                        for (final JsonElement jsonElement : dgGroups) {
                            final DiscountGroup discountGroup = context.deserialize(
                                    jsonElement,
                                    DiscountGroup.class
                            );
                            // A null group is one the DiscountGroup deserializer could not parse.
                            // It is skipped silently, so a bad entry shrinks the calendar map
                            // instead of failing the parse.
                            if (null != discountGroup) {
                                //parse the 'startDateTime' see if it parses into a date
                                // if it does that goes in the key.
                                //If it doesn't we throw an exception
                                final String startDateTime = discountGroup.startDateTime;
                                // Each group needs its own Calendar, because each one becomes a
                                // separate map key.
                                Calendar cal = Calendar.getInstance();
                                try {
                                    // parse(String) reads from the start of the text and ignores
                                    // anything after a matching date. A value with a time part
                                    // therefore still parses, to midnight of that day in the
                                    // formatter's time zone.
                                    SimpleDateFormat sdf = new Time().createFormatter("yyyy-MM-dd");
                                    Date date = sdf.parse(startDateTime);
                                    cal.setTime(date);
                                } catch (final ParseException e) {
                                    // Fails the whole discountGroups parse. One unreadable date
                                    // rejects every type, unlike a null group, which is only
                                    // skipped.
                                    throw new JsonParseException("Could not parse the date");
                                }

                                discountGroupCalendarMap.put(cal, discountGroup);

                            }
                        }
                        // A recognized type whose groups all failed is still added, with an empty
                        // calendar map.
                        discountGroupForCalendars.put(discountGroupType, discountGroupCalendarMap);
                    }
                }
                //We have to have a Std GST Discount Group
                if(discountGroupForCalendars.size() != 1 || !discountGroupForCalendars.containsKey(DiscountGroupType.STD_GST)) {
                    // For example, STD_GST plus one other known type gives size 2 and fails, and a
                    // payload whose names are all unknown gives size 0 and fails. Only a lone
                    // STD_GST passes. Unknown names are dropped earlier, so extra unknown types
                    // never cause this error.
                    throw new JsonParseException("discountGroups either consists of multiple type or is missing STD_GST, parsing error");
                }
                return discountGroupForCalendars;
            }


        };
    }

}
