/*
 * Immutable, serializable record of one linked ticket, with nine string fields set in the
 * constructor and read through getters. TicketsPassesLinkedTicket copies these same nine values
 * field by field.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import java.io.Serializable;

public class LinkedTicket implements Serializable {
  /**
   * Changing this value breaks deserialization of instances serialized earlier.
   */
  private static final long serialVersionUID = -2771533719707370925L;
  private final String admissionDate;
  private final String entitlementId;
  private final String entitlementType;
  private final String guestId;
  private final String guestIdType;
  private final String status;
  private final String ticketDesc;
  private final String ticketType;
  private final String ticketCode;

  /**
   * All nine parameters are Strings in a fixed order, so a swapped pair compiles silently. Note
   * that status comes before ticketDesc, ticketType and ticketCode here.
   */
  public LinkedTicket(final String admissionDate, final String entitlementId, final String entitlementType, final String guestId, final String guestIdType, final String status, final String ticketDesc, final String ticketType,
                      final String ticketCode) {
    this.admissionDate = admissionDate;
    this.entitlementId = entitlementId;
    this.entitlementType = entitlementType;
    this.guestId = guestId;
    this.guestIdType = guestIdType;
    this.status = status;
    this.ticketDesc = ticketDesc;
    this.ticketType = ticketType;
    this.ticketCode = ticketCode;
  }

  public String getEntitlementId() {
    return entitlementId;
  }

  public String getEntitlementType() {
    return entitlementType;
  }

  public String getTicketDesc() {
    return ticketDesc;
  }

  public String getTicketType() {
    return ticketType;
  }

  public String getTicketCode() {
    return ticketCode;
  }

  public String getAdmissionDate() {
    return admissionDate;
  }

  public String getGuestId() {
    return guestId;
  }

  public String getGuestIdType() {
    return guestIdType;
  }

  public String getStatus() {
    return status;
  }

}
