/*
 * Serializable record for one ticket linked to an entitlement, the element type of
 * EntitlementData's linkedTickets; only ticketDesc is public.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import java.io.Serializable;

public final class LinkedTicket implements Serializable {
    private static final long serialVersionUID = 1L;
    private String admissionDate;
    private String guestIdType;
    private String ticketType;
    private String ticketCode;
    public String ticketDesc;
    private String status;
    private String guestId;
    private String entitlementId;
    private String entitlementType;
}
