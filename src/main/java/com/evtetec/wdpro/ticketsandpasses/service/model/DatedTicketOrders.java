/*
 * Groups a guest's dated tickets in a map keyed by strings, next to a total and a local flag; only
 * the map is public.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import java.util.List;
import java.util.Map;

public class DatedTicketOrders {
    private String guestId;
    private int total;
    private boolean local;
    public Map<String, List<DatedTicket>> tickets;
}
