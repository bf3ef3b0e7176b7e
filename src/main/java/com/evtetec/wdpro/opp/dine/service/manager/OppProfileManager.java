package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

/**
 * Interface for fetching details of logged in user.
 * </p>
 *
 */
public interface OppProfileManager {

  /**
     * Service call through UserApiClient used to fetch the logged in user's JWT token
     * @param swid Unique Id for a logged in user
     * @return {@link JWTEvent} event that has the user's JWT token.
     */
  @UIEvent
  JWTEvent fetchJWT(String swid);

  /**
   * Event carrying the retrieved JWT token.
   */
  final class JWTEvent extends ResponseEvent<String> { }
}
