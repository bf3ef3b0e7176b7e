/*
 * Serializable entitlement record whose Optional fields may be left null, for example after
 * deserialization. Its five getters replace a null field with Optional.absent() on first read and
 * write it back, so callers always get a non-null Optional. A present value is returned unchanged.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class EntitlementData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String admissionDate;
    private Optional<Map<String, Object>> links;
    private Optional<String> guestIdType;
    public String entitlementId;
    private Optional<String> guestId;
    private Optional<String> firstName;
    private Optional<String> middleName;
    private Optional<String> ticketType;
    private Optional<String> ticketCode;
    private Optional<String> ticketDesc;
    private Optional<String> status;
    private Optional<String> lastName;
    private Optional<List<LinkedTicket>> linkedTickets;
    private Optional<String> reason;
    private String entitlementType;

    /**
     * The same lazy default is repeated in each getter below: null becomes absent and stays
     * stored, so later calls return that same absent value.
     */
    public final Optional<String> getGuestId() {
        if (guestId == null) {
            guestId = Optional.absent();
        }
        return guestId;
    }

    public final Optional<List<LinkedTicket>> getLinkedTickets() {
        if (linkedTickets == null) {
            linkedTickets = Optional.absent();
        }
        return linkedTickets;
    }

    public final Optional<String> getTicketCode() {
        if (ticketCode == null) {
            ticketCode = Optional.absent();
        }
        return ticketCode;
    }

    public final Optional<String> getTicketDesc() {
        if (ticketDesc == null) {
            ticketDesc = Optional.absent();
        }
        return ticketDesc;
    }

    public final Optional<String> getTicketType() {
        if (ticketType == null) {
            ticketType = Optional.absent();
        }
        return ticketType;
    }
}
