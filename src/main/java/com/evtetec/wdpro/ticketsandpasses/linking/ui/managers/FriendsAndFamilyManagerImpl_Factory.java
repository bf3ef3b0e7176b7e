/*
 * Dagger Factory that builds FriendsAndFamilyManagerImpl instances, pulling the API client from
 * the supplied Provider each time an instance is requested rather than once at creation.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.managers;

import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsAndFamilyManagerImpl_Factory implements Factory<FriendsAndFamilyManagerImpl> {
  private final Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider;

  /**
   * Private, so instances come only through create(); the assert rejects a null provider only when
   * the JVM runs with assertions enabled.
   */
  private FriendsAndFamilyManagerImpl_Factory(Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    assert friendsAndFamilyApiClientProvider != null;
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
  }

  @Override
  public FriendsAndFamilyManagerImpl get() {
    // Each call yields a new instance and calls the provider's get() again, so nothing is cached
    // here.
    return new FriendsAndFamilyManagerImpl(friendsAndFamilyApiClientProvider.get()
        );
  }

  public static Factory<FriendsAndFamilyManagerImpl> create(
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    return new FriendsAndFamilyManagerImpl_Factory(friendsAndFamilyApiClientProvider);
  }
}
