package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.service.business.UserApiClient;

import javax.inject.Inject;

/**
 * Implementation of {@link OppProfileManager} interface that fetches details for logged in users.
 * </p>
 */
public final class OppProfileManagerImpl implements OppProfileManager {

  private final UserApiClient userApiClient;
  /**
   * Only the SWID claim is requested in the token.
   */
  private final UserApiClient.JwtClaim[] jwtClaimArray = { UserApiClient.JwtClaim.SWID };

  @Inject
  public OppProfileManagerImpl(UserApiClient userApiClient) {
    this.userApiClient = userApiClient;
  }

  /**
   * Method to get the logged in user's JWT token.
   * </p>
   * @param swid Unique Id for a logged in user
   * @return {@link JWTEvent} Calls success if the user's jwt was fetch successfully. Error otherwise
   */
  @Override
  public JWTEvent fetchJWT(String swid) {
    JWTEvent jwtEvent = new JWTEvent();
    try {
      String jwt = userApiClient.getJWT(swid, jwtClaimArray);
      // A null token leaves the event with neither a result nor an exception.
      if (jwt != null){
        jwtEvent.setResult(jwt);
      }
    } catch(Exception e) {
      jwtEvent.setException(e);
    }

    return jwtEvent;
  }
}
