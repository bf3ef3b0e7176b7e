/*
 * Converts LinkedTicket DTOs into serializable linked-ticket models that carry the same nine
 * string fields and add image lookups based on the ticket type string. The static list method
 * walks a DTO list and calls the copying constructor for each element, while the second
 * constructor builds one model directly from values. Both drawable getters pass getTicketType() to
 * TicketType.fromString on every call rather than caching a result.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.LinkedTicket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketsPassesLinkedTicket implements Serializable {

  /**
   * Changing this value makes instances serialized earlier fail to deserialize with an
   * InvalidClassException.
   */
  private static final long serialVersionUID = -6031831206322923400L;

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
   * A null list yields an empty, modifiable list rather than null, while a null element inside the
   * list throws NullPointerException in the copying constructor. Output order follows input order,
   * so three DTOs give three models in the same sequence.
   */
  public static List<TicketsPassesLinkedTicket> getTicketsPassesLinkedTicketList(final List<LinkedTicket> ticketList) {
    final List<TicketsPassesLinkedTicket> list = new ArrayList<>();
    if (ticketList != null) {
      for (final LinkedTicket dtoElement : ticketList) {
        list.add(new TicketsPassesLinkedTicket(dtoElement));
      }
    }
    return list;
  }

  /**
   * Copies each field through the DTO getters, so the DTO must be non-null or this throws
   * NullPointerException.
   */
  public TicketsPassesLinkedTicket(final LinkedTicket dtoTicket) {
    this.admissionDate = dtoTicket.getAdmissionDate();
    this.entitlementId = dtoTicket.getEntitlementId();
    this.entitlementType = dtoTicket.getEntitlementType();
    this.guestId = dtoTicket.getGuestId();
    this.guestIdType = dtoTicket.getGuestIdType();
    this.status = dtoTicket.getStatus();
    this.ticketDesc = dtoTicket.getTicketDesc();
    this.ticketType = dtoTicket.getTicketType();
    this.ticketCode = dtoTicket.getTicketCode();
  }

  public TicketsPassesLinkedTicket(final String admissionDate, final String entitlementId, final String entitlementType,
      final String guestId, final String guestIdType, final String status, final String ticketDesc,
      final String ticketType, final String ticketCode) {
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

  /**
   * Despite its name, this returns the drawable id of the TicketType matched by the ticket type
   * string. It is the same lookup getTicketDrawableLargeId performs for the large variant.
   */
  public int getTicketTypeId() {
    return TicketType.fromString(getTicketType()).getTicketDrawableId();
  }

  public int getTicketDrawableLargeId() {
    return TicketType.fromString(getTicketType()).getTicketDrawableLargeId();
  }
}
