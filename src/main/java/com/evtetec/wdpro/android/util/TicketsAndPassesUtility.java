package com.evtetec.wdpro.android.util;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TicketsAndPassesUtility {
	/**
	 * Collects the tickets of every list in the map, skipping null lists.
	 * 
	 * @return all tickets, or an empty list if the map is null
	 */
	public static List<Ticket> findAllActiveTickets(Map<String, List<Ticket>> ticketMap) {
		List<Ticket> tickets = new ArrayList<Ticket>();
		if (ticketMap != null) {
			// Lists are appended in the map's iteration order. Every ticket is kept, so a ticket
			// held in two lists appears twice.
			for (String id : ticketMap.keySet()) {
				if (ticketMap.get(id) != null) {
					tickets.addAll(ticketMap.get(id));
				}
			}
		}
		return tickets;
	}
}
