/*
 * Serializable response model for a claimable entitlement: pernr, guest type, and links to the
 * ticket product and to the guest's ATS and assign resources. The API client and the manager read
 * these links.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import java.io.Serializable;

public class ClaimableCast  implements Serializable{
  TicketLinks links;
  Guest guest;
  String pernr;
  private String partnerEntitlementAvailable;
  private String entitlementId;
  private String atsCode;
  String guestType;

  public final class TicketLinks implements Serializable{

    Link ticketProduct;
  }

  public final class Link implements Serializable{

    String href;
  }

  public final class Guest implements Serializable {

    GuestLinks links;
  }

  public final class GuestLinks implements Serializable {

    Link atsGuest;

    Link assign;
  }

}
