/*
 * One order: an optional first and last name, the tickets it contains, and a private order id.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.google.common.base.Optional;

import java.util.List;

public final class TicketOrder {

    public Optional<Name> name;
    public List<Ticket> tickets;

    private String orderId;

    public static final class Name {
        public String firstName;
        public String lastName;
    }
}
