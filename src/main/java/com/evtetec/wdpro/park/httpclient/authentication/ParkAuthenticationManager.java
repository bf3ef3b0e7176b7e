/*
 * Accepts stored user data only when it is a `UserMinimumProfile` of the current version. Any
 * other data triggers `logout` and is reported as null. Both `getUserData` and
 * `isUserAuthenticated` go through this check, so either call can log the user out.
 */
package com.evtetec.wdpro.park.httpclient.authentication;

import android.content.Context;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.authentication.UserMinimumProfileProvider;
import com.evtetec.wdpro.service.model.UserMinimumProfile;

import javax.inject.Inject;

/**
 * Park Authentication manager.
 */
public final class ParkAuthenticationManager extends AuthenticationManager {


  @Override
  public final Object getUserData() {
    return getValidUserData();
  }

  @Inject
  public ParkAuthenticationManager(Context context, AuthenticationApiClient authApiClient,
                                   AuthenticatorHandler authListener,
                                   UserMinimumProfileProvider userMinimumProfileProvider) {
    super(context, authApiClient, authListener, userMinimumProfileProvider);
  }


  private UserMinimumProfile getValidUserData() {
    UserMinimumProfile currentlyLoggedUserProfile = null;
    // Reads the parent's user data up to three times.
    if (super.getUserData() instanceof UserMinimumProfile &&
            ((UserMinimumProfile) super.getUserData()).isCurrentVersion()) {
      currentlyLoggedUserProfile = (UserMinimumProfile) super.getUserData();
    } else {
      logout();
    }
    return currentlyLoggedUserProfile;
  }

  @Override public final boolean isUserAuthenticated() {
    // `&&` short-circuits, so the check and any logout happen only when the parent already reports
    // the user as authenticated.
    return super.isUserAuthenticated() && getValidUserData() != null;
  }
}
