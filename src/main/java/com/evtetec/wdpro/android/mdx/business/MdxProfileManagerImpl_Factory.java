/*
 * Dagger factory that builds a new MdxProfileManagerImpl on each get(). Every dependency is pulled
 * from its provider at that moment, so any scoping is left to the providers. The constructor is
 * private, so create is the entry point. It keeps the four providers in the order the constructor
 * takes them.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MdxProfileManagerImpl_Factory implements Factory<MdxProfileManagerImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<UserApiClient> userApiClientProvider;
  /**
   * Fully qualified because the UserApiClient of this package is also in use; the two are
   * different types.
   */
  private final Provider<com.evtetec.wdpro.service.business.UserApiClient> newUserApiClientProvider;
  private final Provider<FriendApiClient> friendApiClientProvider;

  private MdxProfileManagerImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<com.evtetec.wdpro.service.business.UserApiClient> newUserApiClientProvider,
      Provider<FriendApiClient> friendApiClientProvider) {
    // These assert checks run only when Java assertions are enabled. Otherwise a null provider is
    // not noticed until get() calls it.
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
    assert newUserApiClientProvider != null;
    this.newUserApiClientProvider = newUserApiClientProvider;
    assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
  }

  @Override
  public MdxProfileManagerImpl get() {
    // Arguments follow the constructor order: authentication manager, same-package user client,
    // service user client, friend client. Swapping the two user clients would not compile, since
    // their types differ.
    return new MdxProfileManagerImpl(
        authenticationManagerProvider.get(), 
        userApiClientProvider.get(), 
        newUserApiClientProvider.get(), 
        friendApiClientProvider.get());
  }

  public static Factory<MdxProfileManagerImpl> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<com.evtetec.wdpro.service.business.UserApiClient> newUserApiClientProvider,
      Provider<FriendApiClient> friendApiClientProvider) {   
    return new MdxProfileManagerImpl_Factory(
        authenticationManagerProvider, userApiClientProvider, 
        newUserApiClientProvider, friendApiClientProvider);
  }
}
