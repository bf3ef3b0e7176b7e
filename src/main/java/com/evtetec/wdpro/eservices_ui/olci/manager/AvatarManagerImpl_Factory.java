/*
 * Supplies AvatarManagerImpl instances for Dagger: create wraps the avatar-client provider, and
 * each get call asks that provider for a client and builds a new manager around it.
 */
package com.evtetec.wdpro.eservices_ui.olci.manager;

import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarManagerImpl_Factory implements Factory<AvatarManagerImpl> {
  private final Provider<AvatarApiClient> avatarApiClientProvider;

  @Override
  public final AvatarManagerImpl get() {
    AvatarManagerImpl instance = new AvatarManagerImpl(avatarApiClientProvider.get());
    return instance;
  }

  private AvatarManagerImpl_Factory(Provider<AvatarApiClient> avatarApiClientProvider) {
    // Checked only when assertions are enabled.
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
  }

  public static Factory<AvatarManagerImpl> create(Provider<AvatarApiClient> avatarApiClientProvider) {
    return new AvatarManagerImpl_Factory(avatarApiClientProvider);
  }
}
