/*
 * Builds FriendManagerImpl instances for injection. Each get() pulls a friend client, an avatar
 * client and an authentication manager from their providers and constructs a new manager, so
 * separate calls do not share a manager unless the surrounding scope caches it.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendManagerImpl_Factory implements Factory<FriendManagerImpl> {
  private final Provider<FriendApiClient> friendApiClientProvider;
  private final Provider<AvatarApiClient> avatarApiClientProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  @Override
  public final FriendManagerImpl get() {
    // The provider values are passed in the order the FriendManagerImpl constructor declares them.
    return new FriendManagerImpl(friendApiClientProvider.get(), avatarApiClientProvider.get(), authenticationManagerProvider.get());
  }

  private FriendManagerImpl_Factory(Provider<FriendApiClient> friendApiClientProvider, Provider<AvatarApiClient> avatarApiClientProvider, Provider<AuthenticationManager> authenticationManagerProvider) {  
    // These null checks take effect only when the JVM runs with assertions enabled; otherwise a
    // null provider fails later, inside get().
    assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static Factory<FriendManagerImpl> create(Provider<FriendApiClient> friendApiClientProvider, Provider<AvatarApiClient> avatarApiClientProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new FriendManagerImpl_Factory(friendApiClientProvider, avatarApiClientProvider, authenticationManagerProvider);
  }
}
