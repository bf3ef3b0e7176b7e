package com.evtetec.wdpro.ticket_sales_lib.business.calendar;

import com.evtetec.wdpro.ticket_sales_lib.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Calendars of dated tickets by calendar id. Values are read with the TieredTicketsCalendar
 * adapter, which must be registered on the same Gson.
 */
public class TieredTicketCalendarMap extends HashMap<String, TieredTicketsCalendar> {

    private static final long serialVersionUID = 1L;

    public static Object getDeserializer() {
        return new JsonDeserializer<TieredTicketCalendarMap>() {
            @Override
            public TieredTicketCalendarMap deserialize(final JsonElement json, final Type typeOfT,
                    final JsonDeserializationContext context) throws JsonParseException {
                return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, TieredTicketsCalendar.class,
                        new TieredTicketCalendarMap());
            }
        };
    }
}
