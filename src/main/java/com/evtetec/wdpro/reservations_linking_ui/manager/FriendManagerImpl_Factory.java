/*
 * Builds FriendManagerImpl for Dagger from two providers. On every get call it asks each provider
 * for its client and passes the two clients to the constructor in order.
 */
package com.evtetec.wdpro.reservations_linking_ui.manager;

import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link FriendManagerImpl}.
 */
public final class FriendManagerImpl_Factory implements Factory {
    private final Provider<FriendApiClient> friendApiClientProvider;
  private final Provider<AvatarApiClient> avatarApiClientProvider;

  @Override
  public final FriendManagerImpl get() {
      return new FriendManagerImpl(friendApiClientProvider.get(), avatarApiClientProvider.get());
    }

  private FriendManagerImpl_Factory(Provider<FriendApiClient> friendApiClientProvider, Provider<AvatarApiClient> avatarApiClientProvider) {
      // These asserts run only when Java assertions are enabled at run time.
      assert friendApiClientProvider != null;
        this.friendApiClientProvider = friendApiClientProvider;
        assert avatarApiClientProvider != null;
        this.avatarApiClientProvider = avatarApiClientProvider;
    }

  /**
   * This is the only way to build the factory, since the constructor is private, and it returns a
   * new factory on each call.
   */
  public static Factory<FriendManagerImpl> create(Provider<FriendApiClient> friendApiClientProvider, Provider<AvatarApiClient> avatarApiClientProvider) {
      return new FriendManagerImpl_Factory(friendApiClientProvider, avatarApiClientProvider);
    }
}
