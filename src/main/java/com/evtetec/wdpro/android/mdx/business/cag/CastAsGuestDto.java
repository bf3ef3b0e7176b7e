/*
 * Carries raw lookup responses plus the derived ATS code and assign status.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

public final class CastAsGuestDto {

  ClaimableCast claimableCast;

  AffiliatedGuests affiliatedGuest;

  boolean assignStatus;

  String atsCode;

}
