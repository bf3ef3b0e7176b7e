/*
 * Supplies CheckInManagerImpl instances for Dagger: create stores providers for the API client and
 * the authentication manager, and each get call pulls a value from both and builds a new manager.
 */
package com.evtetec.wdpro.eservices_ui.olci.manager;

import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInManagerImpl_Factory implements Factory<CheckInManagerImpl> {
  private final Provider<RoomCheckInApiClient> roomCheckInApiClientProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  @Override
  public final CheckInManagerImpl get() {
    // Provider.get is called on every request, so whether the client and authentication manager
    // are shared is decided by those providers, not here.
    CheckInManagerImpl instance = new CheckInManagerImpl(roomCheckInApiClientProvider.get(), authenticationManagerProvider.get());
    return instance;
  }

  /**
   * Private, so create is the only way to build the factory; the null checks run only when
   * assertions are enabled, otherwise a null provider fails later in get.
   */
  private CheckInManagerImpl_Factory(Provider<RoomCheckInApiClient> roomCheckInApiClientProvider,
                                     Provider<AuthenticationManager> authenticationManagerProvider) {
    assert roomCheckInApiClientProvider != null;
    this.roomCheckInApiClientProvider = roomCheckInApiClientProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static Factory<CheckInManagerImpl> create(
          Provider<RoomCheckInApiClient> roomCheckInApiClientProvider,
          Provider<AuthenticationManager> authenticationManagerProvider) {
    return new CheckInManagerImpl_Factory(roomCheckInApiClientProvider, authenticationManagerProvider);
  }
}
