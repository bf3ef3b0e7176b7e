package com.evtetec.wdpro.android.mdx.business.cag;

import java.io.IOException;

/**
 * Blocking calls to the cast-as-guest services. Each one throws IOException when it fails.
 */
public interface CastAsGuestApiClient {

  /**
   * Validating if the cast member lookup data matches, For this a simple GET call is made with vid && lastName
   */
  public CastAsGuestDto lookUpClaimableCastEntitlement(String lastName, String visualId) throws IOException;

  /**
   * Retriving the Affiliation  by pernr. For this a simple GET call is made with pernr as query param.
   */
  public CastAsGuestDto getAffiliationByPernr(String pernr) throws IOException;

  /**
   * assign a cast member guest
   */
  public boolean assignCastEntitlement(AssignCastEntitlement assignCastEntitlement) throws IOException;
}
