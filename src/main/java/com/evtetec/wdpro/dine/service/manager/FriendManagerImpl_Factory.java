/*
 * Builds FriendManagerImpl instances on demand through Dagger's Factory interface. create stores
 * three Providers. Each get call takes one value from each Provider and passes the friend API
 * client, the authentication manager and the avatar API client to the constructor, in that order.
 * The factory holds no other state, so sharing of those dependencies depends on how the Providers
 * are scoped.
 */
package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendManagerImpl_Factory implements Factory<FriendManagerImpl> {
  private final Provider<FriendApiClient> friendApiClientProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AvatarApiClient> avatarApiClientProvider;

  @Override
  public FriendManagerImpl get() {
    // A new manager is created on every call.
    return new FriendManagerImpl(
        friendApiClientProvider.get(), authenticationManagerProvider.get(), avatarApiClientProvider.get());
  }

  private FriendManagerImpl_Factory(
      Provider<FriendApiClient> friendApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AvatarApiClient> avatarApiClientProvider) {
    // These are Java assert statements, so the null checks run only when assertions are enabled;
    // otherwise a null Provider fails only when get uses it.
    assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
  }

  /**
   * This is the only entry point, since the constructor is private.
   */
  public static Factory<FriendManagerImpl> create(
      Provider<FriendApiClient> friendApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AvatarApiClient> avatarApiClientProvider) {
    return new FriendManagerImpl_Factory(
        friendApiClientProvider, authenticationManagerProvider, avatarApiClientProvider);
  }
}
