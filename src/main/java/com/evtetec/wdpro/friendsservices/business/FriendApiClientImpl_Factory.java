/*
 * Dagger factory that builds FriendApiClientImpl from five injected providers: session, OAuth HTTP
 * client, environment config, avatar client and time source. Callers obtain it through create and
 * then call get, which resolves each provider and passes the results to the constructor. No
 * instance is cached here, so sharing depends entirely on the providers' own scoping.
 */
package com.evtetec.wdpro.friendsservices.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.friendsservices.FriendEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendApiClientImpl_Factory implements Factory<FriendApiClientImpl> {
  private final Provider<FFSession> sessionProvider;
  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<FriendEnvironment> clientConfigProvider;
  private final Provider<AvatarApiClient> avatarApiClientProvider;
  private final Provider<Time> timeProvider;

  /**
   * Providers are resolved in the same order as the FriendApiClientImpl constructor parameters;
   * reordering either side without the other would hand mismatched dependencies to the client.
   */
  @Override
  public final FriendApiClientImpl get() {
    return new FriendApiClientImpl(
        sessionProvider.get(),
        clientProvider.get(),
        clientConfigProvider.get(),
        avatarApiClientProvider.get(),
        timeProvider.get());
  }

  /**
   * Each assert guards only when the JVM runs with assertions enabled; without them a null
   * provider slips through and fails only when get dereferences it.
   */
  private FriendApiClientImpl_Factory(Provider<FFSession> sessionProvider, Provider<OAuthApiClient> clientProvider, Provider<FriendEnvironment> clientConfigProvider, Provider<AvatarApiClient> avatarApiClientProvider, Provider<Time> timeProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert clientConfigProvider != null;
    this.clientConfigProvider = clientConfigProvider;
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  /**
   * Public creation path; the private constructor forces callers through here.
   */
  public static Factory<FriendApiClientImpl> create(Provider<FFSession> sessionProvider, Provider<OAuthApiClient> clientProvider, Provider<FriendEnvironment> clientConfigProvider, Provider<AvatarApiClient> avatarApiClientProvider, Provider<Time> timeProvider) {
    return new FriendApiClientImpl_Factory(sessionProvider, clientProvider, clientConfigProvider, avatarApiClientProvider, timeProvider);
  }
}
