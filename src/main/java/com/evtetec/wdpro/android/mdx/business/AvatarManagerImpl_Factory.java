/*
 * Builds AvatarManagerImpl instances for injection; each get() asks the provider for an
 * AvatarApiClient and constructs a new manager with it.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarManagerImpl_Factory implements Factory<AvatarManagerImpl> {
  private final Provider<AvatarApiClient> avatarApiClientProvider;

  @Override
  public final AvatarManagerImpl get() {
    return new AvatarManagerImpl(avatarApiClientProvider.get());
  }

  private AvatarManagerImpl_Factory(Provider<AvatarApiClient> avatarApiClientProvider) {  
    // This check runs only when the JVM has assertions enabled.
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
  }

  public static Factory<AvatarManagerImpl> create(Provider<AvatarApiClient> avatarApiClientProvider) {
    return new AvatarManagerImpl_Factory(avatarApiClientProvider);
  }
}
