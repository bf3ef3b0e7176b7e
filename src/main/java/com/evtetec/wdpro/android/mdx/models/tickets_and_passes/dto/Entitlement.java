/*
 * Immutable, serializable record of one entitlement, with fourteen values fixed in the constructor
 * and exposed through getters. These include the guest's name parts, a reason string and the
 * LinkedTicket entries attached to it. No field is checked, so any getter may return null.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import java.io.Serializable;
import java.util.List;

public class Entitlement implements Serializable {

    /**
     * Changing this value breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = -5779169670756974115L;

    private final String admissionDate;
    private final String entitlementId;
    private final String entitlementType;
    private final String guestId;
    private final String guestIdType;
    private final String reason;
    /**
     * The list is stored by reference: the constructor does not copy it and getLinkedTickets
     * returns the same object, so changes made through either side are seen by the other. Java
     * serialization also needs the runtime list class to be serializable.
     */
    private final List<LinkedTicket> linkedTickets;
    private final String status;
    private final String ticketCode;
    private final String ticketDesc;
    private final String ticketType;
    private final String firstName;
    private final String lastName;
    private final String middleName;

    /**
     * Every parameter except linkedTickets is a String, so passing two of them in swapped order
     * compiles without error. Match the declared order exactly, for example reason before
     * linkedTickets and status before ticketCode.
     */
    public Entitlement(final String admissionDate, final String entitlementId, final String entitlementType,
                       final String guestId, final String guestIdType, final String reason,
                       final List<LinkedTicket> linkedTickets, final String status, final String ticketCode,
                       final String ticketDesc, final String ticketType,
                       final String firstName, final String lastName, final String middleName) {
        this.admissionDate = admissionDate;
        this.entitlementId = entitlementId;
        this.entitlementType = entitlementType;
        this.guestId = guestId;
        this.guestIdType = guestIdType;
        this.reason = reason;
        this.linkedTickets = linkedTickets;
        this.status = status;
        this.ticketCode = ticketCode;
        this.ticketDesc = ticketDesc;
        this.ticketType = ticketType;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getGuestIdType() {
        return guestIdType;
    }

    public String getReason() {
        return reason;
    }

    public List<LinkedTicket> getLinkedTickets() {
        return linkedTickets;
    }

    public String getStatus() {
        return status;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public String getTicketDesc() {
        return ticketDesc;
    }

    public String getTicketType() {
        return ticketType;
    }


    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

}
