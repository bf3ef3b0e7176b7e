/*
 * Dagger factory that builds AvatarApiClientImpl from two injected providers, a DAO and a user API
 * client. Callers obtain it through create, and each get call pulls fresh values from both
 * providers.
 */
package com.evtetec.wdpro.friendsservices.business;

import com.evtetec.wdpro.facility.dao.AvatarDAO;
import com.evtetec.wdpro.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarApiClientImpl_Factory implements Factory<AvatarApiClientImpl> {
  private final Provider<AvatarDAO> avatarDAOProvider;
  private final Provider<UserApiClient> userApiClientProvider;

  /**
   * Each call constructs a new AvatarApiClientImpl and asks both providers again; whether the
   * dependencies are shared depends on the providers' scope.
   */
  @Override
  public final AvatarApiClientImpl get() {
    return new AvatarApiClientImpl(
        avatarDAOProvider.get(),
        userApiClientProvider.get());
  }

  /**
   * The null checks are Java assert statements, so they run only when assertions are enabled;
   * otherwise a null provider is stored and fails later in get.
   */
  private AvatarApiClientImpl_Factory(Provider<AvatarDAO> avatarDAOProvider, Provider<UserApiClient> userApiClientProvider) {
    assert avatarDAOProvider != null;
    this.avatarDAOProvider = avatarDAOProvider;
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
  }

  /**
   * Static entry point, since the constructor is private.
   */
  public static Factory<AvatarApiClientImpl> create(Provider<AvatarDAO> avatarDAOProvider, Provider<UserApiClient> userApiClientProvider) {
    return new AvatarApiClientImpl_Factory(avatarDAOProvider, userApiClientProvider);
  }
}
