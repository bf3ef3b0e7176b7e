/*
 * Billing address section of the check-in request, with the caller's SWID, client id and guest
 * ids.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto.post;

public final class UserAddress {
    public String addressLineOne;
    public String addressLineTwo;
    public String postalCode;
    public String state;
    public String city;
    public String country;
    public String swid;
    public String clientId;
    public long partyId;
    public long guestId;
}
