/*
 * Authentication service whose manager is injected from the app's Park library component. The
 * application object must implement `ParkLibComponentProvider`, or the cast in `onCreate` throws
 * `ClassCastException`.
 */
package com.evtetec.wdpro.park.httpclient.authentication;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationService;
import com.evtetec.wdpro.park.ParkLibComponentProvider;

import javax.inject.Inject;

public class ParkAuthenticationService extends AuthenticationService {

  @Inject
  AuthenticationManager authManager;

  @Override public void onCreate() {
    ((ParkLibComponentProvider) getApplication()).getParkLibComponent().inject(this);
    super.onCreate();
  }

  @Override
  public final AuthenticationManager getAuthenticationManager() {
    return authManager;
  }
}
