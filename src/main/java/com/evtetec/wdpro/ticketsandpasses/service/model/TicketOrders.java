/*
 * Top-level orders response: an optional map of calendar names, an optional list of calendar ids,
 * an optional map of calendar details, the orders themselves, and a private swid.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class TicketOrders {

    public Optional<Map<String, CalendarNameDetail>> calendarNames;
    public Optional<List<String>> calendarIds;
    public Optional<Map<String, CalendarDetail>> calendars;
    /**
     * This binds to the JSON key entries rather than to the field's own name.
     */
    @SerializedName("entries")
    public List<TicketOrder> ticketOrderList;

    private String swid;
}
