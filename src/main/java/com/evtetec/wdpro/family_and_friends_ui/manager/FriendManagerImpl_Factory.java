/*
 * Supplies FriendManagerImpl instances for Dagger. The create method stores four providers, and
 * each get call pulls one value from every provider and passes them to a new FriendManagerImpl, so
 * no instance is cached here. Because the constructor is private, create is the only way to obtain
 * this factory.
 */
package com.evtetec.wdpro.family_and_friends_ui.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendManagerImpl_Factory implements Factory<FriendManagerImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<FFSession> ffSessionProvider;
  private final Provider<FriendApiClient> friendApiClientProvider;
  private final Provider<Time> timeProvider;

  /**
   * The null checks are Java assert statements, so they run only when assertions are enabled;
   * otherwise a null provider only surfaces later as a NullPointerException in get.
   */
  private FriendManagerImpl_Factory(Provider<FriendApiClient> friendApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Time> timeProvider,
      Provider<FFSession> ffSessionProvider) {
    assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert ffSessionProvider != null;
    this.ffSessionProvider = ffSessionProvider;
  }

  @Override
  public final FriendManagerImpl get() {
    // Arguments follow the FriendManagerImpl constructor order of client, authentication manager,
    // time and session, which differs from the order the fields are declared in.
    return new FriendManagerImpl(friendApiClientProvider.get(), authenticationManagerProvider.get(),
        timeProvider.get(), ffSessionProvider.get());
  }

  public static Factory<FriendManagerImpl> create(
      Provider<FriendApiClient> friendApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Time> timeProvider,
      Provider<FFSession> ffSessionProvider) {
    return new FriendManagerImpl_Factory(
        friendApiClientProvider, authenticationManagerProvider, timeProvider, ffSessionProvider);
  }
}
