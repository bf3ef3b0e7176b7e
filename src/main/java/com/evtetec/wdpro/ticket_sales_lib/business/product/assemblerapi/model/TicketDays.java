/*
 * Reads a JSON object's ticketDays array into a TicketDays list through a Gson deserializer,
 * handing each element to the context's TicketDay handling. Entries that throw are dropped,
 * duplicates collapse through a HashSet, and the resulting list carries no guaranteed order.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TicketDays extends ArrayList<TicketDay> {

    public static Object getDeserializer() {
        return new JsonDeserializer<TicketDays>() {
            @Override
            public TicketDays deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                return deserializeTicketDays(json, context);
            }

            private TicketDays deserializeTicketDays(JsonElement json, JsonDeserializationContext context) throws com.google.gson.JsonParseException {
                TicketDays ticketDayList = new TicketDays();
                JsonObject jsonRoot = json.getAsJsonObject();

                // Without a ticketDays member the result is an empty list rather than an error,
                // while a root that is not a JSON object still throws from getAsJsonObject.
                if (jsonRoot.has("ticketDays")) {
                    // The set merges entries that are equal under TicketDay's equals and hashCode,
                    // so two identical days in the input give one list element, and HashSet
                    // iteration decides the final order.
                    Set<TicketDay> ticketDaySet = new HashSet<TicketDay>();
                    for(JsonElement ticketDayJson : jsonRoot.get("ticketDays").getAsJsonArray()) {
                        try {
                            TicketDay ticketDay = context.deserialize(ticketDayJson, TicketDay.class);
                            ticketDaySet.add(ticketDay);
                        } catch (Exception e) {
                            // Skip a ticketDay that can't be parsed and keep processing the others.
                        }
                    }
                    ticketDayList.addAll(ticketDaySet);
                }

                return ticketDayList;
            }
        };
    }

}
